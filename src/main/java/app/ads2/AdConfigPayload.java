/*
 * A plain data holder whose three strings Gson fills from the JSON keys in the annotations; the
 * empty constructor lets Gson create it, and each getter only reads back the deserialized value.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class AdConfigPayload {

    @SerializedName("pe")
    @NotNull
    private String primary;

    @SerializedName("pf")
    @NotNull
    private String secondary;

    @SerializedName("pg")
    @NotNull
    private String tertiary;

    public AdConfigPayload() {
    }

    @NotNull
    public final String getPrimary() {
        return this.primary;
    }

    @NotNull
    public final String getSecondary() {
        return this.secondary;
    }

    @NotNull
    public final String getTertiary() {
        return this.tertiary;
    }

    @NotNull
    public String toString() {
        return "";
    }
}
