/*
 * Gson model for a configuration response: a bid configuration and a long timestamp are exposed
 * through getters, while the three int fields are filled only by deserialization from their
 * annotated keys.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class AdConfigResponse2 {

    @SerializedName("tbxg")
    private BidResponse config;

    @SerializedName("buo1")
    private long timestamp;

    public final BidResponse getConfig() {
        return this.config;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    @NotNull
    public final String toString() {
        // Returns an empty string, so logging an instance shows none of its fields.
        return "";
    }


    @SerializedName("psjm")
    private int AD_ID_SHOW;

    
    @SerializedName("lup2")
    private int code;

    @SerializedName("tw4q")
    private int AD_ID_LOAD;
}
