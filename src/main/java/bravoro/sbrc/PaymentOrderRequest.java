/*
 * Builds and carries a signed payment-order query for the remote service, and also reads the same
 * fields back from such a query. One constructor encodes the order fields into a fixed-order query
 * string. It signs that string with an uppercase SHA-1 hex digest of the string plus the secret,
 * then appends the signature. The other constructor parses an existing query and checks that its
 * required keys are present. Amounts travel as yuan text with two decimals and are held as whole
 * cents, converted by appendPrice and parsePrice, and request() hands the stored query to the
 * service.
 */
package bravoro.sbrc;

import android.net.Uri;
import android.os.RemoteException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

@SDKExported
public abstract class PaymentOrderRequest extends AsyncRequest<PaymentOrderResponse> {

    /**
     * 订单类型
     */
    @SDKExported
    public static enum Type {
        /**
         * 充值
         */
        kCredit("CREDIT"),

        /**
         * 物品
         */
        kProp("PROP"),

        /**
         * VIP 订阅
         */
        kVip("VIP");

        /**
         * The wire string; toString returns it, so urlEncode(type) writes text such as "CREDIT"
         * into orderType.
         */
        final String value;

        Type(String value) {
            this.value = value;
        }

        /**
         * Exact, case-sensitive match on the wire string; null or any other text gives null
         * instead of throwing, so a response with no orderType ends up with a null type.
         */
        public static final Type parse(String value) {
            if (kCredit.value.equals(value)) {
                return kCredit;
            } else if (kProp.value.equals(value)) {
                return kProp;
            } else if (kVip.value.equals(value)) {
                return kVip;
            } else {
                return null;
            }
        }

        @Override
        public final String toString() {
            return value;
        }
    }

    public static final int kPaymentOrderTypeCode = 0x6F70;

    public static final int kPaymentConfirmTypeCode = 0x6370;

    /**
     * The complete query including the signature; both constructors set it and request() sends it
     * unchanged.
     */
    public final String query;

    private final long merchantId;

    private final long priceRmbCents;

    private final String subject;

    private final String remarks;

    private final String orderCode;

    /**
     * The negative check runs before anything is built. The digest covers the query exactly as
     * built plus "&signSecret=" and the secret, e.g. "merchantId=7&...&extraData=&signSecret=s",
     * and only "&signature=" with the 40 hex characters is appended, so the secret itself never
     * enters query.
     */
    public PaymentOrderRequest(long merchantId, String secret, String order, Type type, long priceRmbCents, String subject, String notes, JSONObject custom) {
        if (priceRmbCents < 0L)
            throw new IllegalArgumentException("priceRmbCents must be nonnegative");
        StringBuilder request = buildQueryString(merchantId, order, type, priceRmbCents, subject, notes, custom);
        String signature = sha1Hex(request + "&signSecret=" + secret);
        this.query = request.append("&signature=").append(signature).toString();
        this.merchantId = merchantId;
        this.priceRmbCents = priceRmbCents;
        this.subject = subject;
        this.remarks = notes;
        this.orderCode = order;
    }

    /**
     * Wraps a query built elsewhere: merchantId, amount, subject and signature must be present or
     * IllegalArgumentException is thrown, and a non-numeric merchantId throws
     * NumberFormatException from parseLong; the signature stays inside query as given.
     */
    public PaymentOrderRequest(String query) {
        this.query = query;

        // Uri reads query parameters only from a whole URL, so the query is placed behind a
        // placeholder host; getQueryParameter also decodes the percent-encoding that urlEncode
        // added.
        Uri url = Uri.parse("http://www.example.com/?" + query);
        if (url.getQueryParameter("merchantId") == null)
            throw new IllegalArgumentException("'merchantId' is missing");
        merchantId = Long.parseLong(url.getQueryParameter("merchantId"));
        String amount = url.getQueryParameter("amount");
        if (amount == null)
            throw new IllegalArgumentException("'amount' is missing");
        priceRmbCents = parsePrice(amount);
        subject = url.getQueryParameter("subject");
        if (subject == null)
            throw new IllegalArgumentException("'subject' is missing");
        if (url.getQueryParameter("signature") == null)
            throw new IllegalArgumentException("'signature' is missing");

        // optional
        remarks = url.getQueryParameter("remarks");
        // remarks and orderCode stay null when their keys are absent.
        orderCode = url.getQueryParameter("merchantOrderNo");
    }

    /**
     * Turns decimal yuan text into cents, keeping at most two fraction digits without rounding;
     * null gives 0. "12" gives 1200; for "1.5" n - i is 2, adding 5 * 10 for 150; "12.345" takes
     * the default branch reading "34" for 1234; "7." gives 700. Unparseable text is caught and
     * keeps what was summed so far, so "" gives 0, and "-1.50" sums -100 + 50 = -50, clamped to 0.
     */
    static final long parsePrice(String price) {
        if (price == null)
            return 0L;
        long priceRmbCents = 0L;
        try {
            int i = price.indexOf('.');
            int n = price.length();
            if (i < 0) {
                priceRmbCents = Long.parseLong(price, 10) * 100L;
            } else {
                priceRmbCents = Long.parseLong(price.substring(0, i), 10) * 100L;
                switch (n - i) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        priceRmbCents += (price.charAt(i + 1) - '0') * 10L;
                        break;
                    default:
                        priceRmbCents += Long.parseLong(price.substring(i + 1, i + 3));
                        break;
                }
            }
        } catch (NumberFormatException ex) {
        }
        // reject negative price
        return Math.max(0L, priceRmbCents);
    }

    /**
     * null becomes an empty value, so the key is still written as "key="; UTF-8 is a standard
     * charset, and the catch only satisfies the checked exception.
     */
    private static final String urlEncode(Object object) {
        try {
            return object != null ? URLEncoder.encode(object.toString(), "UTF-8") : "";
        } catch (UnsupportedEncodingException ex) {
            return "";
        }
    }

    /**
     * Writes cents as yuan with exactly two decimals: 1234 gives "12.34", 5 gives "0.05", 0 gives
     * "0.00"; callers pass non-negative amounts.
     */
    public static final void appendPrice(StringBuilder out, long priceRmbCents) {
        out.append(priceRmbCents / 100L).append('.');
        out.append(String.format("%02d", priceRmbCents % 100L));
    }


    private static final char[] HEX_DIGITS = new char[] {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * SHA-1 of the UTF-8 bytes as 40 uppercase hex characters, high nibble first for each byte;
     * returns an empty string if no SHA1 provider exists.
     */
    private static final String sha1Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(text.getBytes(Charset.forName("UTF-8")));
            byte[] hashed = digest.digest();
            char[] hex = new char[2 * hashed.length];
            for (int i = 0; i < hashed.length; i++) {
                int v = hashed[i] & 0xFF;
                hex[2 * i] = HEX_DIGITS[v >>> 4];
                hex[2 * i + 1] = HEX_DIGITS[hashed[i] & 0xF];
            }
            return new String(hex);
        } catch (NoSuchAlgorithmException ex) {
            return "";
        }
    }

    /**
     * Keys are written in a fixed order, with every value URL-encoded and null as empty; the
     * signature is computed over this exact text, so any change of order or encoding changes it.
     * productName fills subject and policies fills remarks.
     */
    public static StringBuilder buildQueryString(long merchantId, String order, Type type, long priceRmbCents, String productName, String policies, JSONObject custom) {
        if (priceRmbCents < 0L)
            throw new InvalidParameterException("priceRmbCents must be nonnegative");
        StringBuilder request = new StringBuilder();
        request.append("merchantId=").append(merchantId)
            .append("&merchantOrderNo=").append(urlEncode(order))
            .append("&orderType=").append(urlEncode(type));
        request.append("&amount=");
        appendPrice(request, priceRmbCents);
        request.append("&subject=").append(urlEncode(productName))
            .append("&remarks=").append(urlEncode(policies))
            .append("&extraData=").append(urlEncode(custom));
        return request;
    }

    /**
     * Returns the service's answer; SbrcManager.request keeps a non-negative result as the pending
     * request id and completes a negative one at once with the negated code.
     */
    @Override
    final int request(long deviceIdMsb, long deviceIdLsb, long rank, SbrcService service, SbrcServiceCallback callback) throws RemoteException {
        return service.requestPaymentOrder(callback, deviceIdMsb, deviceIdLsb, rank, query);
    }

    public final long merchantId() {
        return merchantId;
    }

    public final String orderCode() {
        return orderCode;
    }

    public final long priceRmbCents() {
        return priceRmbCents;
    }

    public final String remarks() {
        return remarks;
    }

    public final String subject() {
        return subject;
    }

}
