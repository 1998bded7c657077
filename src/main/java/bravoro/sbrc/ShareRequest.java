package bravoro.sbrc;

import android.os.RemoteException;

import java.nio.charset.Charset;

/**
 * A request to share. Data depends on the content type.
 */
@SDKExported
public abstract class ShareRequest extends AsyncRequest<Void> {

    /**
     * Data width. Valid only if {@link #getShareType()} is {@link ShareType#kHtmlImage}
     */
    private final int width;

    /**
     * Data height. Valid only if {@link #getShareType()} is {@link ShareType#kHtmlImage}
     */
    private final int height;

    /**
     * Share type
     */
    private final ShareType shareType;

    /**
     * Share content
     */
    private final byte[] data;

    /**
     * Constructor with type {@link ShareType#kText} or {@link ShareType#kHtmlImage}
     * @param shareType {@link ShareType#kText} or {@link ShareType#kHtmlImage}
     * @param html text or HTML content
     */
    public ShareRequest(ShareType shareType, String html) {
        // Assertions run only when enabled, so without them any share type is accepted here.
        assert shareType == ShareType.kText || shareType == ShareType.kHtmlImage;

        this.shareType = shareType;
        // The string is sent as UTF-8 bytes; a null html throws NullPointerException.
        this.data = html.getBytes(Charset.forName("UTF-8"));
        // This view size is applied when none is given, including for kText, where it is still
        // passed to the service.
        width = 320;
        height = 568;
    }

    /**
     * Constructor with type {@link ShareType#kHtmlImage}
     * @param shareType {@link ShareType#kHtmlImage}
     * @param html HTML content
     * @param width the width of view to show
     * @param height the height of view to show
     */
    public ShareRequest(ShareType shareType, String html, int width, int height) {
        assert shareType == ShareType.kHtmlImage;

        this.shareType = shareType;
        this.data = html.getBytes(Charset.forName("UTF-8"));
        this.width = width;
        this.height = height;
    }

    /**
     * Constructor with type {@link ShareType#kImage}
     * @param shareType {@link ShareType#kImage}
     * @param data the image
     */
    public ShareRequest(ShareType shareType, byte[] data) {
        assert shareType == ShareType.kImage;

        this.shareType = shareType;
        // The caller's array is stored as is, so later changes to it alter what gets sent.
        this.data = data;
        // Images carry no view size; zero is sent in its place.
        this.width = 0;
        this.height = 0;
    }

    @Override
    final int request(long deviceIdMsb,
                      long deviceIdLsb, long rank, SbrcService service, SbrcServiceCallback callback)
            throws RemoteException {
        // Width and height go to the service for every share type, and the type is sent as its
        // numeric code.
        return service.requestShareFor(
                callback, deviceIdMsb, deviceIdLsb, rank,
                shareType.value, width, height, data);
    }

    /**
     * Get content data
     * @return content data, might be text, HTML string or image. See {@link #getShareType()}
     *  for its type.
     */
    public final byte[] getData() {
        // This returns the stored array itself, not a copy.
        return data;
    }

    /**
     * Get data height. Valid only if {@link #getShareType()} is {@link ShareType#kHtmlImage}
     * @return data height
     */
    public final int getHeight() {
        return height;
    }

    /**
     * Get data share type
     * @return {@link ShareType#kText}, {@link ShareType#kHtmlImage} or {@link ShareType#kImage}
     */
    public final ShareType getShareType() {
        return shareType;
    }

    /**
     * Get data width. Valid only if {@link #getShareType()} is {@link ShareType#kHtmlImage}
     * @return data width
     */
    public final int getWidth() {
        return width;
    }

}
