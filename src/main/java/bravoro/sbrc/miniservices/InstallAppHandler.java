/*
 * Takes install requests from any thread and runs them on this handler's thread by packing them
 * into a message. installApp puts the message id in arg1, the version code in arg2, the sender in
 * obj and the package name and URL in the bundle; handleMessage unpacks them in the same order.
 * Cancellation skips the queue and calls the manager directly on the caller's thread.
 */
package bravoro.sbrc.miniservices;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.UUID;

class InstallAppHandler extends Handler {

    private final AppInstallManager<SbrcService> mManager;
    private final SbrcService mService;

    public InstallAppHandler(SbrcService service) {
        mService = service;
        mManager = new AppInstallManager<SbrcService>(new TaskFactory());
    }

    public void installApp(UUID sender, int messageId, String packageName, int versionCode, String apkUrl) {
        final Message message = obtainMessage(1, messageId, versionCode, sender);
        final Bundle payload = new Bundle(3);
        payload.putString("package", packageName);
        payload.putString("url", apkUrl);
        message.setData(payload);
        sendMessage(message);
    }

    public void cancelInstallApp(UUID sender, int messageId, String packageName) {
        mManager.cancelInstallApp(mService, sender, messageId, packageName);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            final UUID deviceId = (UUID) msg.obj;
            final Bundle pkg = msg.getData();
            final String packageName = pkg.getString("package");
            final String url = pkg.getString("url");

            final int errorCode = mManager.doInstallApp(mService, deviceId, msg.arg1, packageName, msg.arg2, url);
            // A nonzero code means no task started, so the request is reported as finished with
            // outcome 2 and that code.
            if (0 != errorCode) {
                mService.replyInstallProgress(deviceId, msg.arg1, errorCode, 0, 0, (byte) 2);
            }
            break;
        }
    }
}
