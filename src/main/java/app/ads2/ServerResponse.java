/*
 * Gson model of a server reply with a status code, a ConfigBean payload, an enabled flag and two
 * strings. Only the payload has a getter, and toString always returns an empty string.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class ServerResponse {
    @SerializedName("code")
    private int statusCode;
    @SerializedName("tbxg")
    private ConfigBean data;
    @SerializedName("mqum")
    private boolean enabled;
    @SerializedName("jeo7")
    private String signature;
    @SerializedName("k6dy")
    private String nonce;

    public final ConfigBean getData() {
        return data;
    }

    @Override
    @NotNull
    public final String toString() {
        return "";
    }
}
