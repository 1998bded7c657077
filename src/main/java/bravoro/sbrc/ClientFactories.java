package bravoro.sbrc;

import java.util.ArrayDeque;
import java.util.Collections;

/**
 * A collection of common ClientFactory implementations.
 */
@SDKExported
public final class ClientFactories {
  private ClientFactories() {
  }

  /**
   * Creates a client factory that hands out the given caller-provided instances.
   */
  public static ClientFactory only(Client... clients) {
    // The clients are copied into a new deque, so later writes to the caller's array do not change
    // the pool.
    ArrayDeque<Client> cloned = new ArrayDeque<>(clients.length);
    Collections.addAll(cloned, clients);
    return new PoolClientFactory(cloned);
  }

  /**
   * Creates a client factory for a single caller-provided instance.
   */
  public static ClientFactory singleton(Client client) {
    return new SingleClientFactory(client);
  }
}
