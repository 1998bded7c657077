package bravoro.sbrc.miniservices;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

final class ServiceTaskFactory implements DownloadInstallTask.TaskFactory {

    @Override
    public final ServiceInstallTask create(Context context,
            UUID uuid, int requestId, HashMap pending,
            String packageName) {
        SbrcService service = (SbrcService) context;
        return new ServiceInstallTask(service, uuid, requestId, pending, packageName);
    }
}
