/*
 * Static helper that returns a new ShortcutInfo.Builder for the given context and shortcut id.
 * Android rejects an empty id.
 */
package app.notification;

import android.content.Context;
import android.content.pm.ShortcutInfo;

/**
 * 基于上下文构造 ShortcutInfo.Builder。
 */
public final class ShortcutBuilders {

    public static ShortcutInfo.Builder createBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }
}
