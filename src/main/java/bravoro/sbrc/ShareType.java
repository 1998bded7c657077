/*
 * Gives each kind of shared content an integer code; valueOf(int) maps a code back and returns
 * null for unknown codes.
 */
package bravoro.sbrc;

/**
* Indicate content type
*/
@SDKExported
public enum ShareType {
   /** 
   * Text
   */
  kText(1),
   /** 
   * Image
   */
  kImage(2),
   /** 
   * HTML image
   */
  kHtmlImage(3);

  public final int value;

  private ShareType(int value) {
    this.value = value;
  }

  public static final ShareType valueOf(int value) {
    switch (value) {
      case 1: return kText;
      case 2: return kImage;
      case 3: return kHtmlImage;
      default: return null;
    }
  }
}
