/*
 * Gson model holding a status code, a Meta payload and an enabled flag under short JSON keys. Meta
 * carries a timestamp and a label.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class ConfigResponse {
    @SerializedName("cirx")
    private int status;
    @SerializedName("tbxg")
    private Meta data;
    @SerializedName("mqum")
    private boolean enabled = true;

    public final Meta getData() {
        return data;
    }

    public static final class Meta {
        @SerializedName("przs")
        private long timestamp;
        @SerializedName("hphr")
        @NotNull
        private final String label;

        public Meta() {
            // Gson sets this final field by reflection when the key is present. Otherwise the
            // label stays empty.
            label = "";
        }

        @NotNull
        public final String getLabel() {
            return label;
        }

        public final long getTimestamp() {
            return timestamp;
        }
    }
}
