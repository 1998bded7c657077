package bravoro.sbrc;

/**
 * A class to create new {@link Client} instances.
 */
@SDKExported
public abstract class ClientFactory {
  /**
   * Creates and initializes a new client instance.
   *
   * @return client to listen to a user
   */
  public abstract Client create();

  /**
   * Removes a client instance.
   */
  public void destroy(Client client) {
  }

  /**
   * Creates and initializes a Client that will take care of user events.
   *
   * @param identity identity of the new user assigned to the client
   * @param previous previous factory
   * @param moveInData data previously returned by {@link ClientFactory#moveOut moveOut}
   * @return a new {@link Client} instance on which onConnect has been called
   */
  public Client moveIn(Identity identity, ClientFactory previous, Object moveInData) {
    // The default ignores previous and moveInData; it creates a fresh client and calls onConnect
    // before returning it.
    Client client = create();
    client.onConnect(identity);
    return client;
  }

  /**
   * Destroys a previously created client instance, triggering {@link Client#onDisconnect}.
   *
   * @param client previous client
   * @param newIdentity identity passed to {@link Client#onDisconnect}
   * @param next next factory
   * @return data to be passed to {@link ClientFactory#moveIn moveIn}
   */
  public Object moveOut(Client client, Identity newIdentity, ClientFactory next) {
    // A null client skips onDisconnect but is still passed to destroy.
    if (client != null) {
      client.onDisconnect(newIdentity, DisconnectReason.kChangeClientFactory);
    }
    destroy(client);
    // The destroyed client itself becomes the moveInData passed to moveIn, which the default
    // moveIn ignores.
    return client;
  }

  /**
   * Resets a client to a pristine state.
   * @param client previous client
   * @return a new client (by default)
   */
  public Client reinit(Client client) {
    // The old client is destroyed before its replacement is created, so by default it is never
    // reused.
    destroy(client);
    return create();
  }
}
