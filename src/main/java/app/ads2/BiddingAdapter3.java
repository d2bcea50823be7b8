/*
 * Contract for a bidding participant: callers register notify listeners, switch bidding with
 * setBidEnabled, start a round with startBidding, poll the ready, bidding and loaded states, and
 * receive the outcome through onBidResult together with a load callback.
 */
package app.ads2;

import app.callback.AdLoadCallback;

import com.mitavio.sdk.api.toponCustom.ToponNotify;
import com.mitavio.sdk.api.toponCustom.ToponStrategy1Notify;
import com.mitavio.sdk.api.tradplusCustom.TradplusBidNotify;

import org.jetbrains.annotations.NotNull;

public interface BiddingAdapter3 {

    void setStrategyListener(@NotNull ToponStrategy1Notify toponStrategy1Notify);

    void setNotifyListener(@NotNull ToponNotify toponNotify);
    void setTradplusListener(@NotNull TradplusBidNotify tradplusBidNotify);

    void startBidding();

    void setBidEnabled(boolean isBidEnabled);

    boolean isBidReady();

    boolean isBidding();

    boolean isLoaded();

    void onBidResult(boolean isSuccess, AdLoadCallback adLoadCallback);

}
