/*
 * Downloads an APK from a URL in the background, saves it to a temporary cache file and hands it
 * to an installer. doInBackground runs three steps in order (prepare the file, download, install)
 * and stops at the first nonzero error code. Progress and the final outcome go back through the
 * service's replyInstallProgress, tagged with the device id and reply key. When the task ends or
 * is cancelled, it removes its package name from the shared task map, so a new install for that
 * package can start.
 */
package bravoro.sbrc.miniservices;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

public abstract class AbstractApkDownloadTask<C extends Context & AsyncAppDownloadable> extends AsyncTask<URL, Integer, Integer> {

    /**
     * Outcome codes sent with each progress reply: 0 while bytes arrive, 1 once installing starts,
     * 2 with the final error code.
     */
    private static byte kInstallProgressDownloading = 0;
    private static byte kInstallProgressInstalling = 1;
    private static byte kInstallProgressFinished = 2;

    public interface Factory<C extends Context & AsyncAppDownloadable> {
        AbstractApkDownloadTask<C> create(C context, UUID sender, int messageId, HashMap<String, ?> tasks, String packageName);
    }

    protected final C mService;
    private final UUID mDeviceId;
    private final int mReplyKey;
    private final String mPackageName;
    private final HashMap<String, ?> mTaskMap;
    private File mApkFile;

    /**
     * The task map is shared with the creator, which adds the task under packageName; this task
     * removes that entry when it finishes.
     */
    protected AbstractApkDownloadTask(C service, UUID deviceId, int replyKey, HashMap<String, ?> taskMap, String packageName) {
        mService = service;
        mReplyKey = replyKey;
        mDeviceId = deviceId;
        mTaskMap = taskMap;
        mPackageName = packageName;
    }

    /**
     * Treats any package the PackageManager can describe as installed, and only a
     * NameNotFoundException as not installed.
     */
    protected static boolean isPackageInstalled(PackageManager pm, String packageName) {
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private int prepareApkFile() {
        // The app's own cache keeps the APK off shared storage, where another app could swap it
        // before the installer opens it.
        File tempFolder = mService.getCacheDir();
        // Falls back to external cache only when internal cache is null; if both are null,
        // getCacheDir is asked once more, and a null folder makes createTempFile use the default
        // temp directory.
        if (null == tempFolder) {
            tempFolder = mService.getExternalCacheDir();
            if (null == tempFolder) {
                tempFolder = mService.getCacheDir();
            }
        }

        int errorCode = 0;

        try {
            mApkFile = File.createTempFile("temp", ".apk", tempFolder);
            // The package installer has to be able to read the file.
            mApkFile.setReadable(true, false);
        } catch (IOException e) {
            Log.e("SBRC", "Cannot create temporary file?", e);
            // Error code 5 stops doInBackground before any download starts.
            errorCode = 5;
        }
        return errorCode;
    }

    private int downloadApk(URL url) {
        int errorCode = 0;

        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();

            final int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // getContentLength returns -1 when the server sends no length, so totalSize may be
                // -1 in progress replies.
                final int totalSize = connection.getContentLength();
                int downloaded = 0;

                in = connection.getInputStream();
                out = new BufferedOutputStream(new FileOutputStream(mApkFile));

                final byte[] buf = new byte[1024 * 4];
                for (;;) {
                    int bytesRead = in.read(buf);
                    if (bytesRead == -1) {
                        out.flush();
                        break;
                    }
                    // Cancellation is checked after each read but before the chunk is written, so
                    // a cancelled download returns code 4 without writing that last chunk.
                    if (isCancelled()) {
                        errorCode = 4;
                        break;
                    }
                    downloaded += bytesRead;
                    out.write(buf, 0, bytesRead);
                    // One progress reply per chunk of at most 4096 bytes; for example, a
                    // 10000-byte file gives replies at 4096, 8192 and 10000 bytes.
                    replyInstallProgress(0, downloaded, totalSize, kInstallProgressDownloading);
                }
            } else {
                // Any non-200 response or I/O failure gives code 6 and leaves the partial file for
                // onPostExecute to delete.
                errorCode = 6;
            }
        } catch (IOException e) {
            errorCode = 6;
            Log.e("SBRC", "IOException while downloading", e);
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (null != connection) {
                connection.disconnect();
            }
        }
        return errorCode;
    }

    private void replyInstallProgress(int errorCode, int downloaded, int totalSize, byte outcome) {
        mService.replyInstallProgress(mDeviceId, mReplyKey, errorCode, downloaded, totalSize, outcome);
    }

    /**
     * Always returns 0, so doInBackground reports success once an installer has been started.
     */
    private int installApk() {
        replyInstallProgress(0, 0, 0, kInstallProgressInstalling);

        final String apkFilePath = mApkFile.getAbsolutePath();

        // A nonstandard installer that returns true is done with the file, so it is deleted at
        // once; the standard installer reads the file later from another process, so it is only
        // marked for deletion on exit.
        if (installApkUsingNonstandardInstaller(apkFilePath)) {
            mApkFile.delete();
        } else {
            installApkUsingStandardInstaller();
            mApkFile.deleteOnExit();
        }

        return 0;
    }

    private void installApkUsingStandardInstaller() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(mApkFile), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mService.startActivity(intent);
    }

    protected abstract boolean installApkUsingNonstandardInstaller(String apkFilePath);

    @Override
    protected Integer doInBackground(URL... params) {
        int errorCode = prepareApkFile();
        if (0 == errorCode) {
            errorCode = downloadApk(params[0]);
            if (0 == errorCode) {
                errorCode = installApk();
            }
        }
        return errorCode;
    }

    @Override
    protected void onPostExecute(Integer errorCode) {
        mTaskMap.remove(mPackageName);
        // A failed or cancelled download leaves no temporary APK behind.
        if (errorCode != 0 && mApkFile != null) {
            mApkFile.delete();
        }
        replyInstallProgress(errorCode, 0, 0, kInstallProgressFinished);
    }

    @Override
    protected void onCancelled(Integer errorCode) {
        onPostExecute(errorCode);
    }

    protected final boolean isPackageInstalled() {
        return isPackageInstalled(mService.getPackageManager(), mPackageName);
    }
}
