/*
 * Names the screen edges with distinct power-of-two values, so each edge has its own bit, plus
 * kNone for 0.
 */
package bravoro.sbrc.events;

public enum Edge {
    kNone(0),
    kTop(1),
    kLeft(2),
    kBottom(4),
    kRight(8);

    private Edge(int inValue) {
        value = inValue;
    }

    public final int value() {
        return value;
    }

    /**
     * Only single values map back to an edge; a combined mask such as 3 (top plus left) returns
     * null.
     */
    static public Edge valueOf(int value) {
        switch (value) {
        case 0:
            return kNone;
        case 1:
            return kTop;
        case 2:
            return kLeft;
        case 4:
            return kBottom;
        case 8:
            return kRight;
        default:
            return null;
        }
    }

    private final int value;
}
