/*
 * Callbacks a downloading service offers: a single result code per request, and progress replies
 * that carry bytes so far, total size and an outcome code.
 */
package bravoro.sbrc.miniservices;

import java.util.UUID;

/*
    The AsyncAppDownloadable interface must be implemented by every service
    that downloads apk files.
 */
public interface AsyncAppDownloadable {

    void replyAsync(UUID sender, int messageId, int errorCode);

    public void replyInstallProgress(UUID deviceId, int updateKey, int errorCode, long downloaded, long totalSize, byte outcome);
}
