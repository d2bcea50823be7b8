/*
 * Maps a JSON ad configuration onto Java objects with Gson: a top-level holder carries a list of
 * per-unit ad items and one settings object, and each field is bound to a short JSON key by
 * @SerializedName. After parsing, code reads only the item list and changes the rest through
 * setters. The two nested classes reuse the keys "jk75" and "l48h" for maxLoads and retryCount, so
 * the same JSON names fill matching fields at two levels of the tree.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AdConfig {
    /**
     * Filled from the JSON array under this key; it stays null when the key is absent.
     */
    @SerializedName("bj71")
    private List<AdItem> ads;
    @SerializedName("bct5")
    private AdSettings settings;

    /**
     * Returns the stored list itself, so changes made through the result show up in this config.
     */
    public final List<AdItem> getAds() {
        return this.ads;
    }

    /**
     * Stores the caller's list by reference with no copy; the raw ArrayList parameter is accepted
     * as the List<AdItem> field without any element type check.
     */
    public final void setAds(ArrayList arrayList) {
        this.ads = arrayList;
    }

    public final void setSettings(AdSettings adSettings) {
        this.settings = adSettings;
    }

    @Override
    @NotNull
    public final String toString() {
        return "";
    }

    /**
     * One ad unit entry in the list; it has only setters, so code outside this class can read its
     * values only after serialising it again.
     */
    public static final class AdItem {
        @SerializedName("gk35")
        private String unitId;
        @SerializedName("buo1")
        private long loadTime;
        @SerializedName("m6pi")
        private String source;
        @SerializedName("jk75")
        private int maxLoads;
        @SerializedName("l48h")
        private int retryCount;
        /**
         * Boxed so that a missing price stays null, unlike the primitive fields, which default to
         * zero.
         */
        @SerializedName("pv4a")
        private Double ecpm;
        /**
         * The "" initialiser stands when the key is missing from the JSON, because the class has a
         * no-arg constructor that runs field initialisers.
         */
        @SerializedName("vvau")
        @NotNull
        private String tag = "";

        /**
         * The primitive argument is autoboxed into the nullable Double field, so this setter can
         * never put null back.
         */
        public final void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        public final void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public final void setLoadTime(long loadTime) {
            this.loadTime = loadTime;
        }

        public final void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public final void setMaxLoads(int maxLoads) {
            this.maxLoads = maxLoads;
        }

        public final void setSource(String source) {
            this.source = source;
        }

        public final void setTag(@NotNull String tag) {
            this.tag = tag;
        }

        @Override
        @NotNull
        public final String toString() {
            return "";
        }
    }

    /**
     * Global settings for the ad SDK, parsed from the object under "bct5".
     */
    public static final class AdSettings {
        @SerializedName("jmnx")
        private String sdkKey;
        @SerializedName("wl7m")
        private long expiryMillis;
        /**
         * Same JSON key as AdItem.maxLoads, so both levels read the same name from their own
         * objects.
         */
        @SerializedName("jk75")
        private int maxLoads;
        @SerializedName("ugbm")
        private int counter;
        @SerializedName("mtg2")
        private String configUrl;
        @SerializedName("g81q")
        private String vendor;
        @SerializedName("fhpf")
        private String extra;
        @SerializedName("ruq1")
        private String region;
        @SerializedName("fh6z")
        private String placement;
        @SerializedName("ytpb")
        private String token;
        @SerializedName("vra5")
        private int version;
        @SerializedName("savz")
        private int priority;
        @SerializedName("v32q")
        private long updatedAt;
        @SerializedName("m5wl")
        private String adSource;
        @SerializedName("l48h")
        private int retryCount;
        @SerializedName("j9yh")
        private String appKey;
        /**
         * Same key that RewardedLoader.sendEvent reads from its event map to choose a preload key.
         */
        @SerializedName("jraj")
        private String preloadKey;

        public final void setSdkKey(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public final void setToken(String token) {
            this.token = token;
        }

        public final void setPriority(int priority) {
            this.priority = priority;
        }

        public final void setAdSource(String adSource) {
            this.adSource = adSource;
        }

        public final void setConfigUrl(String configUrl) {
            this.configUrl = configUrl;
        }

        public final void setPlacement(String placement) {
            this.placement = placement;
        }

        public final void setRegion(String region) {
            this.region = region;
        }

        /**
         * The only writer of counter in this class; it can only be set back to zero, not to any
         * other value.
         */
        public final void resetCounter() {
            this.counter = 0;
        }

        public final void setMaxLoads(int maxLoads) {
            this.maxLoads = maxLoads;
        }

        public final void setExtra(String extra) {
            this.extra = extra;
        }

        public final void setVendor(String vendor) {
            this.vendor = vendor;
        }

        public final void setVersion(int version) {
            this.version = version;
        }

        public final void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        @Override
        @NotNull
        public final String toString() {
            return "";
        }
    }
}
