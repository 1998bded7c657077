/*
 * Drives ClientEventDispatcher directly with raw long pairs, as the engine callback would. It then
 * checks the whole list of client callbacks for one device: a connect, a repeated connect, an
 * identity change and a timed-out disconnect. The manager is the shared singleton, so a fresh
 * Recorder is installed first.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientRegistryTest {

    @Test
    public void aDeviceConnectsReconnectsChangesIdentityAndDisconnects() {
        SbrcManager manager = SbrcManager.instance;
        // Clears devices left by earlier tests, because SbrcManager.instance keeps them across
        // test methods.
        Recorder client = Recorder.install(manager);
        ClientEventDispatcher service = new ClientEventDispatcher(manager);
        UUID device = UUID.randomUUID();
        UUID user = UUID.randomUUID();
        UUID newUser = UUID.randomUUID();
        // The dispatcher takes each UUID as its most and least significant halves, so the device
        // id is split once here and reused.
        long hi = device.getMostSignificantBits();
        long lo = device.getLeastSignificantBits();

        service.onConnect(hi, lo, user.getMostSignificantBits(), user.getLeastSignificantBits(), "Ann");
        assertSame(client, manager.clientWithId(device));
        assertEquals(user, manager.identity(device).userId);
        // A second connect for a known device is reported as a kLocalReconnect disconnect followed
        // by a fresh connect.
        service.onConnect(hi, lo, user.getMostSignificantBits(), user.getLeastSignificantBits(), "Ann");
        service.onIdentityUpdate(hi, lo, newUser.getMostSignificantBits(), newUser.getLeastSignificantBits(), "Bea");
        // The reason crosses as an int ordinal; the expected calls show it mapped back to
        // kPeerTimeout under the updated nickname.
        service.onDisconnect(hi, lo, DisconnectReason.kPeerTimeout.ordinal());

        assertEquals(Arrays.asList("connect Ann", "disconnect Ann kLocalReconnect", "connect Ann",
                "identity Ann -> Bea " + newUser, "disconnect Bea kPeerTimeout"), client.calls);
        // After the disconnect the device no longer has a client.
        assertNull(manager.clientWithId(device));
    }
}
