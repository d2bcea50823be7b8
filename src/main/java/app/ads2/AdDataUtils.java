/*
 * Checks whether ad configuration parameters name a network and carry at least one usable source
 * URL, bid token or ad unit id.
 */
package app.ads2;

import app.init.LazyInitializer;

import org.jetbrains.annotations.NotNull;

public final class AdDataUtils {
    public static final p5.j_2 dispatcherLazy = p5.k_2.a(new LazyInitializer(4));

    /**
     * Rejects a null or empty network name or the literal text "null" in any case; otherwise
     * returns true for the first of sourceUrl, bidToken or adUnitId that is non-null and fails the
     * t_2.x test.
     */
    public static boolean validate(@NotNull AdConfigParams data) {
        String str = data.networkName;
        if (str == null || str.length() == 0 || "null".equalsIgnoreCase(data.networkName)) {
            return false;
        }
        String str2 = data.sourceUrl;
        if (str2 != null && !kotlin.text.t_2.x(str2)) {
            return true;
        }
        String str3 = data.bidToken;
        if (str3 != null && !kotlin.text.t_2.x(str3)) {
            return true;
        }
        String str4 = data.adUnitId;
        return (str4 == null || kotlin.text.t_2.x(str4)) ? false : true;
    }
}
