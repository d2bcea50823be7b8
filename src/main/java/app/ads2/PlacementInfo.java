/*
 * Gson model for a pair of strings read from keys "pa" and "pb"; toString returns "". Gson does
 * not enforce @NotNull, so a missing key leaves its field null.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class PlacementInfo {

    @SerializedName("pa")
    @NotNull
    private String first;

    @SerializedName("pb")
    @NotNull
    private String second;

    @NotNull
    public final String getFirst() {
        return this.first;
    }

    @NotNull
    public final String getSecond() {
        return this.second;
    }


    @Override
    @NotNull
    public final String toString() {
        return "";
    }
}
