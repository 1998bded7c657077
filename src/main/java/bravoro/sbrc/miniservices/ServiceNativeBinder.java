package bravoro.sbrc.miniservices;

import android.content.Context;
import android.os.RemoteException;

import bravoro.sbrc.Identity;
import bravoro.sbrc.SbrcServiceCallback;
import bravoro.sbrc.edgemenu.MenuController;

import java.util.UUID;

/**
 * Binder class for the SBRC Service.
 */
public final class ServiceNativeBinder extends BaseServiceNative {

    private SbrcServiceCallback currentClient;
    private byte[] savedState;
    final SbrcService service;

    public ServiceNativeBinder(SbrcService service) {
        this.service = service;
        this.setServiceState(new MiniClientFactory());
    }

    @Override
    public final Identity[] getIdentities(SbrcServiceCallback callback) throws RemoteException {
        this.currentClient = callback;
        this.getServiceState();
        MiniClientFactory.initStatics();
        return copyAllClients(this.nativeHandle);
    }

    @Override
    public final Identity[] getIdentitiesFor(SbrcServiceCallback callback, int[] response) throws RemoteException {
        this.currentClient = callback;
        this.setNetworkTrafficEnabled(true);
        if (this.savedState == null) {
            response[0] = 0;
            return new Identity[0];
        } else {
            this.getServiceState();
            MiniClientFactory.initStatics();
            return loadStates(this.nativeHandle, this.savedState, response);
        }
    }

    @Override
    protected final String getAppName() {
        CharSequence label = this.service.getApplicationInfo().loadLabel(this.service.getPackageManager());
        return label != null ? label.toString() : "?";
    }

    @Override
    public final void unregister(SbrcServiceCallback wrapper) throws RemoteException {
        if (!PaymentWindowActivity.isActive()) {
            this.setNetworkTrafficEnabled(false);
        }
        MenuController overlay = this.getServiceState().getOverlay();
        if (overlay != null) {
            overlay.consumeButton();
            overlay.scheduleSoundHide();
        }
        this.savedState = this.saveState();
    }

    @Override
    public final Context getContext() {
        return this.service;
    }

    @Override
    public final void handleRemoteFailure(SbrcServiceCallback wrapper) {
        if (this.currentClient == wrapper) {
            this.currentClient = null;
        }
    }

    @Override
    protected final SbrcServiceCallback getCallback() {
        return this.currentClient;
    }

    @Override
    protected final void reportCancelInstallApp(long remoteMostSigBits, long remoteLeastSigBits, int requestId, String pkgName) {
        SbrcService.noOp();
    }

    @Override
    protected final void reportGetAppIcon(long remoteMostSigBits, long remoteLeastSigBits, int requestId, String pkgName, short iconSize) {
        this.notifyAsyncResult(remoteMostSigBits, remoteLeastSigBits, requestId);
    }

    @Override
    protected final void reportInstallApp(long remoteMostSigBits, long remoteLeastSigBits, int requestId, String pkgName, int vc, String url) {
        this.service.requestInstall(new UUID(remoteMostSigBits, remoteLeastSigBits), requestId, pkgName, vc, url);
    }

    @Override
    protected final void reportListApps(long remoteMostSigBits, long remoteLeastSigBits, int requestId, boolean includeSystemImages) {
        this.notifyAsyncResult(remoteMostSigBits, remoteLeastSigBits, requestId);
    }

    @Override
    protected final void reportMedia(long remoteMostSigBits, long remoteLeastSigBits, int requestId, String media) {
        this.notifyAsyncResult(remoteMostSigBits, remoteLeastSigBits, requestId);
    }

    @Override
    protected final void reportReceivedText(long remoteMostSigBits, long remoteLeastSigBits, String text) {
    }

    @Override
    protected final void reportScreenshot(long remoteMostSigBits, long remoteLeastSigBits, int requestId) {
        if (this.currentClient != null) {
            try {
                byte[] data = this.currentClient.captureScreenshot();
                if (data != null) {
                    screenshotResult(this.nativeHandle, remoteMostSigBits, remoteLeastSigBits, requestId, data);
                    return;
                }
            } catch (RemoteException e) {
            }
        }
        this.notifyAsyncResult(remoteMostSigBits, remoteLeastSigBits, requestId);
    }

    @Override
    protected final void reportSetName(String name) {
    }

    @Override
    protected final void reportStartApp(long remoteMostSigBits, long remoteLeastSigBits, int requestId, String packageName) {
        this.notifyAsyncResult(remoteMostSigBits, remoteLeastSigBits, requestId);
    }

    @Override
    protected final void reportUninstallApp(long remoteMostSigBits, long remoteLeastSigBits, int requestId, String packageName) {
        this.notifyAsyncResult(remoteMostSigBits, remoteLeastSigBits, requestId);
    }
}
