/*
 * Keeps, for one unit id, a map from normalized price to DailyRateTracker, fed by onWin, onLoss
 * and onShow. getFloorPrice walks bucket prices from highest to lowest, stops at the first with a
 * win rate of at least 0.35, and raises it to the next step when that tracker allows.
 * getQualifiedPrice walks them in PriceComparator2 mode 0 order and returns the first with a win
 * rate of at least 0.7. Both return 0.01 when no bucket qualifies. The fields are Gson-mapped, so
 * the price and event methods recreate a null map first, since Gson can leave it null.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class PriceFloorTable {

    @SerializedName("B6z9XWwji")
    @NotNull
    private String unitId;

    /**
     * Keys added through onWin, onLoss or onShow are AdNetworkRegistry.normalizePrice results;
     * values receive recordWin and recordLoss calls.
     */
    @SerializedName("HFFcaMlX")
    private Map<Double, DailyRateTracker> buckets;

    public PriceFloorTable(@NotNull String unitId) {
        this.unitId = unitId;
        this.buckets = new HashMap<>();
    }

    /**
     * Returns the tracker at exact key d, first inserting a new DailyRateTracker(d) when the key
     * is absent.
     */
    public final DailyRateTracker getOrCreateBucket(double d) {
        Map<Double, DailyRateTracker> map = this.buckets;
        if (map != null) {
            DailyRateTracker tracker;
            if (map.containsKey(d)) {
                tracker = map.get(d);
            } else {
                tracker = new DailyRateTracker(d);
                map.put(d, tracker);
            }
            return tracker;
        }
        return null;
    }

    public final double getFloorPrice() {
        double raised;
        if (this.buckets == null) {
            this.buckets = new HashMap<>();
        }
        Map<Double, DailyRateTracker> map = this.buckets;
        if (map == null) {
            return 0.01d;
        }
        ArrayList arrayList = new ArrayList(map.keySet());
        // The highest bucket whose win rate reaches 0.35 decides the result.
        for (Iterator iterator = q5.z_2.Y(arrayList, new PriceDescComparator<>()).iterator(); iterator.hasNext(); ) {
            Number number = (Number) iterator.next();
            double price = number.doubleValue();
            if (map.containsKey(price)) {
                DailyRateTracker dailyRateTracker = map.get(price);
                // A null tracker or a win rate below 0.35 moves on to the next lower price.
                if (dailyRateTracker != null && dailyRateTracker.winRate() >= 0.35d) {
                    if (dailyRateTracker.canRaise()) {
                        // Round up to the next step; the step grows with the price
                        if (AdNetworkRegistry.normalizePrice(price) >= 80.0d) {
                            // Only this tier tests the normalized price; the lower tiers test the
                            // bucket price itself. A price of 85 whose normalized value is at
                            // least 80 becomes (int)(95/10)*10 = 90.
                            raised = ((int) ((price + 10.0d) / 10.0d)) * 10;
                        } else if (price >= 40.0d) {
                            raised = ((int) ((price + 5.0d) / 5.0d)) * 5;
                        } else if (price >= 24.0d) {
                            raised = ((int) ((price + 4.0d) / 4.0d)) * 4;
                        } else if (price >= 9.0d) {
                            // For example, 12 becomes (int)(15/3)*3 = 15.
                            raised = ((int) ((price + 3.0d) / 3.0d)) * 3;
                        } else if (price >= 5.0d) {
                            // For example, 6.2 becomes 7.
                            raised = (int) (price + 1.0d);
                        } else {
                            // For example, 2.3 becomes (int)(2.8/0.5)*0.5 = 2.5.
                            raised = ((int) ((price + 0.5d) / 0.5d)) * 0.5d;
                        }
                        // Keeps the result at least 0.01; a bucket price of -1, for instance,
                        // would otherwise give -0.5.
                        if (raised < 0.01d) {
                            raised = 0.01d;
                        }
                        double d = raised;
                        // The raised price wins unless a bucket already exists there whose tracker
                        // is null or not qualified; in that case the current bucket price is
                        // returned.
                        if (map.containsKey(d)) {
                            DailyRateTracker nextTracker = map.get(d);
                            if (!(nextTracker != null && nextTracker.isQualified())) {
                                return price;
                            }
                        }
                        price = raised;
                        return price;
                    }
                    return price;
                }
            }
        }
        return 0.01d;
    }

    public final double getQualifiedPrice() {
        if (this.buckets == null) {
            this.buckets = new HashMap<>();
        }
        Map<Double, DailyRateTracker> map = this.buckets;
        if (map == null) {
            return 0.01d;
        }
        ArrayList arrayList = new ArrayList(map.keySet());
        // Stricter than getFloorPrice: no raising and a 0.7 threshold; null trackers are skipped.
        for (Iterator iterator = q5.z_2.Y(arrayList, new PriceComparator2(0)).iterator(); iterator.hasNext(); ) {
            Number number = (Number) iterator.next();
            double price = number.doubleValue();
            if (map.containsKey(price)) {
                DailyRateTracker dailyRateTracker = map.get(price);
                if (dailyRateTracker != null && dailyRateTracker.winRate() >= 0.7d) {
                    return price;
                }
            }
        }
        return 0.01d;
    }

    /**
     * Records a win in the bucket for the normalized price, creating that bucket on first use.
     */
    public final void onWin(double d) {
        if (this.buckets == null) {
            this.buckets = new HashMap<>();
        }
        if (this.buckets != null) {
            DailyRateTracker tracker =
                    getOrCreateBucket(AdNetworkRegistry.normalizePrice(d));
            if (tracker != null) {
                tracker.recordWin();
            }
        }
    }

    /**
     * Same path as onWin, but records a loss.
     */
    public final void onLoss(double d) {
        if (this.buckets == null) {
            this.buckets = new HashMap<>();
        }
        if (this.buckets != null) {
            DailyRateTracker tracker =
                    getOrCreateBucket(AdNetworkRegistry.normalizePrice(d));
            if (tracker != null) {
                tracker.recordLoss();
            }
        }
    }

    /**
     * A show is recorded exactly like a win, through recordWin.
     */
    public final void onShow(double d) {
        if (this.buckets == null) {
            this.buckets = new HashMap<>();
        }
        if (this.buckets != null) {
            DailyRateTracker tracker =
                    getOrCreateBucket(AdNetworkRegistry.normalizePrice(d));
            if (tracker != null) {
                tracker.recordWin();
            }
        }
    }
}
