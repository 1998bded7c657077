/*
 * Builds the SbrcService with Robolectric, takes its ServiceNativeBinder and wraps it in an Engine
 * that tests use to raise native-side events. It then binds the app's SbrcManager to that binder
 * through Host and runs the main looper so the binding completes. In remote mode, both directions
 * pass through Remote binders that forward raw transactions, so the parcel code is exercised too.
 * close() disconnects every client the manager knows, then destroys the manager and the service.
 */
package bravoro.sbrc.miniservices;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.SbrcServiceCallback;

import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.Host;

/** The app's SbrcManager bound to the engine service, in process or across a binder boundary. */
public final class Bound implements AutoCloseable {
    public final ServiceController<SbrcService> service;
    public final ServiceNativeBinder binder;
    public final Engine engine;
    private final Context context;

    private Bound(Context context, boolean remote) throws RemoteException {
        this.context = context;
        service = Robolectric.buildService(SbrcService.class).create();
        // The returned binder is the one the whole test drives, both through engine and directly.
        binder = (ServiceNativeBinder) service.get().onBind(null);
        engine = new Engine(binder);
        Host.bindEngine(RuntimeEnvironment.getApplication(), remote ? new Remote(binder) : binder);
        SbrcManager.instance.initialize(context);
        // Running the main looper's pending work lets the manager's binding finish before any test
        // code uses it.
        shadowOf(Looper.getMainLooper()).idle();
        if (remote) {
            // The engine calls the app back through a proxy of its callback, as from another process.
            binder.getIdentities(SbrcServiceCallback.Stub.asInterface(new Remote(binder.getCallback().asBinder())));
        }
    }

    public static Bound inProcess(Context context) throws RemoteException {
        return new Bound(context, false);
    }

    /** Every call between the app and the engine goes through the Proxy and Stub parcels. */
    public static Bound remote(Context context) throws RemoteException {
        return new Bound(context, true);
    }

    public SbrcServiceCallback callback() {
        return binder.getCallback();
    }

    @Override
    public void close() {
        for (UUID device : SbrcManager.instance.allClientIds()) {
            // The app is told of a local disconnect for each client the manager still knows before
            // the manager and service are torn down.
            engine.disconnect(device, DisconnectReason.kLocalDisconnect.ordinal());
        }
        SbrcManager.instance.destroy(context);
        service.destroy();
        // Runs whatever the teardown posted, so nothing is left queued for the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A binder of another process: it is no local interface, and passes each parcel on. */
    public static final class Remote extends Binder {
        private final IBinder target;

        public Remote(IBinder target) {
            this.target = target;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return target.transact(code, data, reply, flags);
        }
    }
}
