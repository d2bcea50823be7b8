/*
 * Carries one ad source's price, identifiers, token and unit id as parsed by Gson. Each field is
 * bound to a short JSON key through @SerializedName, so renaming a Java field leaves the wire
 * format unchanged, while editing an annotation string stops it matching existing payloads.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class AdSourceBean {

    /**
     * Stays 0.0 when the key is missing from the JSON, because Gson leaves absent fields
     * untouched.
     */
    @SerializedName("m8u2")
    private double price;

    /**
     * payloadToken and sourceKey have no accessors, so only reflection such as Gson's can read or
     * write them.
     */
    @SerializedName("o2yt")
    private String payloadToken;

    @SerializedName("nwyr")
    private String sourceKey;

    @SerializedName("f8k4")
    private String adSourceId;

    @SerializedName("phtr")
    private String token;

    @SerializedName("z2a1")
    private String sourceName;

    @SerializedName("u6nb")
    private String adUnitId;

    public final void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public final String getSourceName() {
        return sourceName;
    }

    public final void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final String getToken() {
        return token;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getAdSourceId() {
        return adSourceId;
    }

    public final double getPrice() {
        return price;
    }

    @Override
    @NotNull
    public final String toString() {
        return "";
    }
}
