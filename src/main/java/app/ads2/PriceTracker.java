/*
 * Remembers the level, mapped network id and latest positive price from a revenue event, then
 * compares a later ad's price against that stored price. recordRevenue must run first, because
 * reportPriceDiff does nothing until a positive price has been recorded. Outcomes go to
 * AnalyticsReporter and AdEventReporter.
 */
package app.ads2;

import com.anythink.core.api.ATAdInfo;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class PriceTracker {
    public int level;
    public int networkId;
    public Double lastPrice;

    public PriceTracker() {
    }

    public final void recordRevenue(int level, @NotNull ATAdInfo info, double price) {
        int i;
        // Level and network are overwritten even when the price is not positive, so a later diff
        // can pair an older price with the newest level and network.
        this.level = level;
        i = AdInfoMapper.mapFirmId(info.getNetworkFirmId());
        this.networkId = i;
        // A positive price replaces lastPrice and reports outcome 1; a zero or negative price
        // keeps the old price and reports 2.
        if (price > 0.0D) {
            this.lastPrice = price;
            p5.j_2 cfg = AnalyticsReporter.eventSwitch;
            AnalyticsReporter.reportTripleA10(level, this.networkId, 1);
        } else {
            AnalyticsReporter.reportTripleA10(level, i, 2);
        }

    }

    public final void reportPriceDiff(@NotNull ATAdInfo info, double price) {
        int network = AdInfoMapper.mapFirmId(info.getNetworkFirmId());
        int type;
        p5.j_2 cfg;
        if (this.lastPrice != null) {
            // Both prices are scaled by 1000 before bucketing. Example: a stored 0.5 and a new
            // 0.512 give 500 and 512, a difference of 12, so type 3. A difference of 20000 or more
            // (20.0 in raw units) falls to type 0.
            double prevScaled = this.lastPrice.doubleValue() * (double) 1000;
            double currScaled = price * (double) 1000;
            double absDiff = Math.abs(prevScaled - currScaled);
            // Exact equality after scaling gives type 1; the other bounds use strict less-than, so
            // a gap of exactly 10 lands in type 3.
            if (prevScaled == currScaled) {
                type = 1;
            } else if (absDiff < (double) 10.0F) {
                type = 2;
            } else if (absDiff < (double) 100.0F) {
                type = 3;
            } else if (absDiff < (double) 1000.0F) {
                type = 4;
            } else if (absDiff < (double) 10000.0F) {
                type = 5;
            } else if (absDiff < (double) 20000.0F) {
                type = 6;
            } else {
                type = 0;
            }

            cfg = AnalyticsReporter.eventSwitch;
            int savedLevel = this.level;
            int savedNetwork = this.networkId;
            // The event is sent only when the gate for EVENT_A is not enabled. It carries the
            // stored level, the new network, the stored network and the bucket.
            if (!((FeatureGate) AnalyticsReporter.eventSwitch.getValue()).isEnabled(AnalyticsEvent.EVENT_A)) {
                AdEventReporter.sendAdTest("a11",
                        q5.q_2.d(new Pair[]{new Pair<>("a", String.valueOf(savedLevel)),
                                new Pair<>("b", String.valueOf(network)),
                                new Pair<>("c", String.valueOf(savedNetwork)),
                                new Pair<>("d", String.valueOf(type))}));
            }
        }
    }
}
