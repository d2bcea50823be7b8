package app.telemetry;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.util.AppInfo;
import app.time.Clock;

import com.google.gson.JsonObject;

/**
 * Tracking event that reports the application install time and installer package.
 *
 * <p>The {@code install} payload captures:
 *
 * <ul>
 *   <li>{@code nmeh} — the first install timestamp from {@link PackageInfo#firstInstallTime}
 *   <li>{@code ml8j} — the installer package name, or an empty string if unknown
 * </ul>
 *
 * @see EventBase
 */
public abstract class InstallEvent extends EventBase {

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    /** Helper - Constructs the payload without relying on an instance. */
    public static JsonObject buildInstallPayload(Context context) {
        // Static so the payload can be built without an instance of this abstract class.
        JsonObject payload = new JsonObject();
        payload.addProperty("z15u", "install");
        String packageName = AppInfo.getPackageName(context);
        // Stays 0 if the package lookup fails.
        long installTime = 0;
        try {
            // Flags 0 requests only basic package info, which includes firstInstallTime.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            installTime = info.firstInstallTime;
        } catch (Throwable t) {
            // Ignore; installTime stays at 0
        }
        payload.addProperty("nmeh", installTime);
        String installer = null;
        try {
            installer = context.getPackageManager().getInstallerPackageName(packageName);
        } catch (Throwable t) {
            // Ignore; installer stays null
        }
        // An unknown installer or a failed lookup is sent as an empty string, never null.
        payload.addProperty("ml8j", installer == null ? "" : installer);
        long now = Clock.now();
        EventBase.addCommonFields(payload, now);
        return payload;
    }
}
