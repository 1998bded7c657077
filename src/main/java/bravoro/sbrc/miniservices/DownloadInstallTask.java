package bravoro.sbrc.miniservices;

import android.content.Context;
import android.content.Intent;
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

/**
 * Task that downloads a file, creates a temporary apk, notifies the callback and opens an activity for it.
 * @param <C> the type of the context that is used to store the download.
 */
public abstract class DownloadInstallTask<C extends Context & InstallCallback> extends AsyncTask<URL, Void, Integer> {
    
    /**
     * The interface to instantiate this task.
     * @param <C> The type of the context needed for this task.
     */
    public static interface TaskFactory<C extends Context&InstallCallback> {
        public abstract DownloadInstallTask<C> create(C context, UUID uuid, int requestId, HashMap<String, ?> pending, String packageName);
    }
    
    private static byte stateDownloading = 0;
    private static byte stateInstalling = 1;
    private static byte stateFinished = 2;
    protected final C context;
    private final UUID uuid;
    private final int requestId;
    private final HashMap<String, ?> pending;
    private final String packageName;
    private File tempFile;

    /**
     * Create a new task that will notify the callback and remove the package from the pending map when it has finished or failed.
     * @param context The context that is used to store the download and opening the activity.
     * @param uuid The uuid of the other side, that can receive the notifications.
     * @param requestId The request id to notify.
     * @param pending The pending map from which the package is removed on completion.
     * @param packageName The package name of the app to download.
     */
    protected DownloadInstallTask(C context, UUID uuid, int requestId, HashMap<String, ?> pending, String packageName) {
        this.context = context;
        this.requestId = requestId;
        this.uuid = uuid;
        this.pending = pending;
        this.packageName = packageName;
    }
    
    private int createTempApk() {
        // The app's own cache keeps the APK off shared storage, where another app could swap it
        // before the installer opens it.
        File cacheDir = this.context.getCacheDir();
        if (cacheDir == null) {
            cacheDir = this.context.getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
        }
        try {
            this.tempFile = File.createTempFile("temp", ".apk", cacheDir);
            // The package installer has to be able to read the file.
            this.tempFile.setReadable(true , false);
        } catch (IOException e) {
            Log.e("SBRC", "Cannot create temporary file?", e);
            return 5;
        }
        return 0;
    }

    private int download(URL url) {
        int FILE_IO_BUFFER_SIZE = 4096;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return 6;
            }

            int contentLength = connection.getContentLength();
            inputStream = connection.getInputStream();
            outputStream = new BufferedOutputStream(new FileOutputStream(this.tempFile));
            byte[] buffer = new byte[FILE_IO_BUFFER_SIZE];
            int totalReadLength = 0;
            for (int readLength = inputStream.read(buffer); readLength != -1; readLength = inputStream.read(buffer)) {
                if (this.isCancelled()) {
                    return 4;
                }
                totalReadLength += readLength;
                outputStream.write(buffer, 0, readLength);
                notifyProgress(0, totalReadLength, contentLength, stateDownloading);
            }
            outputStream.flush();
        } catch (IOException e) {
            Log.e("SBRC", "IOException while downloading", e);
            return 6;
        } finally {
            if (inputStream != null) {
                try {inputStream.close();} catch (IOException e) {}
            }
            if (outputStream != null) {
                try {outputStream.close();} catch (IOException e) {}
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return 0;
    }
    
    private void notifyProgress(int error, int installed, int totalSize, byte state) {
        this.context.reportProgress(this.uuid, this.requestId, error, installed, totalSize, state);
    }

    private void finish(Integer errorCode) {
        this.pending.remove(this.packageName);
        // A failed or cancelled download leaves no temporary APK behind.
        if (errorCode != 0 && this.tempFile != null) {
            this.tempFile.delete();
        }
        this.notifyProgress(errorCode, 0, 0, stateFinished);
    }

    @Override
    protected Integer doInBackground(URL... params) {
        int error = createTempApk();
        if (error != 0) {
            return error;
        }
        error = download(params[0]);
        if (error != 0) {
            return error;
        }
        // Notify that we are about to start the installer.
        this.notifyProgress(0, 0, 0, stateInstalling);
        String absolutePath = this.tempFile.getAbsolutePath();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(this.tempFile),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
        this.tempFile.deleteOnExit();
        return 0;
    }

    @Override
    protected void onCancelled(Integer result) {
        this.finish(4);
    }
    
    @Override
    protected void onPostExecute(Integer result) {
        this.finish(result);
    }
}
