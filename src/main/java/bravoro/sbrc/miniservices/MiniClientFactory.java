package bravoro.sbrc.miniservices;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactory;
import bravoro.sbrc.Event;
import bravoro.sbrc.Identity;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.SbrcServiceCallback;
import bravoro.sbrc.client.SystemKey;
import bravoro.sbrc.edgemenu.EdgeServiceProvider;
import bravoro.sbrc.edgemenu.MenuController;
import bravoro.sbrc.edgemenu.RemoteKey;
import bravoro.sbrc.payment.PaymentDialogActivity;

public class MiniClientFactory extends ClientFactory {
    
    private BaseServiceNative nativeService;
    private MenuController overlay;
    private final int count;
    private boolean landscape;
    private RightMenu rightMenu;
    
    public MiniClientFactory() {
        this.count = 5;
        this.rightMenu = RightMenu.getVisibleMenu();
    }
    
    public static void initStatics() {
    }
    
    public static void releaseStatics() {
    }
    
    public MenuController getOverlay() {
        return this.overlay;
    }

    public void setRightMenu(RightMenu menu) {
        this.rightMenu = menu;
    }

    public final void handleKey(RemoteKey key) {
        Instrumentation it = new Instrumentation();
        int code;
        if (key == RemoteKey.kMenu) {
            code = KeyEvent.KEYCODE_MENU;
        } else if (key == RemoteKey.kBack) {
            code = KeyEvent.KEYCODE_BACK;
        } else if (key == RemoteKey.kVolume) {
            // Show the menu.
            overlay.setListener(this);
            this.nativeService.setServiceState(new EdgeServiceProvider(this));
            return;
        } else if (key == RemoteKey.kHome) {
            code = KeyEvent.KEYCODE_HOME;
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                this.nativeService.getContext().startActivity(intent);
                return;
            } catch (java.lang.RuntimeException e) {
                // Fall-back
            }
        } else {
            return;
        }
        it.sendKeyDownUpSync(code);
    }
    
    protected final void handleSystemKey(SystemKey key) {
        // A decorator's overlay is its delegate's.
        final MenuController overlay = getOverlay();
        if (key == SystemKey.kVolumeUp) {
            overlay.setListener(null);
            overlay.adjustVolume(5);
            overlay.scheduleSoundHide();
        } else if (key == SystemKey.kVolumeDown) {
            overlay.setListener(null);
            overlay.adjustVolume(-5);
            overlay.scheduleSoundHide();
        } 
    }
    
    protected final void setUp(BaseServiceNative nativeService, FrameLayout layout, int[] screenSize) {
        this.nativeService = nativeService;
        this.overlay = new MenuController(this.nativeService.getContext(), layout, screenSize);
    }
    
    protected int getEventMask() {
        return Event.kPan;
    }

    void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * Dispatch a payment dialog.
     * @param callback The service callback for the payment.
     * @param uuidMost The most significant bits of the remote uuid.
     * @param uuidLeast The least significant bits of the remote uuid.
     * @param message The message sent with the payment request.
     * @return true if the dialog was properly presented.
     */
    protected boolean dispatch(SbrcServiceCallback callback, long uuidMost,
            long uuidLeast, String message) {
        return PaymentDialogActivity.startPayment(this.nativeService,
                callback, uuidMost, uuidLeast, message, this);
    }
     
    /**
     * Make {@link #nativeService} handle input from this client.
     */
    public final void register() {
        this.nativeService.setServiceState(this);
    }

    @Override
    public final Client create() {
        MiniClient client = createClient();
        client.internalSetLandscape(landscape);
        client.setFactory(this);
        return client;
    }

    protected MiniClient createClient() {
        return new MiniClient();
    }

    public RightMenu getRightMenu() {
        return this.rightMenu;
    }

    @Override
    public Client moveIn(Identity identity, ClientFactory factory,
            Object serializedState) {
        return (Client) serializedState;
    }

    @Override
    public Object moveOut(Client client, Identity identity, ClientFactory factory) {
        return client;
    }
    
    protected int resolveCode(BaseServiceNative sender, int requestCode, int resultCode) {
        return requestCode;
    };

}
