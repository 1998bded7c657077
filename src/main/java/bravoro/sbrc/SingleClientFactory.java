/*
 * Factory whose create returns the one client given to its constructor, so every device shares it.
 */
package bravoro.sbrc;

final class SingleClientFactory extends ClientFactory {

  final Client client;

  SingleClientFactory(Client client) {
    this.client = client;
  }

  @Override
  public final Client create() {
    return client;
  }
}
