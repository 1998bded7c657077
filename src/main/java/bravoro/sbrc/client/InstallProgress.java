/*
 * Carries one snapshot of an APK install: bytes downloaded so far, the total size, and the stage,
 * which the nested enum decodes from a status byte.
 */
package bravoro.sbrc.client;

public class InstallProgress {
    public enum InstallStatus {
        /**
         * Downloading APK file.
         */
        kDownloading,

        /**
         * Installing APK.
         */
        kInstalling,

        /**
         * Installation done.
         */
        kFinished;

        /**
         * Maps wire codes 0, 1 and 2 to the three stages in declaration order.
         */
        static InstallStatus fromCode(byte code) {
            switch(code) {
            case 0:
                return kDownloading;
            case 1:
                return kInstalling;
            case 2:
                return kFinished;
            // Any other code, such as 3 or -1, gives null, so a caller must check status for null.
            default:
                return null;
            }
        }
    };

    /**
     * Downloaded bytes.
     */
    public final long downloaded;

    /**
     * Total size of the APK.
     */
    public final long totalSize;

    /**
     * Installation status.
     */
    public final InstallStatus status;

    /**
     * Only code in the same package can build this, because the constructor is package-private.
     */
    InstallProgress(long inDownloaded, long inTotalSize, byte inStatus) {
        downloaded = inDownloaded;
        totalSize = inTotalSize;
        status = InstallStatus.fromCode(inStatus);
    }
};
