/*
 * Converts a drag into volume steps on the owner's controller. onBegin records the start point.
 * onMove sends a signed step count once the squared displacement exceeds the threshold. onEnd
 * applies the last movement, then schedules the volume display to hide.
 */
package bravoro.sbrc.edgemenu;

import android.graphics.PointF;
import android.graphics.Rect;

import bravoro.sbrc.Module;
import bravoro.sbrc.UserInterfaceMode;

import java.util.UUID;

final class EdgeDragModule extends Module {
	final EdgeMenuService owner;
	/** 灵敏度 */
	private final float threshold;
	/** 上一次移动到的位置 */
	private final PointF lastPoint;

	EdgeDragModule(EdgeMenuService client, UserInterfaceMode.InteractionType it) {
		super(it, false);
		this.owner = client;
		threshold = 25.0f;
		lastPoint = new PointF();
	}

	@Override
	protected final void onBegin(UUID deviceId, int pointerId, PointF point, Rect rect) {
		lastPoint.set(point);
		owner.controller.adjustVolume(0);
	}

	@Override
	protected final void onCancel(UUID deviceId, int pointerId) {
		owner.controller.scheduleSoundHide();
	}

	@Override
	protected final void onEnd(UUID deviceId, int pointerId, PointF point, Rect rect) {
		onMove(deviceId, pointerId, point, rect);
		owner.controller.scheduleSoundHide();
	}

	@Override
	protected final void onMove(UUID deviceId, int pointerId, PointF point, Rect rect) {
		float dx = point.x - lastPoint.x, dy = point.y - lastPoint.y;
		float distance = dx * dx + dy * dy;
		if (distance > threshold) {
			// Example: dx=-6, dy=2 gives 40 > 25, so level is 1, negated to -1. lastPoint only
			// advances when a step is sent.
			int level = (int) (distance / threshold);
			if (dx < 0) {
				level = -level;
			}
			owner.controller.adjustVolume(level);
			lastPoint.set(point);
		}
	}
}
