package bravoro.sbrc.miniservices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import java.util.UUID;

/**
 * <p>
 * Standard SBRC implementation of the service.
 * </p>
 * 
 */
public final class SbrcService extends Service implements InstallCallback {

    /**
     * The binder for this service.
     */
    private final ServiceNativeBinder binder;
    private WifiManager.MulticastLock multicastLock;
    private final InstallHandler handler;
    static void noOp() {};

    /**
     * The constructor of the main service.
     */
    public SbrcService() {
        binder = new ServiceNativeBinder(this);
        handler = new InstallHandler(this);
    }

    @Override
    public void reportProgress(UUID id, int requestId, int result, long installed, long total, byte state) {
        binder.onInstallApp(id, requestId, result, installed, total, state);
    }

    final void requestInstall(UUID id, int requestId, String packageName, int versionCode, String url) {
        handler.postInstall(id, requestId, packageName, versionCode, url);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Return the android service interface.
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WifiManager wifi =
                (WifiManager) getSystemService(Context.WIFI_SERVICE);
        multicastLock = wifi.createMulticastLock("SBRC");
        multicastLock.acquire();
        binder.initialize();
        Log.i("SBRC", "Aquired MulticastLock " + multicastLock);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binder.release();
        Log.i("SBRC", "Releasing MulticastLock " + multicastLock);
        if (multicastLock != null) {
            if (multicastLock.isHeld()) {
                multicastLock.release();
            }
            multicastLock = null;
        }
    }

}
