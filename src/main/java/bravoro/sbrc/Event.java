/*
 * Base type for input events received from a client; each subclass reports its kind through
 * type(), carries the sending device's UUID in deviceId, and must implement recycle and clone.
 */
package bravoro.sbrc;

import java.util.UUID;

/**
 * Data in transit received from a client.
 */
@SDKExported
public abstract class Event {
  /**
   * 128 is bit 7, so every kind constant here is a distinct single bit; kGravity reuses that same
   * bit rather than adding a kind.
   */
  public static final int kAccelerometer = 128;
  @Deprecated
  public static final int kGravity = kAccelerometer;
  public static final int kMotion = 1 << 9;
  public static final int kTap = 1 << 1;
  public static final int kPan = 1 << 3;
  public static final int kShake = 1 << 4;
  public static final int kSwipe = 1 << 5;
  public static final int kEdgeSwipe = 1 << 6;
  public static final int kLongPress = 1 << 8;
  public static final int kTransform = 1 << 10;

  public UUID deviceId;

  public abstract int type();

  public abstract void recycle();

  @Override
  public abstract Event clone();
}
