/*
 * A module that accepts touches under the standard interaction type and discards every begin,
 * move, end and cancel callback, so input routed to it produces no events.
 */
package bravoro.sbrc.modules;

import android.graphics.PointF;
import android.graphics.Rect;

import bravoro.sbrc.UserInterfaceMode;

import java.util.UUID;

/**
 * This class does nothing. It ignores all input.
 */
public class NoOpModule extends bravoro.sbrc.Module {

    /**
     * Constructor.
     */
    public NoOpModule() {
        // Passes the same interaction type and flag as the d-pad module's constructor.
        super(UserInterfaceMode.InteractionType.kStandard, false);
    }

    @Override
    protected void onBegin(UUID deviceId, int index, PointF point,
            Rect boundingBox) {
    }

    @Override
    protected void onCancel(UUID deviceId, int index) {
    }

    @Override
    protected void onEnd(UUID deviceId, int index, PointF point, Rect boundingBox) {
    }

    @Override
    protected void onMove(UUID deviceId, int index, PointF point,
            Rect boundingBox) {
    }
}
