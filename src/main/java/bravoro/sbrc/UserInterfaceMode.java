package bravoro.sbrc;

import java.util.Arrays;

/**
 * Grid layout of at most four modules, with the interaction type of each one.
 */
@SDKExported
public final class UserInterfaceMode {

  /**
   * Type of interaction with the screen area.
   */
  @SDKExported
  public static enum InteractionType {
    /**
     * Standard user interaction.
     */
    kStandard((byte) 0),
    /**
     * Joystick-style interaction.
     */
    kJoystick((byte) 1);
    public final byte value;

    InteractionType(byte value) {
      this.value = value;
    }

    public static final InteractionType valueOf(byte value) {
      switch (value) {
        case 0: return kStandard;
        case 1: return kJoystick;
        default: return null;
      }
    }
  }

  /**
   * Interaction type of each module, always four entries
   */
  public final InteractionType[] interactionTypes;

  /**
   * Row for the user interface
   */
  public final byte rows;

  /**
   * Column for the user interface
   */
  public final byte columns;

  /**
   * Indicate if user interface is landscape orientation
   */
  public final boolean isLandscape;

  /**
   * Unknown type codes stay null here, and rows and columns are not checked.
   */
  public UserInterfaceMode(byte type0, byte type1, byte type2, byte type3,
                           byte rows, byte columns, boolean isLandscape) {
    interactionTypes = new InteractionType[] {
        InteractionType.valueOf(type0), InteractionType.valueOf(type1),
        InteractionType.valueOf(type2), InteractionType.valueOf(type3)
    };
    this.rows = rows;
    this.columns = columns;
    this.isLandscape = isLandscape;
  }

  /**
   * Constructor
   * @param interactionTypes The interaction types
   * @param rows Number of rows for UserInterface
   * @param columns Number of columns for UserInterface
   * @param isLandscape Indicate whether it is landscape
   */
  public UserInterfaceMode(InteractionType[] interactionTypes, int rows, int columns, boolean isLandscape) {
    // Only the product is constrained: 2x2 and 1x4 pass, 2x3 fails.
    if (!(1 <= rows * columns)) {
      throw new IllegalArgumentException("Unsatisfied constraint: 1 <= rows * columns");
    }

    if (!(rows * columns <= 4)) {
      throw new IllegalArgumentException("Unsatisfied constraint: rows * columns <= 4");
    }

    // Shorter arrays are padded with nulls and longer ones cut to four entries. The nulls then
    // become kStandard.
    this.interactionTypes = Arrays.copyOf(interactionTypes, 4);
    for (int i = 0; i < this.interactionTypes.length; ++i) {
      if (this.interactionTypes[i] == null) {
        this.interactionTypes[i] = InteractionType.kStandard;
      }
    }
    this.rows = (byte) rows;
    this.columns = (byte) columns;
    this.isLandscape = isLandscape;
  }
}
