package bravoro.sbrc;

import bravoro.sbrc.events.AccelerometerEvent;
import bravoro.sbrc.events.EdgeSwipeEvent;
import bravoro.sbrc.events.LongPressEvent;
import bravoro.sbrc.events.MotionEvent;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.ShakeEvent;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;
import bravoro.sbrc.events.TransformEvent;

/**
 * A class to receive events from a SBRC client.
 */
@SDKExported
public abstract class Client {
  /**
   * Callback called when the client is assigned to a user (e.g. when the user connects). Create an arbitrary mapping
   * between the client and the user's information based on the ID.
   *
   * @param identity identity of the user assigned to this client
   */
  public void onConnect(Identity identity) {
  }

  /**
   * Callback called when the user disconnects from the client.
   *
   * @param identity identity of the user disconnected from this client
   * @param reason reason of the disconnection
   */
  public void onDisconnect(Identity identity, DisconnectReason reason) {
  }

  /**
   * Callback called when a user's identity has changed. Update the arbitrary mapping between the client and user
   * information appropriately.
   *
   * @param previous identity of the user assigned to this client prior to this update
   * @param current identity of the user assigned to this client after this update
   */
  public void onIdentityUpdated(Identity previous, Identity current) {
  }

  /**
   * @deprecated Callback called when the client receive some event from the user.
   * All callback methods in this class forward the call to the generic version so this handler is a catch-all for
   * the detailed callbacks.
   */
  @Deprecated
  public void onEvent(Event event) {
  }

  /**
   * Callback called when the client receive an accelerometer event from the user.
   *
   * @param event accelerometer event
   */
  public void onAccelerometer(AccelerometerEvent event) {
    // Every typed callback forwards to the deprecated onEvent by default, so a subclass overriding
    // only onEvent still sees all events. Overriding a typed callback without calling super stops
    // that forwarding for that event type.
    onEvent(event);
  }

  /**
   * Callback called when the client receive a device motion event from the user.
   *
   * @param event motion event
   */
  public void onMotion(MotionEvent event) {
    // Motion events also reach onEvent unless this is overridden.
    onEvent(event);
  }

  /**
   * Callback called when the client receive a tap event from the user.
   *
   * @param event tap event
   */
  public void onTap(TapEvent event) {
    // Tap events also reach onEvent unless this is overridden.
    onEvent(event);
  }

  /**
   * Callback called when the client receive a pan event from the user.
   *
   * @param event pan event
   */
  public void onPan(PanEvent event) {
    // Pan events also reach onEvent unless this is overridden.
    onEvent(event);
  }

  /**
   * Callback called when the client receive a shake event from the user.
   *
   * @param event shake event
   */
  public void onShake(ShakeEvent event) {
    // Shake events also reach onEvent unless this is overridden.
    onEvent(event);
  }

  /**
   * Callback called when the client receive a swipe event from the user.
   *
   * @param event swipe event
   */
  public void onSwipe(SwipeEvent event) {
    // Swipe events also reach onEvent unless this is overridden.
    onEvent(event);
  }

  /**
   * Callback called when the client receive an edge swipe event from the user.
   *
   * @param event edge swipe event
   */
  public void onEdgeSwipe(EdgeSwipeEvent event) {
    // Edge swipe events also reach onEvent unless this is overridden.
    onEvent(event);
  }

  /**
   * Callback called when the client receive a long press event from the user.
   *
   * @param event long press event
   */
  public void onLongPress(LongPressEvent event) {
    // Long press events also reach onEvent unless this is overridden.
    onEvent(event);
  }

  /**
   * Callback called when the client receive a transform event from the user.
   *
   * @param event transform event
   */
  public void onTransform(TransformEvent event) {
    // Transform events also reach onEvent unless this is overridden.
    onEvent(event);
  }
}
