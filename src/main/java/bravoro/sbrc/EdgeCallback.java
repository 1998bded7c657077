package bravoro.sbrc;

import android.graphics.PointF;

import bravoro.sbrc.events.Edge;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;

import java.util.UUID;

@SDKExported
public abstract class EdgeCallback {
  private final PointF origin = new PointF();
  private final PointF lastPoint = new PointF();
  private Edge edge;
  private DeviceKey activeTouch = null;
  /**
   * After a begin or move sets this to 10, the next ten begin calls are refused and the eleventh
   * is accepted (9 down to 0 refuse, -1 accepts).
   */
  private int countdown = 0;

  /**
   * Callback called when a finger is panning on the edge.
   *
   * @param edge the edge the swipe started from
   * @param event pan event
   * @return {@code true} if edge swipe captures the pan event, the pan event will be consumed;
   *         {@code false} if edge swipe does not capture the pan event
   */
  public abstract boolean onEdgeSwipe(Edge edge, PanEvent event);

  private PanEvent createPanEvent(PointF location, PanState state) {
    PanEvent event = PanEvent.alloc();
    event.x = location.x;
    event.y = location.y;
    // dx and dy are measured from the previous event and relX and relY from the swipe origin;
    // lastPoint is updated afterwards, so the next delta starts here.
    event.dx = location.x - lastPoint.x;
    event.dy = location.y - lastPoint.y;
    event.relX = location.x - origin.x;
    event.relY = location.y - origin.y;
    event.deviceId = activeTouch.uuid;
    event.fingerId = activeTouch.slot;
    event.fingersCount = 1;
    event.state = state;
    lastPoint.set(location);
    return event;
  }

  final boolean move(UUID deviceId, int touchId, PointF location) {
    if (activeTouch == null || activeTouch.slot != touchId || !activeTouch.uuid.equals(deviceId)) {
      return false;
    }
    // Each matching move re-arms the guard, so an ongoing swipe cannot be taken over by a new
    // begin.
    countdown = 10;
    PanEvent event = createPanEvent(location, PanState.kMove);
    return onEdgeSwipe(edge, event);
  }

  final boolean begin(UUID deviceId, int touchId, PointF location, Edge crossedEdge) {
    if (--countdown >= 0) {
      return false;
    }

    // A swipe still being tracked gets a kCanceled event at its last point before it is replaced.
    if (activeTouch != null) {
      PanEvent cancelEvent = createPanEvent(lastPoint, PanState.kCanceled);
      onEdgeSwipe(edge, cancelEvent);
    }

    origin.set(location);
    lastPoint.set(origin);
    activeTouch = new DeviceKey(deviceId, touchId);
    edge = crossedEdge;
    countdown = 10;

    PanEvent event = createPanEvent(location, PanState.kBegin);
    // A declined swipe clears tracking and the countdown, so the next begin is accepted at once.
    if (!onEdgeSwipe(crossedEdge, event)) {
      countdown = 0;
      activeTouch = null;
      return false;
    }
    return true;
  }

  final void end(UUID deviceId, int touchId, PointF location) {
    if (activeTouch != null && activeTouch.slot == touchId && activeTouch.uuid.equals(deviceId)) {
      PanEvent event = createPanEvent(location, PanState.kEnd);
      onEdgeSwipe(edge, event);
      activeTouch = null;
      countdown = 0;
    }
  }

  public final boolean isActive() {
    return activeTouch != null;
  }
}
