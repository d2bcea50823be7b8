/*
 * applyIntent sets the launch intent on a shortcut builder, and prepare does nothing.
 */
package app.notification;

import android.content.Intent;
import android.content.pm.ShortcutInfo;

/**
 * 长按图标快捷方式的 Intent 设置。
 */
public final class ShortcutIntents {

    public static void prepare() {}

    public static void applyIntent(ShortcutInfo.Builder builder, Intent intent) {
        // Android requires this intent to have an action set.
        builder.setIntent(intent);
    }
}
