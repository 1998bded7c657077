/*
 * Tracks the client serving each connected device, keyed by device UUID in a concurrent map whose
 * entries pair the device's Identity with its Client. connect builds or reuses a client through
 * the current factory and tells it about the connection; disconnect removes the entry, notifies
 * the client and passes it to the factory's destroy; updateIdentity swaps in a new Identity and
 * notifies the client. setFactory hands every existing client from the old factory to the new one.
 * With no factory set, newly connected devices get no client.
 */
package bravoro.sbrc;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientRegistry {

  public ClientFactory factory;

  public final ConcurrentHashMap<UUID, ClientEntry> entries
      = new ConcurrentHashMap<UUID, ClientEntry>();

  /**
   * Looks up the client of a device.
   * @param deviceId Address of device.
   * @return Client on the device, or null if there is none.
   */
  public final Client getClient(UUID deviceId) {
    final ClientEntry entry = entries.get(deviceId);
    return entry == null ? null: entry.client;
  }

  /**
   * Finds the devices served by a client.
   * @param client Client object.
   * @return All device addresses associated with the client
   */
  public final List<UUID> findDeviceIds(Client client) {
    final List<UUID> result = new ArrayList<UUID>(1);
    final Set<Map.Entry<UUID, ClientEntry>> entrySet = entries.entrySet();
    for (Map.Entry<UUID, ClientEntry> next : entrySet) {
      // Compares by reference, so a client shared by several devices yields all of them, and a
      // null argument matches entries that have no client.
      if (next.getValue().client == client) {
        result.add(next.getKey());
      }
    }
    return result;
  }

  public final void setFactory(ClientFactory factory) {
    // Setting the same factory does nothing; setting null keeps the existing clients and only
    // clears the field.
    if (this.factory != factory) {
      final Collection<ClientEntry> values = entries.values();
      if (factory != null) {
        for (ClientEntry entry : values) {
          Object clientData = null;
          if (this.factory != null) {
            // Whatever the old factory's moveOut returns is passed to the new factory's moveIn;
            // with no previous factory that data is null.
            clientData = this.factory.moveOut(entry.client, entry.identity, factory);
          }
          entry.client = factory.moveIn(entry.identity, this.factory, clientData);
        }
      }
      this.factory = factory;
    }
  }

  public final void connect(Identity identity) {
    final ClientEntry entry = new ClientEntry();
    entry.identity = identity;
    // put replaces any entry for the same device and returns the previous one, which marks a
    // reconnect.
    final ClientEntry oldEntry = entries.put(entry.identity.deviceId, entry);
    if ((oldEntry != null) && (oldEntry.client != null)) {
      // The device reconnected; disconnect the client of the previous connection.
      oldEntry.client.onDisconnect(oldEntry.identity, DisconnectReason.kLocalReconnect);
    }
    if (factory != null) {
      if (oldEntry != null) {
        // On reconnect the previous client, possibly null, goes to reinit instead of create.
        entry.client = factory.reinit(oldEntry.client);
      } else {
        entry.client = factory.create();
      }
    } else {
      Log.w("SBRC", "Warning: Client connected before a factory is set.");
    }
    // The client stays null when no factory is set or the factory yields none.
    if (entry.client != null) {
      entry.client.onConnect(identity);
    }
  }

  public final void disconnect(UUID deviceId, DisconnectReason reason) {
    // remove is atomic, so a repeated disconnect for the same device finds nothing and does
    // nothing.
    final ClientEntry entry = entries.remove(deviceId);
    if (entry != null) {
      if (entry.client != null) {
        entry.client.onDisconnect(entry.identity, reason);
      }
      if (factory != null) {
        // destroy is called even when the entry had no client.
        factory.destroy(entry.client);
      }
    }
  }

  public final void updateIdentity(UUID deviceId, UUID userId, String nickname) {
    final ClientEntry entry = entries.get(deviceId);
    if (entry != null) {
      final Identity oldIdentity = entry.identity;
      // A new Identity is built rather than changing the old one, so the client receives both the
      // old and new values.
      entry.identity = new Identity(deviceId, userId, nickname);
      if (entry.client != null) {
        entry.client.onIdentityUpdated(oldIdentity, entry.identity);
      }
    }
  }

  public static final class ClientEntry {
    Identity identity;
    public Client client;
  }
}
