/*
 * Helpers around the Google Mobile Ads SDK: converting a paid-event AdValue into a PriceInfo,
 * building AdRequest objects with network extras, and mapping ad unit ids to network firm ids.
 * convertAdValue uses getFirmIdByUnit to tag the price. For firm id 11 with a zero micros value,
 * it substitutes a revenue taken from the extractor or from PriceCache. In all other cases it
 * compares the extractor's revenue with the micros value and reports how closely they agree. Both
 * request builders share one rule for adding a "nometa" targeting key, whose input is computed
 * once and cached in AdNetworkMapper.restrictedSource.
 */
package app.ads2;

import android.app.Application;
import android.os.Bundle;

import collectionutil.MapUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AbstractAdRequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.text.StringsKt;

import kotlincore.Lazy;

import org.jetbrains.annotations.NotNull;

public final class AdMobUtils {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    @NotNull
    public static PriceInfo convertAdValue(@NotNull final AdValue adValue, @NotNull final RevenueExtractor revenueExtractor) {
        // n records the precision type: 1, 2 and 3 are kept as they are, and any other value
        // leaves 0. It is reported only on the firm-11 path.
        int n = 0;
        final AdValue adValue2 = adValue;
        final int precisionType = adValue2.getPrecisionType();
        final long valueMicros = adValue2.getValueMicros();
        adValue2.getCurrencyCode();
        precision: {
            if (precisionType != 1) {
                if (precisionType != 2) {
                    if (precisionType != 3) {
                        break precision;
                    }
                    n = 3;
                }
                else {
                    n = 2;
                }
            }
            else {
                n = 1;
            }
        }
        final int firmIdByUnit = getFirmIdByUnit(revenueExtractor.placement);
        // Firm id 11 with zero micros takes its price from elsewhere. The report code is 1 when
        // the extractor has a revenue, 2 when PriceCache has a positive price, and 3 otherwise. In
        // case 3 the non-positive PriceCache value is still returned.
        if (firmIdByUnit == 11 && valueMicros == 0L) {
            double doubleValue;
            final Number revenue = revenueExtractor.revenue;
            if (revenue != null) {
                doubleValue = revenue.doubleValue();
                AnalyticsReporter.reportPairA3(1, n);
            }
            else {
                final HashMap prices = PriceCache.prices;
                final double priceForAd = PriceCache.getPriceForAd(revenueExtractor.network);
                if (priceForAd > 0.0) {
                    AnalyticsReporter.reportPairA3(2, n);
                }
                else {
                    AnalyticsReporter.reportPairA3(3, n);
                }
                doubleValue = priceForAd;
            }
            return new PriceInfo(doubleValue, firmIdByUnit);
        }
        // A revenue from the extractor is compared with the micros value. The agreement code is 1
        // for an exact match, 2 for a difference under 10, 3 for one under 100, and 0 otherwise.
        // The returned price comes from the micros value either way.
        final Double revenue = revenueExtractor.revenue;
        int n2 = 3;
        if (revenue != null) {
            // Example: revenue 2.5 gives 2500. Against 2500 micros the code is 1, against 2505 it
            // is 2 (difference 5), against 2560 it is 3 (difference 60), and against 2700 it is 0.
            final double n3 = revenue * 1000;
            final double n4 = (double)valueMicros;
            if (n3 == n4) {
                n2 = 1;
            }
            else {
                final double n5 = n3 - n4;
                if (Math.abs(n5) < 10.0) {
                    n2 = 2;
                }
                else if (!(Math.abs(n5) < 100.0)) {
                    n2 = 0;
                }
            }
            final Lazy eventSwitch = AnalyticsReporter.eventSwitch;
            final String network = revenueExtractor.network;
            final String placement = revenueExtractor.placement;
            // The "a2" test event is sent only when the gate for EVENT_A reports disabled.
            if (!((FeatureGate)AnalyticsReporter.eventSwitch.getValue()).isEnabled(EventName.EVENT_A)) {
                AdEventReporter.sendAdTest("a2", MapUtils.mapOf(new Pair[] { new Pair("a", network), new Pair("b", placement), new Pair("c", String.valueOf(n2)) }));
            }
        }
        // Divides micros by 1000 with 6 decimals and HALF_UP rounding. For example, 2500 becomes
        // 2.5 and 1 becomes 0.001.
        return new PriceInfo(new BigDecimal(valueMicros).divide(new BigDecimal(1000), 6, RoundingMode.HALF_UP).doubleValue(), firmIdByUnit);
    }

    @NotNull
    public static AdRequest buildCollapsibleRequest(final int n, @NotNull final String str) {
        final Bundle bundle = new Bundle();
        boolean b = true;
        if (n != 0) {
            if (n == 1) {
                bundle.putString("collapsible", "bottom");
            } else if (n == 2) {
                bundle.putString("collapsible", "top");
            }
            bundle.putString("collapsible_request_id", UUID.randomUUID().toString());
        }
        // An empty str leaves "rusd" out of the extras.
        if (str.length() > 0) {
            bundle.putString("rusd", str);
        }
        final AbstractAdRequestBuilder<AdRequest.Builder> builder = new AdRequest.Builder();
        boolean b2;
        // On the new-install path the readiness flag alone decides. Otherwise the cached
        // restriction decides, and "nometa" is added when the source is restricted.
        if (RemoteConfigLoader2.checkNewInstall()) {
            b2 = RemoteConfigLoader2.isReady();
        }
        else {
            final Application application = AdSdkContext.application;
            // The result of the "data3" check is cached in AdNetworkMapper.restrictedSource
            final Boolean cached = AdNetworkMapper.restrictedSource;
            boolean restricted;
            // Only the first call with no cached value reads "data3". A missing string is treated
            // as empty, which matches neither marker and gives false. The result is stored so
            // later calls from either builder skip the lookup.
            if (cached == null) {
                String source = KeyValueStore.getString("data3");
                if (source == null) {
                    source = "";
                }
                restricted = StringsKt.o(source, "onedigitalturbine_int", false) || StringsKt.o(source, "aura_int", false);
                AdNetworkMapper.restrictedSource = restricted;
            }
            else {
                restricted = cached;
            }
            if (restricted) {
                b = false;
            }
            b2 = b;
        }
        // b2 false means not ready on the new-install path, or restricted otherwise.
        if (!b2) {
            builder.addCustomTargeting("nometa", "1");
        }
        return builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
    }

    /**
     * Same as buildCollapsibleRequest with n 0: only "rusd" goes into the extras, and the same
     * "nometa" rule applies.
     */
    @NotNull
    public static AdRequest buildRequest(@NotNull final String str) {
        final Bundle bundle = new Bundle();
        if (str.length() > 0) {
            bundle.putString("rusd", str);
        }
        final AbstractAdRequestBuilder<AdRequest.Builder> builder = new AdRequest.Builder();
        boolean b2;
        if (RemoteConfigLoader2.checkNewInstall()) {
            b2 = RemoteConfigLoader2.isReady();
        }
        else {
            final Application application = AdSdkContext.application;
            final Boolean cached = AdNetworkMapper.restrictedSource;
            boolean restricted;
            if (cached == null) {
                String source = KeyValueStore.getString("data3");
                if (source == null) {
                    source = "";
                }
                restricted = StringsKt.o(source, "onedigitalturbine_int", false) || StringsKt.o(source, "aura_int", false);
                AdNetworkMapper.restrictedSource = restricted;
            }
            else {
                restricted = cached;
            }
            b2 = !restricted;
        }
        if (!b2) {
            builder.addCustomTargeting("nometa", "1");
        }
        return builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
    }

    // Maps known ids to network firm ids; any other id maps to 4.
    public static int getFirmIdByUnit(@NotNull final String s) {
        // Exact string matches only. 38 and 13 are the only results with other than two ids: 38
        // has one and 13 has three. Every other result shown has two ids, and anything else,
        // including a null argument, falls through to 4.
        if (!"11198165126854996598".equals(s) && !"10568273599589928883".equals(s)) {
            if ("1215381445328257950".equals(s)) {
                return 38;
            }
            if (!"3525379893916449117".equals(s) && !"4069896914521993236".equals(s)) {
                if (!"1063618907739174004".equals(s) && !"1328079684332308356".equals(s)) {
                    if (!"1357746574408896200".equals(s) && !"6250601289653372374".equals(s)) {
                        if (!"1953547073528090325".equals(s) && !"4692500501762622185".equals(s)) {
                            if (!"7681903010231960328".equals(s) && !"6325663098072678541".equals(s)
                                    && !"8468954295581492586".equals(s)) {
                                if (!"4970775877303683148".equals(s) && !"7069338991535737586".equals(s)) {
                                    return 4;
                                }
                                return 10;
                            }
                            return 13;
                        }
                        return 12;
                    }
                    return 14;
                }
                return 9;
            }
            return 6;
        }
        return 11;
    }
}
