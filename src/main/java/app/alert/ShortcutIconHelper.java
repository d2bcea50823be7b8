/*
 * Sets the given Icon on a ShortcutInfo.Builder through one static call.
 */
package app.alert;

import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;

public final class ShortcutIconHelper {
    public static void applyIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }
}
