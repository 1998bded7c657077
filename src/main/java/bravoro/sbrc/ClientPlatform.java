package bravoro.sbrc;

/**
 * Platform of the client.
 */
@SDKExported
public enum ClientPlatform {
  kUnknown, // 0
  kIOS, // 1
  kAndroid, // 2
  kWindowsPhone, // 3
  kBlackBerry, // 4
  kFirefoxOS, // 5
  kSymbian, // 6
  kTizen; // 7

  /** Create a new instance of ClientPlatform from its integer value. */
  public static final ClientPlatform valueOf(int ordinal) {
    // Case numbers must match the ordinals noted on the constants; 0 and every unlisted value,
    // negatives included, give kUnknown, never null.
    switch (ordinal) {
    case 1:
      return kIOS;
    case 2:
      return kAndroid;
    case 3:
      return kWindowsPhone;
    case 4:
      return kBlackBerry;
    case 5:
      return kFirefoxOS;
    case 6:
      return kSymbian;
    case 7:
      return kTizen;
    // Invalid values map to kUnknown.
    case 0:
    default:
      return kUnknown;
    }
  }
}
