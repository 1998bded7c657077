package bravoro.sbrc;

/**
 * Reason of disconnection.
 */
@SDKExported
public enum DisconnectReason {
  /** The peer ended the connection. */
  kPeerDisconnect, // 0

  /** The local end disconnects as explicitly requested by the local device.  */
  kLocalDisconnect, // 1

  /** The local end reconnects. */
  kLocalReconnect, // 2

  /** ClientFactory switched ({@link ClientFactory#moveOut}). */
  kChangeClientFactory, // 3

  /** The peer's communication timed out. */
  kPeerTimeout, // 4

  /** The peer device suspends. */
  kPeerSuspend, // 5

  /** The local device suspends. */
  kLocalSuspend; // 6

  /** Create a new instance of DisconnectReason from its integer value. */
  public static DisconnectReason valueOf(int ordinal) {
    // The cases follow declaration order from 0 to 6. Any other value returns null, so a new
    // constant needs its own case here.
    switch (ordinal) {
    case 0:
      return kPeerDisconnect;
    case 1:
      return kLocalDisconnect;
    case 2:
      return kLocalReconnect;
    case 3:
      return kChangeClientFactory;
    case 4:
      return kPeerTimeout;
    case 5:
      return kPeerSuspend;
    case 6:
      return kLocalSuspend;
    }
    return null;
  }
}
