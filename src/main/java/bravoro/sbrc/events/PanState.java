/*
 * Names the phases of a continuous gesture, from begin through move to end or cancel.
 */
package bravoro.sbrc.events;

public enum PanState {
    kUnknown,
    kBegin,
    kMove,
    kEnd,
    kCanceled;

    /**
     * No code maps to kUnknown; 0, 5 and every other value outside 1 to 4 return null.
     */
    static public PanState valueOf(int value) {
        switch (value) {
        case 1: return kBegin;
        case 2: return kMove;
        case 3: return kEnd;
        case 4: return kCanceled;
        default: return null;
        }
    }
}
