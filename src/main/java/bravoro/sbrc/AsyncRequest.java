package bravoro.sbrc;

import android.os.RemoteException;

/**
 * Every request type derives from this class and sends itself through the service; subclasses only
 * implement onResult and receive the typed result.
 */
@SDKExported
public abstract class AsyncRequest<T> {
  /**
   * Codes from kOk to kDestroyed count up from this base, while the payment, WeChat and download
   * codes below use fixed values of their own well above that range.
   */
  private static final int RESULT_CODES_BASE = 0;

  public static final int kOk = RESULT_CODES_BASE + 0;
  public static final int kTimeout = RESULT_CODES_BASE + 1;
  public static final int kDisconnected = RESULT_CODES_BASE + 2; // connection lost
  public static final int kUnsupported = RESULT_CODES_BASE + 3; // unsupported request
  public static final int kCanceled = RESULT_CODES_BASE + 4;
  public static final int kUnauthorized = RESULT_CODES_BASE + 5; // unauthorized request
  public static final int kNoInternet = RESULT_CODES_BASE + 6; // user device no access to internet
  public static final int kTooLarge = RESULT_CODES_BASE + 7; // request params are too large
  public static final int kMalformed = RESULT_CODES_BASE + 8; // request params are malformed
  public static final int kNoSuchPeer = RESULT_CODES_BASE + 9; // no such peer for given request
  public static final int kUnknown = RESULT_CODES_BASE + 10;
  public static final int kBlocked = RESULT_CODES_BASE + 11; // the request is blocked
  public static final int kDestroyed = RESULT_CODES_BASE + 12; // the request is destroyed

  /** The payment is failed on user device. */
  public static final int kPaymentError = 400;

  @Deprecated
  public static final int kProductBought = 402;

  @Deprecated
  public static final int kProductNotFound = 404;

  /** WeChat is not installed. */
  public static final int kWeChatNotInstalled = 800;

  /** The application to download is already installed. */
  public static final int kAlreadyInstalled = 1200;

  /** The application to download cannot be found. */
  public static final int kApplicationNotFound = 1201;

  /** The download cannot be canceled. */
  public static final int kCannotCancelDownload = 1202;

  /**
   * Receives one of the result codes above together with the request's typed result.
   */
  protected abstract void onResult(int code, T result);

  /**
   * Package-private, so only classes in this package decide how a request reaches the service; the
   * returned int is whatever that service call returns.
   */
  abstract int request(long deviceIdMsb, long deviceIdLsb, long rank, SbrcService service, SbrcServiceCallback callback) throws RemoteException;
}
