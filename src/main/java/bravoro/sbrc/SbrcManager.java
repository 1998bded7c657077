package bravoro.sbrc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.ConditionVariable;
import android.os.RemoteException;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理与遥控引擎的连接并提供主要的 API。
 *
 */
@SDKExported
public final class SbrcManager {

    /**
     * <code>SbrcManager</code> 的实例。
     */
    public static final SbrcManager instance = new SbrcManager();

    private Context context;

    private byte[] icon;

    private String publishedData;

    /**
     * Null until a service is set, and again after any RemoteException. Methods that call it
     * without a null check should only be used once binding has completed.
     */
    SbrcService service;

    /**
     * Kept until reconnect() runs it. Only the latest callback is stored.
     */
    private Runnable readyCallback;

    private ClientEventDispatcher serviceCallback;

    private final ServiceConnection connection = new SbrcManagerConnection(this);

    /** True from a successful bindService until destroy unbinds. */
    private boolean bound;

    private final ClientRegistry clientRegistry = new ClientRegistry();

    /**
     * Keyed by the request id the service returns. An entry stays here until deliverResult removes
     * it.
     */
    private final SparseArray<AsyncRequest<?>> pendingRequests = new SparseArray<AsyncRequest<?>>();

    private SbrcManager() { }

    /**
     * A null service turns the null-guarded methods into no-ops until a new service is set.
     */
    final void resetService() {
        this.service = null;
    }

    /**
     * The entry is removed before the callback runs. A repeated result for the same id is
     * therefore ignored, and the callback may start a new request that reuses the id.
     */
    final void deliverResult(int requestId, int result, Object data) {
        AsyncRequest request = pendingRequests.get(requestId);
        pendingRequests.delete(requestId);
        if (request != null)
            request.onResult(result, data);
    }

    final void registerIdentity(Identity identity) {
        clientRegistry.connect(identity);
    }

    final void handleDisconnect(UUID deviceId, DisconnectReason reason) {
        clientRegistry.disconnect(deviceId, reason);
    }

    final void handleIdentityUpdate(UUID deviceId, UUID userId, String nickname) {
        clientRegistry.updateIdentity(deviceId, userId, nickname);
    }

    /**
     * 获取所有设备的 ID。
     *
     * @return 设备 ID 的列表。
     */
    public final List<UUID> allClientIds() {
        // Copies the keys, so the list is a fixed-size snapshot that later registry changes do not
        // affect.
        return Arrays.asList(clientRegistry.entries.keySet().toArray(new UUID[this.clientRegistry.entries.size()]));
    }

    /**
     * 获取所有的 <code>Client</code>。
     *
     * @return <code>Client</code> 的列表。
     */
    public final List<Client> allClients() {
        final ClientRegistry reg = this.clientRegistry;
        // The array is sized before the loop, so the registry must not change while this runs.
        Client[] clients = new Client[reg.entries.size()];
        int i = 0;
        for (final ClientRegistry.ClientEntry entry : reg.entries.values())
            clients[i++] = entry.client;
        return Arrays.asList(clients);
    }

    /**
     * The name and icon are republished before the ready callback runs. Any RemoteException drops
     * the service and skips both the callback and identity registration.
     */
    final void reconnect() {
        Identity[] identities;
        try {
            identities = service.getIdentities(serviceCallback);
            service.publish(publishedData);
            service.setIcon(icon);
            if (readyCallback != null)
                readyCallback.run();
        } catch (RemoteException ex) {
            this.service = null;
            return;
        }
        if (identities == null)
            return;
        for (Identity id : identities)
            registerIdentity(id);
    }

    final byte[] captureScreenshot() {
        // The one-element array lets the UI-thread task hand back its bytes. A context that is not
        // an Activity returns null without waiting.
        final byte[][] buffer = new byte[][] {null,};
        final ConditionVariable done = new ConditionVariable();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new ScreenshotTask(this, activity, buffer, done));
            // Waits with no timeout until done is opened.
            done.block();
        }
        return buffer[0];
    }

    /**
     * 获取指定设备 ID 关联的的 <code>Client</code>。
     *
     * @param deviceId 设备 ID。
     * @return 找到的 <code>Client</code>。
     */
    public final Client clientWithId(UUID deviceId) {
        return clientRegistry.getClient(deviceId);
    }

    /**
     * 释放所有资源。
     *
     * @param context  初始化时传入的同一个 <code>Context</code>。
     */
    public final void destroy(Context context) {
        // Unbinds while a binding is held, even before the service arrives or after a
        // RemoteException has cleared the field.
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        service = null;
    }

    /**
     * 断开设备连接。
     *
     * @param deviceId 要断开连接的设备的 ID。
     */
    public final void disconnect(UUID deviceId) {
        try {
            service.disconnect(deviceId.getMostSignificantBits(), deviceId.getLeastSignificantBits());
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 为指定设备启用多击模式。
     *
     * @param deviceId 开启多击模式的设备的 ID。
     * @param enabled <code>true</code> 表示开启多击模式，<code>false</code>则相反。
     */
    public final void enableMultipleTapDelay(UUID deviceId, boolean enabled) {
        try {
            service.enableMultipleTapDelay1(deviceId.getMostSignificantBits(), deviceId.getLeastSignificantBits(), enabled);
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 启用多击模式。
     *
     * @param enabled <code>true</code> 表示启用多击模式，<code>false</code>则相反。
     */
    public final void enableMultipleTapDelay(boolean enabled) {
        try {
            service.enableMultipleTapDelay(enabled);
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 获取指定设备的元数据。
     *
     * @param deviceId 设备 ID。
     * @return 元数据。可能为空对象。
     */
    public final JSONObject getFeatures(UUID deviceId) {
        String json;
        try {
            json = service.getFeatures(deviceId.getMostSignificantBits(), deviceId.getLeastSignificantBits());
        } catch (RemoteException ex) {
            // An empty string fails to parse, so a failed call yields an empty JSONObject, never
            // null.
            json = "";
            service = null;
        }
        JSONObject dictionary;
        try {
            dictionary = new JSONObject(json);
        } catch (JSONException ex) {
            dictionary = new JSONObject();
        }
        return dictionary;
    }

    /**
     * 获取指定设备的操作系统。
     *
     * @param deviceId 设备 ID。
     * @return 设备的操作系统。
     */
    public final ClientPlatform getPlatform(UUID deviceId) {
        // When the call fails, 0 is what reaches ClientPlatform.valueOf.
        int platform = 0;
        try {
            platform = service.getPlatform(deviceId.getMostSignificantBits(), deviceId.getLeastSignificantBits());
        } catch (RemoteException ex) {
            service = null;
        }
        return ClientPlatform.valueOf(platform);
    }

    /**
     * 获取指定设备的屏幕分辨率。
     *
     * @param deviceId 获取屏幕分辨率的设备的 ID。
     * @return 屏幕分辨率。
     */
    public final Point getSize(UUID deviceId) {
        // width in the high 16 bits, height in the low 16 bits; defaults to 320x568
        int size = 0x1400238;
        try {
            size = service.getScreenSize(deviceId.getMostSignificantBits(), deviceId.getLeastSignificantBits());
        } catch (RemoteException ex) {
            service = null;
        }
        // The mask after the shift discards sign extension from the high half.
        return new Point(size >> 16 & 0xFFFF, size & 0xFFFF);
    }

    /**
     * 获取指定设备的客户端应用程序版本。
     *
     * @param deviceId 设备 ID。
     * @return 客户端应用程序版本，格式为主版本，次版本，修订号。
     */
    public final byte[] getVersion(UUID deviceId) {
        int version = 0;
        try {
            version = service.getVersion(deviceId.getMostSignificantBits(), deviceId.getLeastSignificantBits());
        } catch (RemoteException ex) {
            service = null;
        }
        // Major, minor and revision are bits 16-23, 8-15 and 0-7 of the service's answer.
        return new byte[] {
            (byte) (version >> 16), (byte) (version >> 8), (byte) version
        };
    }

    /**
     * 获取指定 ID 的 <code>Identity</code>。
     *
     * @param deviceId 设备 ID。
     * @return 指定设备 ID 的 <code>Identity</code>。
     */
    public final Identity identity(UUID deviceId) {
        ClientRegistry.ClientEntry entry = clientRegistry.entries.get(deviceId);
        return entry == null ? null : entry.identity;
    }

    /**
     * 初始化遥控 SDK。
     *
     * @param context 应用程序环境。
     * @return 如果连接到遥控引擎成功，返回 <code>true</code>，否则返回 <code>false</code>。
     */
    public final boolean initialize(Context context) {
        // Each call replaces any earlier dispatcher.
        serviceCallback = new ClientEventDispatcher(this);
        this.context = context;
        // These are tried in order, and the first successful bindService wins; the last entry is
        // this app's own package. A true result only means binding started, and the service
        // arrives later through the connection.
        String[][] tuples = new String[][] {
                {"tv.normal.services", "tv.normal.services.SbrcService"},
                {"bravoro.sbrc.services", "bravoro.sbrc.services.SbrcService"},
                {context.getPackageName(), "bravoro.sbrc.services.SbrcService"} // from self
        };
        for (String[] tuple : tuples) {
            Intent intent = new Intent(tuple[1]);
            intent.addCategory(tuple[1]);
            intent.setPackage(tuple[0]);
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT))
                return bound = true;
        }
        return false;
    }

    /**
     * 使用指定的遥控引擎服务对遥控 SDK 进行初始化。
     *
     * @param service 遥控引擎服务。
     */
    public final void internalInitialize(SbrcService service) {
        // Ignored while a service is already set. A new dispatcher receives the service's events
        // and results, as after initialize(Context).
        if (this.service == null) {
            this.service = service;
            this.serviceCallback = new ClientEventDispatcher(this);
        }
    }

    /**
     * 停止处理遥控引擎的事件。通常在进入活动的暂停状态时调用。
     */
    public final void pause() {
        if (service != null) {
            try {
                service.unregister(serviceCallback);
            } catch (RemoteException ex) {
                service = null;
            }
        }
    }

    /**
     * 发布当前的客户端应用程序的可用性信息。这个方法已被弃用。
     *
     * @param data 要发布的数据。
     */
    @Deprecated
    public final void publish(String data) {
        if (service != null) {
            try {
                service.publish(data);
            } catch (RemoteException ex) {
                service = null;
            }
        }
        // Stored even when there is no service or the call fails, so reconnect() republishes it.
        publishedData = data;
    }

    /**
     * 发起 <code>AsyncRequest</code>。
     *
     * @param id 设备 ID。
     * @param request <code>AsyncRequest</code>。
     */
    public final void request(UUID id, AsyncRequest<?> request) {
        request(id, request, Long.MAX_VALUE);
    }

    /**
     * 发起 <code>AsyncRequest</code>。
     *
     * @param id 设备 ID。
     * @param request <code>AsyncRequest</code>。
     * @param rank 传递给请求的数值，默认为 <code>Long.MAX_VALUE</code>。
     */
    public final void request(UUID id, AsyncRequest<?> request, long rank) {
        // With no service the request is dropped, and onResult is never called.
        if (service != null) {
            try {
                int result = request.request(id.getMostSignificantBits(), id.getLeastSignificantBits(), rank, service, serviceCallback);
                // A result of zero or more is a request id that deliverResult completes later. A
                // negative result completes the request at once with its positive value, so -3
                // gives onResult(3, null).
                if (result >= 0)
                    pendingRequests.append(result, request);
                else
                    request.onResult(-result, null);
            } catch (RemoteException ex) {
                // A RemoteException completes the request at once with kDestroyed, and only then
                // drops the service.
                request.onResult(AsyncRequest.kDestroyed, null);
                service = null;
            }
        }
    }

    /**
     * 恢复处理遥控引擎的事件。通常在进入活动的前景时调用。
     */
    public final void resume() {
        if (service != null) {
            // The service fills valid[0]. The first valid[0] identities are registered, and every
            // one after them is reported as disconnected.
            int[] valid = new int[] {
                0
            };
            Identity[] identities;
            int i;
            try {
                identities = service.getIdentitiesFor(serviceCallback, valid);
                i = 0;
            } catch (RemoteException ex) {
                service = null;
                return;
            }
            while (i < valid[0])
                registerIdentity(identities[i++]);
            while (i < identities.length)
                handleDisconnect(identities[i++].deviceId, DisconnectReason.kPeerDisconnect);
        }
    }

    /**
     * 设置客户端就绪的回调。
     *
     * @param callback 回调。
     */
    public final void runWhenReady(Runnable callback) {
        // Runs at once when a service is held. Otherwise the callback replaces any earlier one and
        // waits for reconnect().
        if (service != null) {
            callback.run();
        } else {
            this.readyCallback = callback;
        }
    }

    /**
     * 设置创建 <code>Client</code> 的工厂。
     *
     * @param delegate <code>Client</code> 工厂。
     */
    public final void setClientFactory(ClientFactory delegate) {
        clientRegistry.setFactory(delegate);
    }

    /**
     * 发布客户端应用程序的图标。
     *
     * @param icon 图标数据。
     */
    public final void setIcon(byte[] icon) {
        if (service != null) {
            try {
                service.setIcon(icon);
            } catch (RemoteException ex) {
                service = null;
            }
        }
        // Kept so that reconnect() can republish it, the same as publishedData.
        this.icon = icon;
    }

    /**
     * 设置长按手势的时长。
     *
     * @param delta 时长。
     */
    public final void setLongPressDuration(long delta) {
        try {
            service.setLongPressDuration(delta);
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 设置指定设备的长按手势的时长。
     *
     * @param deviceId 设备 ID。
     * @param delta 时长。
     */
    public final void setLongPressDuration(UUID deviceId, long delta) {
        try {
            service.setLongPressDuration1(deviceId.getMostSignificantBits(), deviceId.getLeastSignificantBits(), delta);
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 设置右侧菜单。
     *
     * @param menu 菜单类型。
     */
    public final void setRightMenu(RightMenu menu) {
        try {
            service.setRightMenu(menu);
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 设置滑动手势的距离。
     *
     * @param distance 距离。
     */
    public final void setSwipeDistance(int distance) {
        try {
            service.setSwipeDistance(distance);
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 为所有的设备设置用户界面模式。
     *
     * @param mode 用户界面模式。
     */
    public final void setUserInterfaceMode(UserInterfaceMode mode) {
        try {
            // mode.interactionTypes must hold at least four entries.
            service.setUserInterfaceMode(mode.interactionTypes[0].value, mode.interactionTypes[1].value,
                    mode.interactionTypes[2].value, mode.interactionTypes[3].value, mode.rows, mode.columns, mode.isLandscape);
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 设置指定设备的用户界面模式。
     *
     * @param deviceId 设备 ID。
     * @param mode 用户界面模式。
     */
    public final void setUserInterfaceMode(UUID deviceId, UserInterfaceMode mode) {
        try {
            service.setUserInterfaceMode1(deviceId.getMostSignificantBits(), deviceId.getLeastSignificantBits(),
                    mode.interactionTypes[0].value, mode.interactionTypes[1].value,
                    mode.interactionTypes[2].value, mode.interactionTypes[3].value, mode.rows, mode.columns, mode.isLandscape);
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 为所有的设备订阅指定类型的事件。
     *
     * @param eventTypes 事件类型的整数掩码。
     */
    public final void subscribe(int eventTypes) {
        subscribe(eventTypes, SubscriptionAction.kSubscribe);
    }

    /**
     * 为所有的设备订阅或取消订阅指定类型的事件。
     *
     * @param eventTypes 事件类型的整数掩码。
     * @param action 订阅动作。
     */
    public final void subscribe(int eventTypes, SubscriptionAction action) {
        try {
            service.subscribe(eventTypes, action.ordinal());
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 为指定设备订阅指定类型的事件。
     *
     * @param client 设备的代理。
     * @param eventTypes 事件类型。
     */
    public final void subscribe(Client client, int eventTypes) {
        subscribe(client, eventTypes, SubscriptionAction.kSubscribe);
    }

    /**
     * 为指定设备订阅或取消订阅指定类型的事件。
     *
     * @param client 设备的代理。
     * @param eventTypes 事件类型。
     * @param action 订阅动作。
     */
    public final void subscribe(Client client, int eventTypes, SubscriptionAction action) {
        try {
            // A Client linked to several devices gets one call per device. A RemoteException stops
            // the loop part-way through.
            for (UUID deviceId : clientRegistry.findDeviceIds(client))
                service.subscribe1(deviceId.getMostSignificantBits(), deviceId.getLeastSignificantBits(), eventTypes, action.ordinal());
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 为指定设备订阅指定类型的事件。
     *
     * @param deviceId 设备 ID。
     * @param events 事件类型的掩码。
     */
    public final void subscribe(UUID deviceId, int events) {
        subscribe(deviceId, events, SubscriptionAction.kSubscribe);
    }

    /**
     * 为指定设备订阅或取消订阅指定类型的事件。
     *
     * @param deviceId 设备 ID。
     * @param events 一个或多个事件类型的掩码。
     * @param action 订阅动作。
     */
    public final void subscribe(UUID deviceId, int events, SubscriptionAction action) {
        try {
            service.subscribe1(deviceId.getMostSignificantBits(), deviceId.getLeastSignificantBits(), events, action.ordinal());
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 为所有的设备取消订阅指定类型的事件。
     *
     * @param eventTypes 事件类型的整数掩码。
     */
    public final void unsubscribe(int eventTypes) {
        subscribe(eventTypes, SubscriptionAction.kUnsubscribe);
    }

    /**
     * 为指定设备取消订阅指定类型的事件。
     *
     * @param client 设备的代理。
     * @param eventTypes 一个或多个事件类型。
     */
    public final void unsubscribe(Client client, int eventTypes) {
        subscribe(client, eventTypes, SubscriptionAction.kUnsubscribe);
    }

    /**
     * 为指定设备取消订阅指定类型的事件。
     *
     * @param id 设备的 ID。
     * @param eventTypes 一个或多个事件类型的掩码。
     */
    public final void unsubscribe(UUID id, int eventTypes) {
        subscribe(id, eventTypes, SubscriptionAction.kUnsubscribe);
    }

    /**
     * 为所有设备取消订阅所有的事件。
     */
    public final void unsubscribeAll() {
        // kReset with an empty mask clears every subscription, not just particular types.
        subscribe(0, SubscriptionAction.kReset);
    }

    /**
     * 为指定设备取消订阅所有的事件。
     *
     * @param client 设备的代理。
     */
    public final void unsubscribeAll(Client client) {
        subscribe(client, 0, SubscriptionAction.kReset);
    }

    /**
     * 为指定设备取消订阅所有的事件。
     *
     * @param deviceId 设备的 ID。
     */
    public final void unsubscribeAll(UUID deviceId) {
        subscribe(deviceId, 0, SubscriptionAction.kReset);
    }

    /**
     * 让所有的设备振动。
     */
    public final void vibrate() {
        try {
            service.vibrate();
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 让指定的设备振动。
     *
     * @param client 要震动的设备的代理。
     */
    public final void vibrate(Client client) {
        try {
            for (UUID deviceId : clientRegistry.findDeviceIds(client))
                service.vibrate1(deviceId.getMostSignificantBits(), deviceId.getLeastSignificantBits());
        } catch (RemoteException ex) {
            service = null;
        }
    }

    /**
     * 让指定的设备振动。
     *
     * @param deviceId 要震动的设备的 ID。
     */
    public final void vibrate(UUID deviceId) {
        try {
            service.vibrate1(deviceId.getMostSignificantBits(), deviceId.getLeastSignificantBits());
        } catch (RemoteException ex) {
            service = null;
        }
    }

}
