/*
 * Forwards each Client callback it overrides to another Client given at construction, passing the
 * arguments through unchanged. Every override checks the delegate for null first, so a proxy built
 * with null silently ignores all events instead of throwing.
 */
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
 * 转发请求到另一个 <code>Client</code> 的 <code>Client</code>。
 *
 */
@SDKExported
public class ProxyClient extends Client {

    /**
     * Fixed at construction and may be null; being final, the target cannot be swapped later.
     */
    private final Client delegate;

    /**
     * 构建一个转发请求到另一个 <code>Client</code> 的 <code>Client</code>。
     * 
     * @param delegate 事件的目标。
     */
    public ProxyClient(Client delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAccelerometer(AccelerometerEvent event) {
        // Each override repeats this null guard; a newly added callback needs the same guard to
        // keep a null delegate harmless.
        if (delegate != null)
            delegate.onAccelerometer(event);
    }

    @Override
    public void onConnect(Identity identity) {
        if (delegate != null)
            delegate.onConnect(identity);
    }

    @Override
    public void onDisconnect(Identity identity, DisconnectReason reason) {
        if (delegate != null)
            delegate.onDisconnect(identity, reason);
    }

    @Override
    public void onEdgeSwipe(EdgeSwipeEvent event) {
        if (delegate != null)
            delegate.onEdgeSwipe(event);
    }

    @Override
    public void onIdentityUpdated(Identity oldIdentity, Identity newIdentity) {
        if (delegate != null)
            delegate.onIdentityUpdated(oldIdentity, newIdentity);
    }

    @Override
    public void onLongPress(LongPressEvent event) {
        if (delegate != null)
            delegate.onLongPress(event);
    }

    @Override
    public void onMotion(MotionEvent event) {
        if (delegate != null)
            delegate.onMotion(event);
    }

    @Override
    public void onPan(PanEvent event) {
        if (delegate != null)
            delegate.onPan(event);
    }

    @Override
    public void onShake(ShakeEvent event) {
        if (delegate != null)
            delegate.onShake(event);
    }

    @Override
    public void onSwipe(SwipeEvent event) {
        if (delegate != null)
            delegate.onSwipe(event);
    }

    @Override
    public void onTap(TapEvent event) {
        if (delegate != null)
            delegate.onTap(event);
    }

    @Override
    public void onTransform(TransformEvent event) {
        if (delegate != null)
            delegate.onTransform(event);
    }

}
