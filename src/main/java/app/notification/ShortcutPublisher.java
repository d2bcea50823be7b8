/*
 * Adds the given ShortcutInfo list as dynamic shortcuts through the supplied ShortcutManager.
 */
package app.notification;

import android.content.pm.ShortcutManager;

import java.util.List;

/**
 * 向系统注册动态快捷方式。
 */
public final class ShortcutPublisher {

    public static void publishDynamic(ShortcutManager mgr, List shortcuts) {
        mgr.addDynamicShortcuts(shortcuts);
    }
}
