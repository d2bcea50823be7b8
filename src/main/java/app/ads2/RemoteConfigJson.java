/*
 * Gson model for a remote configuration tree. The root holds an enabled flag, a sequence number
 * and a Section; the Section holds Tags, Groups of BidOptions and a Policy with a Rule, Thresholds
 * and Identities. Field initializers act as defaults for keys missing from the JSON, and list or
 * object members are null when absent, so callers must null-check them. Only getters are provided,
 * so instances are read-only after parsing.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RemoteConfigJson {

    @SerializedName("mqum")
    private boolean enabled = true;

    @SerializedName("cirx")
    private int sequence;

    @SerializedName("tbxg")
    private Section section;

    /**
     * One configured option with counts, limits, a ratio, a timeout and a name; pageSize defaults
     * to 4, priority to 2 and name to "", and all other fields to zero.
     */
    public static final class BidOption {

        @SerializedName("x1l0")
        private int maxRetry;

        @SerializedName("wyl6")
        private int batchSize;

        @SerializedName("ncjx")
        private int maxCount;

        @SerializedName("idnc")
        @NotNull
        private String name = "";

        /**
         * Uses the key "vuhn", which Tag.level and AdResponseModel.code also use; keys are scoped
         * to each class, so they do not clash.
         */
        @SerializedName("vuhn")
        private int pageSize = 4;

        @SerializedName("e4r0")
        private int priority = 2;

        @SerializedName("scn2")
        private int minCount;

        @SerializedName("yemp")
        private double ratio;

        @SerializedName("buo1")
        private long timeoutMillis;

        @SerializedName("cirb")
        private int weight;

        @SerializedName("qlm5")
        private int limit;

        public final int getBatchSize() {
            return this.batchSize;
        }

        public final long getTimeoutMillis() {
            return this.timeoutMillis;
        }

        public final int getLimit() {
            return this.limit;
        }

        public final double getRatio() {
            return this.ratio;
        }

        public final int getWeight() {
            return this.weight;
        }

        public final int getMinCount() {
            return this.minCount;
        }

        public final int getMaxCount() {
            return this.maxCount;
        }

        public final int getPageSize() {
            return this.pageSize;
        }

        @NotNull
        public final String getName() {
            return this.name;
        }

        public final int getMaxRetry() {
            return this.maxRetry;
        }

        public final int getPriority() {
            return this.priority;
        }
    }

    /**
     * A group id plus its option list. minItems and maxItems both default to 2 and are not checked
     * against each other.
     */
    public static final class Group {

        @SerializedName("k8f1")
        private int maxItems = 2;

        @SerializedName("qtf9")
        private int minItems = 2;

        @SerializedName("jraj")
        @NotNull
        private String groupId = "";

        /**
         * Null rather than an empty list when the key is absent.
         */
        @SerializedName("hv9k")
        private List<BidOption> options;

        @SerializedName("fm9a")
        private int count;

        public final int getMinItems() {
            return this.minItems;
        }

        public final int getMaxItems() {
            return this.maxItems;
        }

        public final int getCount() {
            return this.count;
        }

        public final List<BidOption> getOptions() {
            return this.options;
        }

        @NotNull
        public final String getGroupId() {
            return this.groupId;
        }
    }

    /**
     * Uses the key "qtf9", which also maps Group.minItems and Threshold.minValue in their own
     * classes.
     */
    public static final class Identity {

        @SerializedName("qtf9")
        private int identifier;

        @SerializedName("hmy2")
        @NotNull
        private String title = "";

        @NotNull
        public final String getTitle() {
            return this.title;
        }

        public final int getIdentifier() {
            return this.identifier;
        }
    }

    /**
     * Defaults are mode 0, step 1, offset -1.0 and scale 1.0; rule and both lists are null when
     * absent.
     */
    public static final class Policy {

        @SerializedName("oyi9")
        private int mode;

        @SerializedName("sfkb")
        private Rule rule;

        @SerializedName("yoz8")
        private List<Threshold> thresholds;

        @SerializedName("f4ia")
        private List<Identity> identities;

        @SerializedName("o2ng")
        private int step = 1;

        @SerializedName("jbg5")
        private double offset = -1.0d;

        @SerializedName("ewos")
        private double scale = 1.0d;

        public final double getScale() {
            return this.scale;
        }

        public final int getStep() {
            return this.step;
        }

        public final int getMode() {
            return this.mode;
        }

        public final List<Threshold> getThresholds() {
            return this.thresholds;
        }

        public final List<Identity> getIdentities() {
            return this.identities;
        }

        public final Rule getRule() {
            return this.rule;
        }
    }

    /**
     * A key defaulting to "" and a level defaulting to 4.
     */
    public static final class Tag {

        @SerializedName("vuhn")
        private int level = 4;

        @SerializedName("j4ro")
        @NotNull
        private String key = "";

        public final int getLevel() {
            return this.level;
        }

        @NotNull
        public final String getKey() {
            return this.key;
        }
    }

    /**
     * All numeric fields default to -1 or -1.0, so a -1 read back cannot tell an absent key from
     * an explicit -1. Only minValue, label and maxValue have getters.
     */
    public static final class Threshold {

        @SerializedName("qtf9")
        private int minValue = -1;

        @SerializedName("k6dy")
        @NotNull
        private String label = "";

        @SerializedName("wfay")
        private double maxValue = -1.0d;

        @SerializedName("qzff")
        private double scaleValue = -1.0d;

        @SerializedName("etok")
        private double offsetValue = -1.0d;

        public final int getMinValue() {
            return this.minValue;
        }

        @NotNull
        public final String getLabel() {
            return this.label;
        }

        public final double getMaxValue() {
            return this.maxValue;
        }
    }

    public final Section getSection() {
        return this.section;
    }

    /**
     * label and keywords default to null, and priority to -1.
     */
    public static final class Rule {

        @SerializedName("hzgd")
        private String label;

        @SerializedName("afk7")
        private List<String> keywords;

        @SerializedName("dob5")
        private int priority = -1;

        public final String getLabel() {
            return this.label;
        }

        public final int getPriority() {
            return this.priority;
        }

        public final List<String> getKeywords() {
            return this.keywords;
        }
    }

    /**
     * All three members are null when their keys are absent.
     */
    public static final class Section {

        @SerializedName("igye")
        private List<Tag> tags;

        @SerializedName("axwu")
        private List<Group> groups;

        @SerializedName("d7eo")
        private Policy policy;

        public final List<Tag> getTags() {
            return this.tags;
        }

        public final List<Group> getGroups() {
            return this.groups;
        }

        public final Policy getPolicy() {
            return this.policy;
        }
    }
}
