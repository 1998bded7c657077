package bravoro.sbrc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.ConditionVariable;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Captures the activity's window as a JPEG into {@code frames[0]}
 * and opens the {@code ConditionVariable} when done.
 */
/*package*/ final class ScreenshotTask implements Runnable {
    final SbrcManager manager;
    final Activity activity;
    final byte[][] frames;
    final ConditionVariable ready;

    ScreenshotTask(SbrcManager manager, Activity activity, byte[][] frames, ConditionVariable ready) {
        this.manager = manager;
        this.activity = activity;
        this.frames = frames;
        this.ready = ready;
    }

    @Override
    public final void run() {
        // Touches the decor view, so this must run on the UI thread that owns it.
        View view = activity.getWindow().getDecorView();
        // The drawing cache is enabled only for this capture and disabled again after compressing.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // JPEG quality 85 on the 0–100 scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, buffer);
        view.setDrawingCacheEnabled(false);

        // frames[0] is set before open() so a thread woken by ready sees the result.
        frames[0] = buffer.toByteArray();
        ready.open();

        // Closing happens after open() so the waiting thread is not delayed by it.
        try {
            buffer.close();
        } catch (IOException e) {
            // Closing a ByteArrayOutputStream has no effect, so this can't happen.
        }
    }
}
