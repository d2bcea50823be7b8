/*
 * Gson model of a bid response, with an auction id, a bid id, a currency and one AdSourceBean
 * under the JSON keys in the annotations. Only the bid and the currency have getters.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class BidResponse {
    @SerializedName("o2yt")
    private String auctionId;
    @SerializedName("bidid")
    private String bidId;
    @SerializedName("cur")
    private String currency;
    @SerializedName("bid")
    private AdSourceBean bid;

    public final AdSourceBean getBid() {
        return bid;
    }

    public final String getCurrency() {
        return currency;
    }

    @Override
    @NotNull
    public final String toString() {
        return "";
    }
}
