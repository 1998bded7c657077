/*
 * Stand-in for the text of a Wi-Fi multicast lock on the host: Robolectric's lock has no binder,
 * so the framework's toString cannot run there. Registered for every test in
 * robolectric.properties; the lock itself stays Robolectric's.
 */
package stubs;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.MulticastLock.class)
public class MulticastLockText extends ShadowWifiManager.ShadowMulticastLock {
    /**
     * Unlike the framework's text, this names only whether the lock is held.
     */
    @Override
    @Implementation
    public String toString() {
        return "MulticastLock{held=" + isHeld() + "}";
    }
}
