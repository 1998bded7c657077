package bravoro.sbrc;

import java.util.ArrayDeque;

final class PoolClientFactory extends ClientFactory {

  final ArrayDeque<Client> pool;

  PoolClientFactory(ArrayDeque<Client> pool) {
    this.pool = pool;
  }

  @Override
  public final Client create() {
    // This returns null when the pool is empty, and connect then skips onConnect.
    return pool.pollFirst();
  }

  @Override
  public final void destroy(Client client) {
    // Clients go back on the front, so the most recently released one is reused first.
    // A device that got no client from an empty pool gives none back.
    if (client != null)
      pool.offerFirst(client);
  }

  @Override
  public final Client reinit(Client client) {
    return client;
  }
}
