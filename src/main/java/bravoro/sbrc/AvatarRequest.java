package bravoro.sbrc;

import android.os.RemoteException;

@SDKExported
public abstract class AvatarRequest extends AsyncRequest<byte[]> {
  private final int width;
  private final int height;
  private final int cornerRadius;

  /**
   * Create an avatar request that requests for an avatar in given size.
   *
   * @param width width of the requested avatar
   * @param height height of the requested avatar
   */
  public AvatarRequest(int width, int height) {
    // A corner radius of 0 is sent when no rounding is wanted.
    this(width, height, 0);
  }

  /**
   * Create an avatar request that requests for an avatar in given size.
   *
   * @param width width of the requested avatar in pixels
   * @param height height of the requested avatar in pixels
   * @param cornerRadius if the expected result should have round corners, specify a radius here
   */
  public AvatarRequest(int width, int height, int cornerRadius) {
    super();
    this.width = width;
    this.height = height;
    this.cornerRadius = cornerRadius;
  }

  /**
   * Final, so subclasses cannot change what is sent; width, height and cornerRadius go to
   * requestAvatar unchanged, and the avatar arrives in onResult as bytes.
   */
  @Override
  final int request(long deviceIdMsb, long deviceIdLsb, long rank, SbrcService service, SbrcServiceCallback callback)
      throws RemoteException {
    return service.requestAvatarFor(callback, deviceIdMsb, deviceIdLsb, rank, width, height, cornerRadius);
  }

  public final int getCornerRadius() {
    return cornerRadius;
  }

  public final int getHeight() {
    return height;
  }

  public final int getWidth() {
    return width;
  }
}
