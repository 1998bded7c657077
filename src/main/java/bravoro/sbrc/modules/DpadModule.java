package bravoro.sbrc.modules;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;

import bravoro.sbrc.UserInterfaceMode;

import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Directional pad module. Turns swipes into directional commands, and reports clicks and long presses.
 * 
 * A directional pad module will fire the following user events:
 * <ul>
 * <li>Click - If the finger is down and up fast enough and did not swipe.</li>
 * <li>Up, Right, Down, Left - The user made a swipe long enough in that direction.</li>
 * <li>LongPress - A long press timer was activated.</li>
 * </ul>
 * <br>
 * To use the directional pad, subclass {@link DpadModule} and override {@link DpadModule#onDpadEvent(Command)}.
 * <br>
 * <strong>NOTE:</strong> By default the same direction is not reported twice in a row. To report consecutive
 * swipes in the same direction, call {@link #setAllowsConsecutiveDirections(boolean)}.
 * <br>
 * Disadvantages:
 * <ul>
 * <li>Does not support diagonal directions</li>
 * </ul>
 */
public abstract class DpadModule extends bravoro.sbrc.Module {

    /**
     * One scheduler thread is shared by every d-pad module. Long press callbacks of all instances
     * run there one at a time, not on the thread that delivers touches.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    
    /**
     * D-pad events.
     */
    public enum Command {
        /**
         * A short tap without a swipe.
         */
        kClick, 
        
        /**
         * Long press timer was activated.
         */
        kLongPress,
        
        /**
         * Up direction was swiped.
         */
        kUp,
        
        /**
         * Right direction was swiped.
         */
        kRight,
        
        /**
         * Down direction was swiped.
         */
        kDown,
        
        /**
         * Left direction was swiped.
         */
        kLeft
    }
    
    /**
     * Thresholds are stored squared so they can be compared with squared distances without a
     * square root. 1296 is 36 squared and 5184 is 72 squared, so a first swipe needs 36 touch
     * points and each later one needs 72.
     */
    private float swipeDistanceSquared = 1296f;
    private float consecutiveSwipeDistanceSquared = 5184f;
    private long longPressDuration = 1000L;
    private final PointF lastPoint = new PointF();
    private boolean allowsConsecutiveDirections = false;
    private long pressTime = 0L;
    private Command currentDirection = null;
    private ScheduledFuture<?> longPressFuture = null;
    private final Runnable longPressTask = new DpadLongPressTask(this);
    
    /**
     * Constructor.
     */
    protected DpadModule() {
        super(UserInterfaceMode.InteractionType.kStandard, false);
    }
    
    /**
     * cancel(true) interrupts the task if it has already started. Clearing the field makes a
     * second call do nothing.
     */
    private final void cancelLongPress() {
        if (this.longPressFuture != null) {
            this.longPressFuture.cancel(true);
            this.longPressFuture = null;
        }
    }
    
    // Inherited.
    @Override
    protected final void onBegin(UUID deviceId, int index, PointF point, Rect boundingBox) {
        // Swipe distance is measured from this point until a swipe is recognized.
        lastPoint.set(point);
        this.currentDirection = null;
        this.pressTime = SystemClock.uptimeMillis();
        // Fires kLongPress after the delay unless a swipe, end or cancel stops it first. The
        // duration is read here, so a change applies from the next press.
        this.longPressFuture = executor.schedule(this.longPressTask, this.longPressDuration, TimeUnit.MILLISECONDS);
    }

    // Inherited.
    @Override
    protected final void onCancel(UUID deviceId, int index) {
        cancelLongPress();
        this.currentDirection = null;
    }

    /**
     * Callback fired for each click, swipe or long press event.
     * @param command The directional command that the user performed.
     */
    protected abstract void onDpadEvent(Command command);
    
    // Inherited.
    @Override
    protected final void onEnd(UUID deviceId, int index, PointF point, Rect boundingBox) {
        cancelLongPress();
        // Treats the lift position as a last move. A swipe finished at release is still reported,
        // and it then rules out the click.
        onMove(deviceId, index, point, boundingBox);
        if (this.currentDirection == null) {
            // The user didn't swipe a direction. Instead he possibly did a click.
            this.currentDirection = null;
            // Only presses released within 150 ms count. A slower press with no swipe fires
            // nothing.
            if (SystemClock.uptimeMillis() - this.pressTime <= 150L) {
                // A click is only recognized if it is fast enough.
                onDpadEvent(Command.kClick);
            }
        }
    }

    // Inherited.
    @Override
    protected final void onMove(UUID deviceId, int index, PointF point, Rect boundingBox) {
        float deltaX = point.x - lastPoint.x;
        float deltaY = point.y - lastPoint.y;
        final float distanceSquared = deltaX * deltaX + deltaY * deltaY;
        final boolean swipeRecognized;
        // The shorter threshold applies until the first direction is set. After that, every swipe
        // needs the consecutive distance.
        if (this.currentDirection == null) {
            // The first swipe also rules out a long press.
            swipeRecognized = distanceSquared >= this.swipeDistanceSquared;
            if (swipeRecognized) {
                cancelLongPress();
            }
        } else {
            swipeRecognized = distanceSquared >= this.consecutiveSwipeDistanceSquared;
        }
        if (swipeRecognized) {
            Command nextCommand;
            // The reference point moves even when the command below is dropped, so a repeated
            // direction must cover the full distance again.
            lastPoint.set(point);
            // When both axes move equally, the swipe counts as horizontal. Screen y grows
            // downward, so a negative deltaY means up.
            if (Math.abs(deltaY) > Math.abs(deltaX)) {
                if (deltaY <= 0) {
                    nextCommand = Command.kUp;
                } else {
                    nextCommand = Command.kDown;
                }
            } else {
                if (deltaX >= 0) {
                    nextCommand = Command.kRight;
                } else {
                    nextCommand = Command.kLeft;
                }
            }
            // Without consecutive directions, a swipe matching the current direction is dropped,
            // but a different direction is still reported. onBegin resets currentDirection for
            // each press.
            if (this.allowsConsecutiveDirections || this.currentDirection != nextCommand) {
                this.currentDirection = nextCommand;
                onDpadEvent(this.currentDirection);
            }
        }
    }
    
    /**
     * Enables consecutive directional commands to be fired.
     * @param consecutive True to allow consecutive directional commands.
     * @return Itself.
     */
    public final DpadModule setAllowsConsecutiveDirections(boolean consecutive) {
        this.allowsConsecutiveDirections = consecutive;
        return this;
    }
    
    /**
     * Sets the long press duration in milliseconds.
     * @param durationInMilliseconds Duration in milliseconds (ie. 1 second is 1000 milliseconds).
     * @return Itself.
     */
    public final DpadModule setLongPressDuration(long durationInMilliseconds) {
        this.longPressDuration = durationInMilliseconds;
        return this;
    }

    /**
     * Set the minimum required distance for a swipe to count as a direction input.
     * @param firstSwipeDistance The minimum first swipe distance in touch pixels or points.
     * @param consecutiveSwipeDistance The minimum consecutive swipe distances in touch pixels or points.
     * @return Itself.
     */
    public final DpadModule setSwipeDistance(float firstSwipeDistance, float consecutiveSwipeDistance) {
        // Stored squared, so the sign of either argument is lost.
        this.swipeDistanceSquared = firstSwipeDistance * firstSwipeDistance;
        this.consecutiveSwipeDistanceSquared = consecutiveSwipeDistance * consecutiveSwipeDistance;
        return this;
    }
}
