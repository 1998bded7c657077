/*
 * Starts and cancels APK downloads, keeping at most one running task per package name in a map
 * shared with the tasks. doInstallApp returns a code at once: 1200 when the installed version is
 * already equal or newer, 11 when a download for that package is running, 8 for a malformed URL,
 * and 0 once a task is started. A finished task removes its own map entry.
 */
package bravoro.sbrc.miniservices;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

public final class AppInstallManager<C extends Context & AsyncAppDownloadable> {

    private final HashMap<String, AbstractApkDownloadTask<C>> mDownloadTasks = new HashMap<String, AbstractApkDownloadTask<C>>();
    private final AbstractApkDownloadTask.Factory<C> mTaskFactory;

    public AppInstallManager(AbstractApkDownloadTask.Factory<C> taskFactory) {
        mTaskFactory = taskFactory;
    }

    public final int doInstallApp(C context, UUID deviceId, int updateKey, String packageName, int versionCode, String apkUrl) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            final int currentVersion = packageInfo.versionCode;
            // For example, installed versionCode 5 and requested 5 gives 1200; requested 6 goes on
            // to download.
            if (currentVersion >= versionCode) {
                return 1200;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // Package is not installed
        }

        if (mDownloadTasks.containsKey(packageName)) {
            return 11;
        }

        int errorCode = 8;
        URL url;
        try {
            url = new URL(apkUrl);
        } catch (MalformedURLException e) {
            return errorCode;
        }

        final AbstractApkDownloadTask<C> downloadTask = mTaskFactory.create(context, deviceId, updateKey, mDownloadTasks, packageName);
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        // The entry is added after execution starts, and the task removes it itself in
        // onPostExecute.
        mDownloadTasks.put(packageName, downloadTask);
        errorCode = 0;
        return errorCode;
    }

    /**
     * Removing the entry before cancelling lets a new install for the package start at once;
     * replies 0 if a task was found, else 1202.
     */
    public void cancelInstallApp(C context, UUID deviceId, int updateKey, String packageName) {
        AbstractApkDownloadTask<C> downloadTask = mDownloadTasks.remove(packageName);
        if (null != downloadTask) {
            downloadTask.cancel(true);
            context.replyAsync(deviceId, updateKey, 0);
        } else {
            context.replyAsync(deviceId, updateKey, 1202);
        }
    }
}
