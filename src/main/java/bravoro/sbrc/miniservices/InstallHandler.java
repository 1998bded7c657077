package bravoro.sbrc.miniservices;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import bravoro.sbrc.client.InstallProgress;

import java.util.UUID;

/**
 * Handler to start a download.
 */
final class InstallHandler extends Handler {
    private final SbrcService service;
    private final InstallManager<SbrcService> installer;

    public InstallHandler(SbrcService service) {
        this.service = service;
        this.installer = new InstallManager<SbrcService>(new ServiceTaskFactory());
    }

    public final void postInstall(UUID uuid, int requestId, String packageName,
            int versionCode, String url) {
        Message message = this.obtainMessage(1, requestId, versionCode, uuid);
        Bundle data = new Bundle(2);
        data.putString("package", packageName);
        data.putString("url", url);
        message.setData(data);
        this.sendMessage(message);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            UUID uuid = (UUID) msg.obj;
            Bundle bundle = msg.getData();
            String packageName = bundle.getString("package");
            String url = bundle.getString("url");
            int error = this.installer.startInstall(this.service, uuid, msg.arg1, packageName, msg.arg2, url);
            final byte newState;
            if (error == 0) {
                newState = (byte) InstallProgress.InstallStatus.kDownloading.ordinal();
            } else {
                newState = (byte) InstallProgress.InstallStatus.kFinished.ordinal();
            }
            this.service.reportProgress(uuid, msg.arg1, error, 0, 0, newState);
            break;
        }
    }

}
