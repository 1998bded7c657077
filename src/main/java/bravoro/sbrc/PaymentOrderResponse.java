/*
 * Turns the service's JSON answer about a payment order into an immutable value, or builds a value
 * that holds only an error message. create reads every field with the lenient org.json opt
 * accessors, so absent or malformed fields become 0, "" or null instead of failing. Only text that
 * is not a JSON object makes create return null. Amount and order type are decoded with
 * PaymentOrderRequest's parsePrice and Type.parse, and both timestamps with one shared formatter
 * parsed under its own lock.
 */
package bravoro.sbrc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

@SDKExported
public class PaymentOrderResponse {

    /**
     * 支付方式
     */
    @SDKExported
    public static enum Method {
        k910app,
        kAlipay,
        kWeChat,
        kOther;

        /**
         * Any unknown or absent value (optString gives "") maps to kOther, so create never leaves
         * method null; only createErrorOnly does.
         */
        public static final Method parse(String value) {
            if ("SHOUMENG".equals(value)) {
                return k910app;
            } else if ("ALIPAY".equals(value)) {
                return kAlipay;
            } else if ("WECHAT".equals(value)) {
                return kWeChat;
            } else {
                return kOther;
            }
        }
    }

    public final long orderId;

    public final String orderCode;

    public final long merchantId;

    public final long priceRmbCents;

    public final PaymentOrderRequest.Type orderType;

    public final Method method;

    public final Date orderDate;

    public final Date completionDate;

    public final String subject;

    public final String remarks;

    public final JSONObject extraData;

    public final String errorMessage;

    /**
     * Times are read as yyyy-MM-dd HH:mm:ss in Asia/Shanghai local time, whatever the device time
     * zone is. SimpleDateFormat is not thread-safe, so each parse holds its lock.
     */
    static private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    static {
        // Runs once when the class loads, before any parse, so every timestamp is read in the
        // Shanghai zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    private PaymentOrderResponse(long orderId, long merchantId, String orderCode, long priceRmbCents, PaymentOrderRequest.Type orderType,
            Method method, Date orderDate, Date completionDate, String subject, String remarks, JSONObject extraData, String errorMessage) {
        this.orderId = orderId;
        this.merchantId = merchantId;
        this.orderCode = orderCode;
        this.priceRmbCents = priceRmbCents;
        this.orderType = orderType;
        this.method = method;
        this.orderDate = orderDate;
        this.completionDate = completionDate;
        this.subject = subject;
        this.remarks = remarks;
        this.extraData = extraData;
        this.errorMessage = errorMessage;
    }

    /**
     * A missing key gives 0 for the ids, "" for the strings, null for orderType and dates, and 0
     * cents via parsePrice(""); null is returned only when the outer JSONObject constructor
     * throws.
     */
    public static PaymentOrderResponse create(String json) {
        PaymentOrderResponse response = null;
        try {
            JSONObject rawData = new JSONObject(json);
            long orderId = rawData.optLong("orderId", 0L);
            long merchantId = rawData.optLong("merchantId", 0L);
            String orderCode = rawData.optString("merchantOrderNo");
            PaymentOrderRequest.Type orderType = PaymentOrderRequest.Type.parse(rawData.optString("orderType"));
            long priceRmbCents = PaymentOrderRequest.parsePrice(rawData.optString("amount"));
            String subject = rawData.optString("subject");
            String remarks = rawData.optString("remarks");
            // optString gives "" for an absent key, which the nested JSONObject rejects, leaving
            // extraData null without ending the outer parse; a nested object is returned as its
            // JSON text and parsed again.
            String rawDataExtraData = rawData.optString("extraData");
            JSONObject extraData = null;
            if (rawDataExtraData != null) {
                try {
                    extraData = new JSONObject(rawDataExtraData);
                } catch (JSONException ex) {
                    /* ignored */
                }
            }
            // An absent orderTime reads as "", which throws ParseException and leaves the date
            // null.
            Date orderDate = null;
            try {
                synchronized (dateFormat) {
                    orderDate = dateFormat.parse(rawData.optString("orderTime"));
                }
            } catch (ParseException ex) {
                /* ignored */
            }
            Method method = Method.parse(rawData.optString("paymentMethod"));
            Date completionDate = null;
            try {
                synchronized (dateFormat) {
                    completionDate = dateFormat.parse(rawData.optString("completeTime"));
                }
            } catch (ParseException ex) {
                /* ignored */
            }
            // Absent errMsg yields "" rather than null.
            String errorMessage = rawData.optString("errMsg");
            response = new PaymentOrderResponse(orderId, merchantId, orderCode, priceRmbCents, orderType, method, orderDate,
                    completionDate, subject, remarks, extraData, errorMessage);
        } catch (JSONException ex) {
            /* ignored */
        }
        return response;
    }

    /**
     * Needs no JSON: the two ids and the price are 0, and every other field except errorMessage is
     * null.
     */
    public static PaymentOrderResponse createErrorOnly(String errorMessage) {
        return new PaymentOrderResponse(0L, 0L, null, 0L, null, null, null, null, null, null, null, errorMessage);
    }

}
