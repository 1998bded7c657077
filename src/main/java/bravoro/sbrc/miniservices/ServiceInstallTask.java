package bravoro.sbrc.miniservices;

import java.util.HashMap;
import java.util.UUID;

/**
 * Normal install task for a service that downloads and installs the given apk file.
 */
public final class ServiceInstallTask extends DownloadInstallTask<SbrcService> {

    protected ServiceInstallTask(SbrcService context, UUID uuid, int requestId, HashMap<String, ?> pending, String packageName) {
        super(context, uuid, requestId, pending, packageName);
    }

}
