package bravoro.sbrc;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.HashSet;
import java.util.UUID;

/**
 * A framework that observes and transforms cursor-like user events to Module events. A module may consume these events
 * to build further behaviour logic atop Module.
 */
@SDKExported
public abstract class Module {
  /** Type of user events this module cares about. */
  final UserInterfaceMode.InteractionType interactionType;
  /** Whether the module handles multi-touch on users' mobile devices. */
  final boolean multiTouch;
  /**
   * Allocated only for multi-touch. Single-touch mode uses activeTouch and countdown instead, and
   * this field stays null.
   */
  private final HashSet<DeviceKey> activeTouches;
  private DeviceKey activeTouch = null;
  private int countdown = 0;

  public Module(UserInterfaceMode.InteractionType interactionType, boolean multiTouch) {
    this.interactionType = interactionType;
    this.multiTouch = multiTouch;
    if (multiTouch) {
      activeTouches = new HashSet<>();
    } else {
      activeTouches = null;
    }
  }

  /**
   * An event indicating that an input cursor event was just started.
   *
   * @param deviceId {@link Identity}.{@link Identity#deviceId}
   * @param touchId unique ID of the touch point
   * @param location display coordinates
   * @param displayBounds display bounds
   */
  protected abstract void onBegin(UUID deviceId, int touchId, PointF location, Rect displayBounds);

  /**
   * An event indicating that an input cursor event has changed in position.
   *
   * @param deviceId {@link Identity}.{@link Identity#deviceId}
   * @param touchId unique ID of the touch point
   * @param location display coordinates
   * @param displayBounds display bounds
   */
  protected abstract void onMove(UUID deviceId, int touchId, PointF location, Rect displayBounds);

  /**
   * An event indicating that an input cursor event was terminated by lifting a finger etc.
   *
   * @param deviceId {@link Identity}.{@link Identity#deviceId}
   * @param touchId unique ID of the touch point
   * @param location display coordinates
   * @param displayBounds display bounds
   */
  protected abstract void onEnd(UUID deviceId, int touchId, PointF location, Rect displayBounds);

  /**
   * An event indicating that an active user event is to be discarded (e.g. for a new event).
   *
   * @param deviceId {@link Identity}.{@link Identity#deviceId}
   * @param touchId unique ID of the touch point
   */
  protected abstract void onCancel(UUID deviceId, int touchId);

  final void begin(UUID deviceId, int touchId, PointF location, Rect displayBounds) {
    DeviceKey newTouch = new DeviceKey(deviceId, touchId);
    // In multi-touch mode every begin is accepted and reaches onBegin, with no countdown and no
    // onCancel.
    if (multiTouch) {
      activeTouches.add(newTouch);
    } else {
      // Single-touch guard: after a begin or move sets countdown to 10, the next ten begins are
      // dropped. The eleventh cancels the current touch and replaces it.
      --countdown;
      if (countdown >= 0) {
        return;
      }

      if (activeTouch != null) {
        onCancel(activeTouch.uuid, activeTouch.slot);
      }
      activeTouch = newTouch;
      countdown = 10;
    }
    onBegin(deviceId, touchId, location, displayBounds);
  }

  final boolean move(UUID deviceId, int touchId, PointF location, Rect displayBounds) {
    DeviceKey oldTouch = new DeviceKey(deviceId, touchId);
    // Each move of the tracked touch resets the guard, so a touch that keeps moving is not taken
    // over by new begins.
    if (multiTouch ? activeTouches.contains(oldTouch) : oldTouch.equals(activeTouch)) {
      countdown = 10;
      onMove(deviceId, touchId, location, displayBounds);
      return true;
    }
    return false;
  }

  final void end(UUID deviceId, int touchId, PointF location, Rect displayBounds) {
    DeviceKey oldTouch = new DeviceKey(deviceId, touchId);
    // In multi-touch mode remove reports whether the touch was tracked, so onEnd fires only for
    // touches that began. The countdown is reset so the next begin is accepted at once.
    if (multiTouch ? activeTouches.remove(oldTouch) : oldTouch.equals(activeTouch)) {
      countdown = 0;
      activeTouch = null;
      onEnd(deviceId, touchId, location, displayBounds);
    }
  }

  /**
   * Returns the active user ID or null if there is no active user.
   */
  public final UUID getActiveUser() {
    // activeTouch is set only in single-touch mode, so a multi-touch module always returns null
    // here.
    return activeTouch != null ? activeTouch.uuid : null;
  }
}
