/*
 * Names the device's hardware keys, each paired with the byte code that stands for it.
 */
package bravoro.sbrc.client;

public enum SystemKey {
    kPower((byte) 0),
    kReboot((byte) 1),
    kVolumeDown((byte) 2),
    kVolumeUp((byte) 3);

    private SystemKey(byte code) {
        this.code = code;
    }

    /**
     * Reverses code, so fromCode(k.code) == k for each key; codes outside 0 to 3 give null.
     */
    static public final SystemKey fromCode(byte code) {
        switch(code) {
        case 0:
            return kPower;
        case 1:
            return kReboot;
        case 2:
            return kVolumeDown;
        case 3:
            return kVolumeUp;
        default:
            return null;
        }
    }

    public final byte code;
}
