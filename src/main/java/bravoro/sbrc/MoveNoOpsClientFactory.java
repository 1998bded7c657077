/*
 * Client hand-offs between two factories of this kind skip onDisconnect, destroy and onConnect:
 * moveOut returns null and moveIn only calls create(); any other hand-off uses the ClientFactory
 * defaults.
 */
package bravoro.sbrc;

@SDKExported
public abstract class MoveNoOpsClientFactory extends ClientFactory {
  public static MoveNoOpsClientFactory singleton(Client client) {
    return new ConstantClientFactory(client);
  }

  @Override
  public Client moveIn(Identity identity, ClientFactory oldFactory, Object moveOutData) {
    return oldFactory instanceof MoveNoOpsClientFactory ? create() : super.moveIn(identity, oldFactory, moveOutData);
  }

  @Override
  public Object moveOut(Client client, Identity newIdentity, ClientFactory newOwner) {
    return newOwner instanceof MoveNoOpsClientFactory ? null : super.moveOut(client, newIdentity, newOwner);
  }
}
