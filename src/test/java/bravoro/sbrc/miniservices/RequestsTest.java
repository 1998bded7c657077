/*
 * Tests the engine service's request handling with the manager bound in process and one phone
 * connected. It covers the payment flow, in which a PaymentWindowActivity started by the service
 * is steered by the phone's taps and swipes through order and confirmation replies. It also covers
 * APK install from a local HttpServer, and requests that are answered at once. Results are read
 * from the native library's kept values on the binder, where the request id comes first, from the
 * window's views and from the app's onResult calls.
 */
package bravoro.sbrc.miniservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import bravoro.sbrc.PaymentOrderRequest;
import bravoro.sbrc.PaymentOrderResponse;
import bravoro.sbrc.Recorder;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.StandIn;
import bravoro.sbrc.client.Phone;
import bravoro.sbrc.payment.PaymentConfirmService;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The engine service's requests: the payment window, app install and the phone's other requests. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SbrcManager manager = SbrcManager.instance;
    /**
     * Each payment result the app receives, recorded as "code orderCode".
     */
    private final List<String> results = new ArrayList<>();
    private Bound bound;
    private UUID phone;
    private ActivityController<PaymentWindowActivity> window;

    @Before
    public void bind() throws Exception {
        bound = Bound.inProcess(app);
        Recorder.install(manager);
        phone = new Phone().device;
        bound.engine.connect(phone, UUID.randomUUID(), "Ann");
    }

    @After
    public void close() {
        // Some tests destroy the window themselves, so it is torn down here only if it is still
        // alive.
        if (window != null && !window.get().isDestroyed()) {
            window.pause().stop().destroy();
        }
        bound.close();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String kept(String key) {
        return StandIn.of(bound.binder).get(key);
    }

    private static int requestId(String kept) {
        // The request id is the first space-separated field of a kept request.
        return Integer.parseInt(kept.split(" ")[0]);
    }

    /** The app orders "Armor" for 2.50 yuan; the payment window opens. */
    private int order() {
        // The amount 250 is shown by the window as ¥2.50.
        manager.request(phone, new PaymentOrderRequest(42L, "secret", "order-1", PaymentOrderRequest.Type.kProp, 250L,
                "Armor", "one use", null) {
            @Override
            protected void onResult(int code, PaymentOrderResponse result) {
                results.add(code + " " + (result == null ? null : result.orderCode));
            }
        });
        // A window is built only when the service started an activity, so a second order() leaves
        // window on the first one.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null) {
            window = Robolectric.buildActivity(PaymentWindowActivity.class, started).setup();
        }
        // Returns the id the service used for the order it sent to the native library.
        return requestId(kept("requestPaymentOrder"));
    }

    /** What the window shows: its layout's button words, and the subject line where it has one. */
    private String shown() {
        idle();
        // Every child of the inner panel is cast to TextView, so a layout child of any other kind
        // would throw.
        ViewGroup panel = (ViewGroup) ((ViewGroup) window.get().findViewById(android.R.id.content)).getChildAt(0);
        panel = (ViewGroup) panel.getChildAt(0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < panel.getChildCount(); i++) {
            View view = panel.getChildAt(i);
            text.append(text.length() > 0 ? " " : "").append(((TextView) view).getText());
        }
        return text.toString();
    }

    private Button focused() {
        return (Button) window.get().getWindow().getDecorView().findFocus();
    }

    @Test
    public void aConfirmedPaymentShowsSuccessAndAnswersTheAppWithTheOrder() {
        int orderId = order();
        assertTrue(bound.binder.getServiceState() instanceof PaymentConfirmService);
        assertEquals("Armor one use \u00A52.50 Cancel", shown());
        // A second order while one is open is answered at once with code 11 and no response, and
        // the open window is kept.
        order();
        assertEquals(List.of("11 null"), results);

        // Once the order succeeds, only Cancel is shown while the service asks for confirmation
        // with 5000, merchant 42, amount 250, the order id and order-1.
        bound.engine.asyncResponse(orderId, 0, PaymentOrderRequest.kPaymentOrderTypeCode, null, phone);
        assertEquals("Cancel", shown());
        String confirm = kept("requestPaymentConfirm");
        assertTrue(confirm, confirm.contains(" 5000 42 250 " + orderId + " order-1"));
        String json = "{\"merchantOrderNo\": \"order-1\", \"amount\": \"2.50\"}";
        // The confirmation's JSON completes the payment: the window offers Close and the app gets
        // code 0 with order-1.
        bound.engine.asyncResponse(requestId(confirm), 0, PaymentOrderRequest.kPaymentConfirmTypeCode,
                json.getBytes(StandardCharsets.UTF_8), phone);
        assertEquals("Armor one use \u00A52.50 Close", shown());
        assertEquals(List.of("11 null", "0 order-1"), results);

        // Close holds focus, and after the window goes the service state returns to
        // MiniClientFactory.
        focused().performClick();
        window.pause().stop().destroy();
        assertEquals(MiniClientFactory.class, bound.binder.getServiceState().getClass());
    }

    @Test
    public void anOrderWithNoAmountIsRefused() {
        // A zero-amount order with a null request is refused with -8 and opens no window.
        assertEquals(-8, bound.binder.requestPaymentOrder(bound.callback(), 0, 0, 0, null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void thePhoneSteersRetryAndCancelOnTheWindow() {
        int orderId = order();
        // A failed order (code 1) offers Retry and Cancel with Retry focused; a phone tap clicks
        // the focused button, and the retry sends a confirmation request.
        bound.engine.asyncResponse(orderId, 1, PaymentOrderRequest.kPaymentOrderTypeCode, null, phone);
        assertEquals("Retry Cancel", shown());
        assertEquals("Retry", focused().getText().toString());
        bound.engine.tap(phone, 1, 1);
        assertEquals("Cancel", shown());
        int confirmId = requestId(kept("requestPaymentConfirm"));
        // A failed confirmation (code 3) offers Retry and Cancel again.
        bound.engine.asyncResponse(confirmId, 3, PaymentOrderRequest.kPaymentConfirmTypeCode, null, phone);
        assertEquals("Retry Cancel", shown());
        // A swipe with direction 0 moves focus to Cancel, and one with 180 moves it back to Retry.
        bound.engine.swipe(phone, 1, 1, 0, 0);
        idle();
        assertEquals("Cancel", focused().getText().toString());
        bound.engine.swipe(phone, 1, 1, 180, 0);
        idle();
        assertEquals("Retry", focused().getText().toString());
        bound.engine.swipe(phone, 1, 1, 0, 0);
        idle();
        // Tapping on Cancel answers the app with code 4 and no order, and finishes the window.
        bound.engine.tap(phone, 1, 1);
        idle();
        assertEquals(List.of("4 null"), results);
        assertTrue(window.get().isFinishing());
        window.pause().stop().destroy();
        assertEquals(MiniClientFactory.class, bound.binder.getServiceState().getClass());
    }

    @Test
    public void aFailedOrderIsPassedToTheAppAndBackClosesTheWindow() {
        int orderId = order();
        // Back is ignored while the order is pending.
        window.get().onBackPressed();
        assertTrue(!window.get().isFinishing());
        // A failed order (code 5) leaves only Close and passes code 5 to the app; Back then
        // finishes the window.
        bound.engine.asyncResponse(orderId, 5, PaymentOrderRequest.kPaymentOrderTypeCode, null, phone);
        assertEquals("Close", shown());
        assertEquals(List.of("5 null"), results);
        window.get().onBackPressed();
        assertTrue(window.get().isFinishing());
    }

    private String installs() {
        return kept("installAppResult");
    }

    @Test
    public void anInstallRequestDownloadsTheApkAndStartsTheInstaller() throws Exception {
        byte[] apk = new byte[10000];
        // Port 0 lets the system choose a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
            bound.engine.installApp(phone, 5, "com.example.game", 3, url);
            // Polls for at most 500 rounds, each running 10 ms of looper time and sleeping 10 ms
            // of real time so that work on other threads and work posted to the main looper both
            // progress, until the last kept step ends in " 5 0 0 0 2".
            for (int i = 0; i < 500 && (installs() == null || !installs().endsWith(" 5 0 0 0 2")); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } finally {
            server.stop(0);
        }
        String id = StandIn.id(phone);
        // Each step holds the device id, request 5, code 0, the bytes done and the total, and a
        // last number that is 0 on the first step and 1 then 2 on the final ones; the download
        // ends at 10000 of 10000.
        String[] steps = installs().split(" ; ");
        assertEquals(id + " 5 0 0 0 0", steps[0]);
        assertEquals(id + " 5 0 10000 10000 0", steps[steps.length - 3]);
        assertEquals(id + " 5 0 0 0 1", steps[steps.length - 2]);
        assertEquals(id + " 5 0 0 0 2", steps[steps.length - 1]);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer is given the 10000-byte file saved in the app's cache directory.
        assertEquals(10000, new File(installer.getData().getPath()).length());
        assertEquals(app.getCacheDir(), new File(installer.getData().getPath()).getParentFile());
    }

    @Test
    public void anInstalledPendingOrBadRequestIsAnsweredAtOnce() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        installed.versionCode = 4;
        shadowOf(app.getPackageManager()).installPackage(installed);
        String id = StandIn.id(phone);
        // A request for a version already installed is answered at once with 1200.
        bound.engine.installApp(phone, 1, "com.example.installed", 4, "http://127.0.0.1:9/a.apk");
        // An unusable URL is answered with 8.
        bound.engine.installApp(phone, 2, "com.example.bad", 1, "not a url");
        bound.engine.installApp(phone, 3, "com.example.slow", 1, "http://127.0.0.1:9/slow.apk");
        // A second request for a package whose install is pending is refused with 11, while the
        // first is accepted with 0. Nothing serves port 9, so only the first four answers are
        // compared.
        bound.engine.installApp(phone, 4, "com.example.slow", 1, "http://127.0.0.1:9/slow.apk");
        idle();
        List<String> answers = List.of(installs().split(" ; "));
        assertEquals(List.of(id + " 1 1200 0 0 2", id + " 2 8 0 0 2", id + " 3 0 0 0 0", id + " 4 11 0 0 2"),
                answers.subList(0, 4));
    }

    @Test
    public void thePhonesOtherRequestsAreAnsweredAsUnsupported() {
        String id = StandIn.id(phone);
        // Each unsupported request is answered with code 3 under asyncResult, after the device and
        // request id.
        bound.engine.screenshot(phone, 11);
        assertEquals(id + " 11 3", kept("asyncResult"));
        bound.engine.listApps(phone, 12);
        assertEquals(id + " 12 3", kept("asyncResult"));
        bound.engine.appIcon(phone, 13, "com.example.game");
        assertEquals(id + " 13 3", kept("asyncResult"));
        bound.engine.media(phone, 14, "movie.mp4");
        assertEquals(id + " 14 3", kept("asyncResult"));
        bound.engine.startApp(phone, 15, "com.example.game");
        assertEquals(id + " 15 3", kept("asyncResult"));
        bound.engine.uninstallApp(phone, 16, "com.example.game");
        assertEquals(id + " 16 3", kept("asyncResult"));
        bound.engine.cancelInstallApp(phone, 17, "com.example.game");
        // Cancelling an install writes no asyncResult, so the answer for request 16 is still kept,
        // and no install result exists.
        assertEquals(id + " 16 3", kept("asyncResult"));
        assertNull(installs());
        assertNotNull(bound.binder.getCallback());
    }
}
