/*
 * Gson model for a config payload with short serialized keys; only the item list is exposed, and
 * toString returns "".
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ConfigBean {

    @SerializedName("mqum")
    private int count;

    @SerializedName("dzal")
    private int status;

    @SerializedName("in26")
    private List<AdConfigResponse2> items;

    /**
     * Gson leaves this null when the "in26" key is absent, so callers must handle null.
     */
    public final List<AdConfigResponse2> getItems(){
        return this.items;
    }

    @Override
    @NotNull
    public final String toString() {
        return "";
    }
}
