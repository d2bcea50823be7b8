package app.ads2;

import com.mitavio.sdk.api.toponCustom.ToponNotify;
import com.mitavio.sdk.api.toponCustom.ToponStrategy1Notify;
import com.mitavio.sdk.api.tradplusCustom.TradplusBidNotify;

import java.util.ArrayList;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public abstract class BiddingAdapter2 {
    public final int adSlot;

    public BiddingAdapter2(int adSlot) {
        this.adSlot = adSlot;
    }

    public abstract boolean isLoaded();

    public abstract boolean isReady();

    public abstract void notifyBidResults(@NotNull ArrayList results);

    public abstract void notifyTopon(@NotNull ToponNotify event);

    public abstract void notifyToponStrategy(@NotNull ToponStrategy1Notify event);

    public abstract void notifyTradplus(@NotNull TradplusBidNotify event);

    /**
     * Default cleanup finishes at once with Unit; subclasses override it when they hold something
     * to clean up.
     */
    public Object cleanupSuspend(@NotNull t5.a_2<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    /**
     * Enabled unless a subclass overrides this.
     */
    public boolean isEnabled() {
        return true;
    }

    public abstract Object loadBid(@NotNull v5.d_2 continuation);
}
