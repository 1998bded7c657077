package bravoro.sbrc.miniservices;

import java.util.UUID;

/**
 * The interface to be called to report install progress to the other side.
 */
public interface InstallCallback {
    /**
     * Report an install progress to the service.
     * @param uuid The uuid to report progress to.
     * @param requestId The request id of the corresponding request.
     * @param error the error code for this install request.
     * @param installedBytes The number of bytes downloaded so far.
     * @param totalBytes The total number of bytes to download.
     * @param status The status to report on the progress.
     */
    public abstract void reportProgress(UUID uuid, int requestId,
            int error, long installedBytes,
            long totalBytes, byte status);
}
