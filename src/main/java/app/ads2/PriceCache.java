package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class PriceCache {
    /**
     * A plain HashMap with no locking, shared by every caller.
     */
    public static final HashMap<String, PriceRecord> cache = new HashMap<>();

    public static PriceRecord loadPriceRecord(String adId) {
        if (AdSdkContext.getContext() == null) {
            return null;
        }
        try {
            String stored = ConfigStore.get("B4aCAqhRA" + adId);
            // A missing entry becomes the empty string, which Gson parses to null, so the caller
            // creates a new record.
            if (stored == null) {
                stored = "";
            }
            return (PriceRecord) GsonHolder.gson.fromJson(stored, PriceRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Unreadable JSON is erased so that the next load starts fresh.
            ConfigStore.put("B4aCAqhRA" + adId, "");
            return null;
        }
    }

    public static void savePriceRecord(String adId, PriceRecord record) {
        if (AdSdkContext.getContext() != null) {
            String key = "B4aCAqhRA" + adId;
            String json = GsonHolder.gson.toJson(record);
            ConfigStore.put(key, json);
        }
    }

    public static double getPriceForAd(@NotNull String adId) {
        HashMap<String, PriceRecord> map = cache;
        PriceRecord priceRecord = map.get(adId);
        if (priceRecord == null) {
            priceRecord = loadPriceRecord(adId);
            if (priceRecord == null) {
                priceRecord = new PriceRecord(adId);
                savePriceRecord(adId, priceRecord);
            }
            // The record is cached whether it was loaded or created, so storage is read at most
            // once per id.
            map.put(adId, priceRecord);
        }
        return priceRecord.getAverage();
    }

    public static final class PriceRecord {

        @NotNull
        @SerializedName("B0tBj7Tdx")
        private final String adId;

        @SerializedName("l6N2nLyi")
        private double average;

        @SerializedName("B48od93Ye")
        private int sampleIndex;

        @SerializedName("J3dNBOY2")
        @NotNull
        private final ArrayList<Double> samples;

        public PriceRecord(@NotNull String adId) {
            this.adId = adId;
            this.samples = new ArrayList<>();
        }

        public final double getAverage() {
            return this.average;
        }

        // Keeps the last six samples in a ring buffer and stores their mean
        public final double addSample(double revenue) {
            // After six samples sampleIndex is 6, so the seventh sample writes slot 0 and the
            // eighth slot 1, each replacing the oldest.
            int i = this.sampleIndex % 6;
            this.sampleIndex++;
            if (this.samples.size() < 6) {
                this.samples.add(Double.valueOf(revenue));
            } else {
                this.samples.set(i, Double.valueOf(revenue));
            }
            double sum = 0.0d;
            for (Number number : this.samples) {
                sum += number.doubleValue();
            }
            // The mean covers only the stored samples, so 1.0 and 2.0 give 1.5; the record is
            // saved after every sample.
            this.average = sum / ((double) this.samples.size());
            PriceCache.savePriceRecord(this.adId, this);
            return this.average;
        }
    }
}
