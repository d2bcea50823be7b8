package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Package facts of the running app, read from the package manager. */
public final class AppInfo {

    private AppInfo() {
    }

    /** The application context, or the given context when it has none. */
    public static Context getApplicationContext(Context context) {
        Context appContext = context.getApplicationContext();
        return appContext != null ? appContext : context;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The installed version code, or 0 when the package manager cannot say. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Throwable t) {
            return 0;
        }
    }
}
