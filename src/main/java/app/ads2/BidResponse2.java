/*
 * Bid response mapped by Gson, where the "pd" key fills the bid list and "pc" an integer count,
 * both read through getters. toString returns an empty string.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class BidResponse2 {

    @SerializedName("pd")
    @NotNull
    private List<AdConfigPayload> bids;

    @SerializedName("pc")
    private int priceCount;

    @NotNull
    public final List<AdConfigPayload> getBids() {
        return this.bids;
    }

    public final int getPriceCount() {
        return this.priceCount;
    }

    @Override
    @NotNull
    public final String toString() {
        return "";
    }
}
