package bravoro.sbrc.modules;

import android.util.Log;

/**
 * Fires the long press event of a d-pad module.
 */
final class DpadLongPressTask implements Runnable {

    final DpadModule owner;
    
    /**
     * Constructs the long press task.
     * @param owner The d-pad module owning the long press task.
     */
    DpadLongPressTask(DpadModule owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // This runs on the scheduler thread. An exception here would be held only in the task's
        // future, so it is logged instead.
        try {
            this.owner.onDpadEvent(DpadModule.Command.kLongPress);
        } catch (Throwable error) {
            Log.e("SBRC", "User callback caused exception in long press event. This is a problem in the program, not the SDK. Please note the stack trace below.", error);
        }
    }
}
