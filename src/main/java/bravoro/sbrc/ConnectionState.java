package bravoro.sbrc;

/**
 * Basic state of a client or host.
 */
@SDKExported
public enum ConnectionState {
  /** the client or host is disconnected. */
  kDisconnected, // 0

  /** the client or host is connecting. */
  kWaiting, // 1

  /** the client or host is connected. */
  kConnected; // 2

  /** Create a new instance of ConnectionState from its integer value. */
  public static final ConnectionState valueOf(int ordinal) {
    switch (ordinal) {
    case 0:
      return kDisconnected;
    case 1:
      return kWaiting;
    case 2:
      return kConnected;
    }
    // Unlike ClientPlatform, any value outside 0 to 2 returns null, so callers must check.
    return null;
  }
}
