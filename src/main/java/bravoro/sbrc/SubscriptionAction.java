package bravoro.sbrc;

/**
 * Action applied to a mode bitmask. {@link #kSubscribe} ORs the new value
 * into the bitmask, {@link #kUnsubscribe} clears the new value's bits from
 * the bitmask, and {@link #kReset} replaces the bitmask with the new value.
 */
@SDKExported
public enum SubscriptionAction {
  /**
   * Unsubscribe
   */
  kUnsubscribe,
  /**
   * Subscribe
   */
  kSubscribe,
  /**
   * Reset subscription
   */
  kReset;

  /**
   * Only 0 and 2 have their own action; every other code, 1 included, means kSubscribe.
   */
  public static final SubscriptionAction valueOf(int value) {
    switch (value) {
      case 0: return kUnsubscribe;
      case 2: return kReset;
      default: return kSubscribe;
    }
  }

  public final int apply(int bitmask, int newValue) {
    switch (this) {
      case kUnsubscribe:
        // Bitmask 0b0111 minus newValue 0b0101 leaves 0b0010.
        return bitmask & ~newValue;
      case kReset:
        return newValue;
      case kSubscribe:
      default:
        return bitmask | newValue;
    }
  }
}
