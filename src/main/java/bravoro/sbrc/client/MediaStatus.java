/*
 * Decodes the playback state, playing or paused, from a one-byte code.
 */
package bravoro.sbrc.client;

public enum MediaStatus {
    /**
     * Playing.
     */
    kPlaying,

    /**
     * Paused.
     */
    kPaused;

    /**
     * Overloads the enum's built-in valueOf(String); codes other than 0 and 1 return null.
     */
    static public MediaStatus valueOf(byte code) {
        switch (code) {
        case 0:
            return kPlaying;
        case 1:
            return kPaused;
        default:
            return null;
        }
    }
};
