/*
 * Passes binding events to the SbrcManager: on connect it stores the service interface and calls
 * reconnect, and on disconnect it calls resetService.
 */
package bravoro.sbrc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/*package*/

/**
 * Connects the {@code SbrcManager} to the bound service.
 */
final class SbrcManagerConnection implements ServiceConnection {
    final SbrcManager manager;

    SbrcManagerConnection(SbrcManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        // The service is stored before reconnect so that it is already set when reconnect is
        // called.
        manager.service = SbrcService.Stub.asInterface(binder);
        manager.reconnect();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        manager.resetService();
    }
}
