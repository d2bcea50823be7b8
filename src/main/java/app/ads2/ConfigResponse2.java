/*
 * Gson model for a server config: "pi" maps to the BidResponse2 placements and "ph" to the
 * PlacementInfo units. Both getters return the stored lists themselves, and toString always gives
 * an empty string.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ConfigResponse2 extends ServerConfig {
    @SerializedName("pi")
    @NotNull
    private List<BidResponse2> placementList;
    @SerializedName("ph")
    @NotNull
    private List<PlacementInfo> unitList;

    @NotNull
    public final List<PlacementInfo> getUnits() {
        return this.unitList;
    }

    @NotNull
    public final List<BidResponse2> getPlacements() {
        return this.placementList;
    }

    @Override
    @NotNull
    public final String toString() {
        return "";
    }

}
