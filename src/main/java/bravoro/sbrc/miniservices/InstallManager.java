package bravoro.sbrc.miniservices;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import bravoro.sbrc.AsyncRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

/**
 * Simple installation manager that manages the {@link DownloadInstallTask}s.
 * @param <C> The type of the context that is needed for the task.
 */
public final class InstallManager<C extends Context&InstallCallback> {
    private final HashMap<String, DownloadInstallTask<C>> tasks = new HashMap<String, DownloadInstallTask<C>>();
    private final DownloadInstallTask.TaskFactory<C> taskFactory;

    public InstallManager(DownloadInstallTask.TaskFactory<C> taskFactory) {
        this.taskFactory = taskFactory;
    }

    public final int startInstall(C context, UUID uuid, int requestId, String packageName, int versionCode, String url) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo.versionCode >= versionCode) {
                return AsyncRequest.kAlreadyInstalled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Continue, we did not find the application.
        }
        
        if (this.tasks.containsKey(packageName)) {
            return AsyncRequest.kBlocked;
        }
        
        URL download;
        try {
            download = new URL(url);
        } catch (MalformedURLException e) {
            return AsyncRequest.kMalformed;
        }
        DownloadInstallTask<C> task = this.taskFactory.create(context, uuid, requestId, tasks, packageName);
        // This executes tasks in sequence.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, download);
        this.tasks.put(packageName, task);
        return AsyncRequest.kOk;
    }

}
