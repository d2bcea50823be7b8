/*
 * A Gson-mapped switch holding an enabled flag, a nested AdListResponse and a retry count.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

public final class RemoteSwitchConfig {

    @SerializedName("mqum")
    private boolean enabled;

    @SerializedName("tbxg")
    private AdListResponse config;

    @SerializedName("cirx")
    private int retryCount;

    /**
     * Gson calls this no-arg constructor, so absent keys leave enabled true, retryCount 0 and
     * config null.
     */
    public RemoteSwitchConfig() {
        retryCount = 0;
        enabled = true;
        config = null;
    }

    public final AdListResponse getConfig() {
        return config;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
