/*
 * Gson-mapped response holding a list of ids, a code, a token and a timestamp under short
 * serialized keys, exposed through getters and, except for the code, setters.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AdResponseModel {

    @SerializedName("v8y3")
    private List<Integer> ids = null;

    /**
     * Has no setter, so outside deserialization it stays null.
     */
    @SerializedName("vuhn")
    private final Integer code = null;

    @SerializedName("nt39")
    private String token = null;

    /**
     * Stays 0 when the key is absent from the parsed JSON.
     */
    @SerializedName("przs")
    private long timestamp = 0;

    public final List<Integer> getIds() {
        return this.ids;
    }

    public final void setIds(List<Integer> newIds) {
        this.ids = newIds;
    }

    public final Integer getCode() {
        return this.code;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String newToken) {
        this.token = newToken;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long newTimestamp) {
        this.timestamp = newTimestamp;
    }

    @Override
    @NotNull
    public final String toString() {
        // Always returns an empty string.
        return "";
    }
}
