/*
 * Records the priority, network id and positive price of a winning ad, then on a later impression
 * sorts the gap between that price and the new one into a rank and sends it as event a21.
 * recordWinPrice has to run first: until it stores a price above zero, lastPrice stays null and
 * reportPriceComparison sends nothing. The priority and networkId set by recordWinPrice are
 * reported next to the network id of the later ad.
 */
package app.ads2;

import com.tradplus.ads.base.bean.TPAdInfo;

import kotlin.Pair;

// Tracks the winning price and reports how far a later price differs from it
public final class AdEventTracker {

    public int priority;
    public int networkId;
    /**
     * Null until recordWinPrice sees a price above zero; later non-positive prices leave the old
     * value in place.
     */
    public Double lastPrice;

    public final void recordWinPrice(int priority, TPAdInfo info, double price) {
        this.priority = priority;
        AdConfigReader reader = AdConfigReader.INSTANCE;
        String adNetworkId = info != null ? info.adNetworkId : null;
        // A missing info or id becomes an empty string, so parseNetworkId always receives a
        // non-null value.
        if (adNetworkId == null) adNetworkId = "";
        this.networkId = AdConfigReader.parseNetworkId(adNetworkId);

        // Status 1 marks a usable price and 2 a zero or negative one.
        if (price > 0.0) {
            lastPrice = price;
            AnalyticsReporter.reportTripleA20(priority, this.networkId, 1);
        } else {
            AnalyticsReporter.reportTripleA20(priority, this.networkId, 2);
        }
    }

    public final void reportPriceComparison(double price, TPAdInfo info) {
        AdConfigReader reader = AdConfigReader.INSTANCE;
        String adNetworkId = info != null ? info.adNetworkId : null;
        if (adNetworkId == null) adNetworkId = "";
        int networkId = AdConfigReader.parseNetworkId(adNetworkId);
        Double prev = lastPrice;
        if (prev != null) {
            // Both prices are scaled by 1000 before comparing, so the thresholds below apply to
            // the scaled gap: 0.5 against 0.503 gives 500 and 503, a gap of about 3, rank 2.
            double oldPrice = prev * 1000;
            double newPrice = price * 1000;
            double translationLevel = Math.abs(oldPrice - newPrice);
            int rank;
            if (oldPrice == newPrice) {
                rank = 1;
            } else if (translationLevel < 10.0) {
                rank = 2;
            } else if (translationLevel < 100.0) {
                rank = 3;
            } else if (translationLevel < 1000.0) {
                rank = 4;
            } else if (translationLevel < 10000.0) {
                rank = 5;
            } else if (translationLevel < 20000.0) {
                rank = 6;
            } else {
                // Scaled gaps of 20000 or more fall back to rank 0.
                rank = 0;
            }
            int currentPriority = this.priority;
            if (((EventSwitch) AnalyticsReporter.eventSwitch.getValue()).isEnabled(EventName.EVENT_A)) {
                return;
            }
            // Field c carries the network id stored by recordWinPrice, and b the id of the ad now
            // being compared.
            AdEventReporter.sendAdTest("a21", q5.q_2.d(
                new Pair[]{
                    new Pair("a", String.valueOf(currentPriority)),
                    new Pair("b", String.valueOf(networkId)),
                    new Pair("c", String.valueOf(this.networkId)),
                    new Pair("d", String.valueOf(rank)),
                }
            ));
        }
    }
}
