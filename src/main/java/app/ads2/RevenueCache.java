/*
 * Keeps per-name price floor records in a static map and mirrors each change to ConfigStore as
 * JSON under the key prefix plus the name. Each update method fetches or creates the record,
 * applies one event to it (win, show or loss) and saves it at once, printing and swallowing any
 * error. loadRecord fills the map from storage, overwriting any record already held for that name.
 */
package app.ads2;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class RevenueCache {

    public static final HashMap cache = new HashMap<>();

    /**
     * Creates and caches a fresh table on first use, so a later update for the same name works on
     * the same object.
     */
    public static PriceFloorTable getRecord(String string) {
        HashMap cache2 = cache;
        PriceFloorTable result;

        if (cache2.containsKey(string)) {
            result = (PriceFloorTable) cache2.get(string);
        } else {
            result = new PriceFloorTable(string);
            cache2.put(string, result);
        }

        return result;
    }

    /**
     * Records a win at this ecpm.
     */
    public static void addEcpm(double ecpm, @NotNull String displayName) {
        try {
            PriceFloorTable record = getRecord(displayName);
            if (record != null) {
                record.onWin(ecpm);
                saveRecord(displayName, record);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a show at this bid price.
     */
    public static void setBidPrice(double bidPrice, @NotNull String displayName) {
        try {
            PriceFloorTable record = getRecord(displayName);
            if (record != null) {
                record.onShow(bidPrice);
                saveRecord(displayName, record);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a loss at this ecpm.
     */
    public static void setEcpm(double ecpm, @NotNull String displayName) {
        try {
            PriceFloorTable record = getRecord(displayName);
            if (record != null) {
                record.onLoss(ecpm);
                saveRecord(displayName, record);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void loadRecord(@NotNull String s) {
        PriceFloorTable record;
        if (AdSdkContext.getContext() != null) {
            // The prefix must match the one in saveRecord, or saved records will not be found.
            String key = "B9R6qwt2d" + s;
            String storedValue = ConfigStore.getString(key);
            // A missing entry is parsed as an empty string, and only a non-null parsed record goes
            // into the cache.
            if (storedValue == null) {
                storedValue = "";
            }
            record = GsonHolder.gson.fromJson(storedValue, PriceFloorTable.class);
        } else {
            record = null;
        }
        if (record != null) {
            cache.put(s, record);
        }
    }

    public static void saveRecord(String s, PriceFloorTable value) {
        // Without an SDK context nothing is written, so the change stays in memory only.
        if (AdSdkContext.getContext() != null) {
            String key = StringUtil.concat("B9R6qwt2d", s);
            String json = GsonHolder.gson.toJson(value);
            ConfigStore.putString(key, json);
        }
    }
}
