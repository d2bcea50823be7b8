/*
 * Tracks hits and misses over a rolling window of the last 10 outcomes, stored as 1 and 0 in a
 * ring buffer. Both record methods share the same slot arithmetic and recompute the success rate
 * each time. Gson stores every field under a fixed key. isExpired reports when no record arrived
 * within 24 hours, and isReliable needs both a minimum rate and a minimum number of records.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class DailyRateTracker {
    @SerializedName("WjC80lfg")
    private final long windowMillis;
    @SerializedName("NMyUrw4I")
    private final int windowSize;
    @SerializedName("ADDAvxLZ")
    private double threshold;
    @SerializedName("LHlaFVRN")
    private int count;
    @SerializedName("EpclJaVz")
    private long lastUpdate;
    @SerializedName("jcdFEgrl")
    private double successRate;
    @SerializedName("dmtcrE7C")
    @NotNull
    private ArrayList<Integer> history;

    public DailyRateTracker(double threshold) {
        this.threshold = threshold;
        this.windowMillis = 24L * 3600 * 1000;   // 24小时
        this.windowSize = 10;   // 窗口10次
        this.history = new ArrayList<>();
    }

    public final boolean isReliable() {
        // count includes outcomes that have already been overwritten. For example, [1,0,1,1] gives
        // 0.75 with count 4 and is reliable, while three hits in three records are not.
        return this.successRate >= 0.6 && this.count >= 4;
    }

    public final boolean isExpired() {
        // lastUpdate is 0 until the first record, so a new tracker reports expired.
        return System.currentTimeMillis() - this.lastUpdate > this.windowMillis;
    }

    public final double getSuccessRate() {
        return this.successRate;
    }

    public final void recordMiss() {
        // History is recreated when null, so recording still works if no history was restored.
        if (this.history == null) {
            this.history = new ArrayList<>();
        }

        this.lastUpdate = System.currentTimeMillis();
        // The slot is taken before count grows. Once 10 entries are stored, the 11th record (count
        // 10) overwrites index 0, the oldest entry.
        int index = this.count % this.windowSize;
        this.count++;
        if (this.history.size() < this.windowSize) {
            this.history.add(0);
        } else {
            this.history.set(index, 0);
        }

        int hits = 0;
        Iterator<Integer> it = this.history.iterator();
        while (it.hasNext()) {
            if (it.next() == 1) {
                hits++;
            }
        }
        // Hits are divided by the number of stored entries, not by count.
        this.successRate = hits / (double) this.history.size();
    }

    public final void recordHit() {
        if (this.history == null) {
            this.history = new ArrayList<>();
        }

        this.lastUpdate = System.currentTimeMillis();
        int index = this.count % this.windowSize;
        this.count++;
        if (this.history.size() < this.windowSize) {
            this.history.add(1);
        } else {
            this.history.set(index, 1);
        }

        int hits = 0;
        Iterator<Integer> it = this.history.iterator();
        while (it.hasNext()) {
            if (it.next() == 1) {
                hits++;
            }
        }
        this.successRate = hits / (double) this.history.size();
    }
}
