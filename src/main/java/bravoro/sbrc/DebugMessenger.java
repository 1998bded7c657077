/*
 * Shows a fixed warning in three languages that marks the build as a debug version, as a
 * long-duration toast centered on screen. The only input is the Context the toast is made from.
 */
package bravoro.sbrc;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class DebugMessenger {
    public static final void showDebugMessage(final Context context) {
        final Toast toast = Toast.makeText(context, kMessage, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static final String kMessage =
            "HexLink | 好连遥控 | ヘクスリンク\n\n"
            + "This is a debug version. DO NOT DISTRIBUTE.\n"
            + "此乃测试版本。严禁对外发布。\n"
            + "これはデバッグ版です。リリースを禁止しろ。";
}
