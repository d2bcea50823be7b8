package app.alert;

import android.os.Build;

public final class PendingIntentFlags {
    // PendingIntent.FLAG_IMMUTABLE on Android 12 (API 31) and later
    public static final int immutableFlag;

    static {
        immutableFlag = Build.VERSION.SDK_INT >= 31 ? 67108864 : 0;
    }
}
