/*
 * A Client that logs connection callbacks as short strings and keeps a copy of each event, so
 * tests can compare them afterwards. install makes it the manager's only client. last then
 * searches the kept events newest first.
 */
package bravoro.sbrc;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** A Client that overrides only the connection callbacks and onEvent, and records what it gets. */
public class Recorder extends Client {
    /**
     * Copy-on-write lists can be appended from a callback while a test iterates or reads them,
     * without ConcurrentModificationException.
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public final List<Event> events = new CopyOnWriteArrayList<>();

    @Override
    public void onConnect(Identity identity) {
        calls.add("connect " + identity.nickname);
    }

    @Override
    public void onDisconnect(Identity identity, DisconnectReason reason) {
        calls.add("disconnect " + identity.nickname + " " + reason);
    }

    @Override
    public void onIdentityUpdated(Identity previous, Identity current) {
        calls.add("identity " + previous.nickname + " -> " + current.nickname + " " + current.userId);
    }

    @Override
    public void onEvent(Event event) {
        // Stores a copy, so what is kept does not depend on the passed event staying unchanged
        // after the callback returns.
        events.add(event.clone());
    }

    /** Sets a new Recorder as the manager's only client, after every device known so far has left. */
    public static Recorder install(SbrcManager manager) {
        // The manager is a shared singleton, so devices from earlier tests are disconnected first;
        // their clients see kLocalDisconnect.
        for (UUID id : manager.allClientIds()) {
            manager.handleDisconnect(id, DisconnectReason.kLocalDisconnect);
        }
        Recorder client = new Recorder();
        manager.setClientFactory(ClientFactories.singleton(client));
        return client;
    }

    /** The last event of the given type from the given device. */
    public <T extends Event> T last(Class<T> type, UUID device) {
        // Walks from the newest event back and returns null when no event matches both type and
        // device.
        for (int i = events.size() - 1; i >= 0; i--) {
            Event event = events.get(i);
            if (type.isInstance(event) && device.equals(event.deviceId)) {
                return type.cast(event);
            }
        }
        return null;
    }
}
