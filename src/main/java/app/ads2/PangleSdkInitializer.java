/*
 * Network adapter whose initSdk starts Google Mobile Ads once per process and then the TradPlus
 * SDK with the stored init token. Failure is reported through the callback's outer adapter when
 * context or init info is missing or anything throws. The price formatters return empty strings
 * and the bidding token is null. SegmentConfigurator decides per placement whether TradPlus custom
 * segment maps are set, based on a new-install check, a cached install-source flag and
 * remote-config readiness, and keeps a static record of the last global decision.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.tradplus.ads.base.util.SegmentUtils;
import com.tradplus.ads.open.TradPlusSdk;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public final class PangleSdkInitializer extends AdNetworkAdapter {
    /**
     * Records the last global decision, so initCustomMap is called only when that decision
     * changes.
     */
    public static boolean customSegmentApplied;
    public final Set activeKeys;
    public PangleSdkInitializer() {
        super();

        // Collections.synchronizedSet locks single add, remove and contains calls; iteration still
        // needs a manual lock on the set.
        this.activeKeys = Collections.synchronizedSet(new HashSet());
    }

    @Override
    @NotNull
    public final String formatCurrency(double ecpm, String currency) {
        return "";
    }

    @Override
    @NotNull
    public final String formatPrice(double ecpm, String currency) {
        return "";
    }

    @Override
    @NotNull
    public final String formatPriceWithMeta(String currency, double ecpm, BidLossReason metadata) {
        return "";
    }

    @Override
    public final void initSdk(InitCallback initCallback) {
        AdNetworkAdapter adapter = initCallback.outer;
        try {
            Context context;
            String token = null;
            if ((context = AdSdkContext.getContext()) != null) {
                if (AdSdkContext.initInfo != null) {
                      // getAndSet(true) lets only the first caller initialise Mobile Ads and
                      // launch the delayed init, however often initSdk runs.
                      if (!AdMobUtils.initialized.getAndSet(true)) {
                          MobileAds.initialize(context);
                          DelayedAppInit init = new DelayedAppInit(2, null);
                          BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, init);
                      }

                    // The listener is registered before initSdk is called, so the init result
                    // reaches initCallback.
                    TradPlusSdk.setTradPlusInitListener(new ItemClickListener(initCallback, 0));
                    TokenHolder initInfo = AdSdkContext.initInfo;
                    TradPlusSdk.initSdk(context, initInfo == null ? token : initInfo.value);
                } else {
                    adapter.notifyInitResult(false, "init error by empty info");
                }
            } else {
                adapter.notifyInitResult(false, "init error by context is null");
            }
        } catch (Throwable error) {
            adapter.notifyInitResult(false, error.getMessage());
        }
    }

    @Override
    public final String getBiddingToken() {
        return null;
    }

 


    public static final class SegmentConfigurator {
        public static void applySegment(@NotNull String placement) {
            // Trace: not a new install with the cached flag false gives isCritical true; not new
            // with the flag true gives false, since isReady stays false; a new install takes
            // remote-config readiness.
            boolean isCritical = RemoteConfigLoader2.checkNewInstall();
            boolean isReady = false;
            String customKey = "";

            if (!isCritical) {
                Boolean cachedFlag = ProMemMonitor.cachedFlag;
                boolean charge;
                if (cachedFlag == null) {
                    // Computed once from the stored data3 string, true when it contains either
                    // marker substring, then cached on ProMemMonitor for later calls.
                    String encodedValue33 = SessionManager.getString("data3");
                    if (encodedValue33 == null) {
                        encodedValue33 = "";
                    }
                    if (!(StringsKt.contains(encodedValue33, "onedigitalturbine_int", false) || StringsKt.contains(encodedValue33, "aura_int", false))) {
                            charge = false;
                    } else {
                        charge = true;
                    }

                    ProMemMonitor.cachedFlag = charge;
                } else {
                    charge = cachedFlag;
                }
                
                if (charge) {
                    isCritical = isReady;
                } else {
                    isCritical = true;
                }
            } else {
                isCritical = RemoteConfigLoader2.isReady();
            }

            Map segmentAttrs = (Map) SegmentUtils.customPlacementMap.get(placement);
            // The placement map is rewritten only when it disagrees with the decision: false needs
            // the custom_nometa entry and true needs it absent, so an existing entry with
            // isCritical true is replaced by an empty map.
            if ((!(segmentAttrs != null && segmentAttrs.containsKey("custom_nometa") == true)) != isCritical) {
                if (!isCritical) {
                    SegmentUtils.initPlacementCustomMap(placement, MapsKt.mapOf(new Pair<>("custom_nometa", "1")));
                } else {
                    SegmentUtils.initPlacementCustomMap(placement, MapsKt.emptyMap());
                }
            }

            // The global map is set only on a change to true while remote config is ready, using
            // key mm; a change to false just updates the static flag.
            if (customSegmentApplied != isCritical) {
                customSegmentApplied = isCritical;
                if (isCritical) {
                    if (RemoteConfigLoader2.isReady()) {
                        customKey = "mm";
                    }

                    if (customKey.length() > 0) {
                        SegmentUtils.initCustomMap(MapsKt.mapOf(new Pair<>(customKey, "1")));
                    }
                }
            }
        }
    }
}
