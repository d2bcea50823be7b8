/*
 * Tests text against the current AdSdkContext.rule and counts hits per unit id. After ten counted
 * hits, isLimitReached reports the unit for as long as the rule stays active. A separate two-level
 * table holds boolean flags. All state is static and shared by every caller.
 */
package app.ads2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

public final class AdShowGate {

    /**
     * Hit count per unit id, raised by one on each checkMatch hit.
     */
    public static final LinkedHashMap matchCounts = new LinkedHashMap();
    /**
     * Keyed first by i2, then by i; a missing entry at either level reads as false.
     */
    public static final LinkedHashMap flags = new LinkedHashMap();

    public static void setFlag(int i, int i2, boolean z) {
        LinkedHashMap linkedHashMap = flags;
        Object obj = linkedHashMap.get(Integer.valueOf(i2));
        if (obj == null) {
            obj = new LinkedHashMap();
            linkedHashMap.put(Integer.valueOf(i2), obj);
        }
        ((Map) obj).put(Integer.valueOf(i), Boolean.valueOf(z));
    }

    public static boolean getFlag(int i, int i2) {
        Map map = (Map) flags.get(Integer.valueOf(i2));
        if (map == null) {
            return false;
        }
        Boolean bool = (Boolean) map.get(Integer.valueOf(i));
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    public static boolean isLimitReached(@NotNull String unitId) {
        // True only when an active rule exists, kotlin.text.t_2.x(unitId) is false and the unit
        // has at least 10 hits. The tenth checkMatch hit brings the count to 10 and makes this
        // true.
        return isEnabled() && !kotlin.text.t_2.x(unitId) && ((Number) matchCounts.getOrDefault(unitId, 0)).intValue() >= 10;
    }

    public static boolean isEnabled() {
        AdConfigResponse.Rule rule = AdSdkContext.rule;
        // A missing rule, or one with priority 0, disables the gate.
        return (rule == null || rule.getPriority() == 0) ? false : true;
    }

    public static boolean checkMatch(String str, @NotNull String unitId) {
        // A null text, or one for which kotlin.text.t_2.x holds, never matches and is never
        // counted.
        if (str == null || kotlin.text.t_2.x(str)) {
            return false;
        }
        AdConfigResponse.Rule rule = AdSdkContext.rule;
        if (rule == null) {
            return false;
        }
        // 1: label regex, 2: keyword list, 3: either of them
        int priority = rule.getPriority();
        boolean z = false;
        // A priority other than 1, 2 or 3 leaves z false, so nothing is counted.
        if (priority != 1) {
            if (priority == 2) {
                z = containsIgnoreCase(str, rule.getKeywords());
            } else if (priority == 3) {
                String label = rule.getLabel();
                boolean matched;
                if (label == null || kotlin.text.t_2.x(label)) {
                    matched = false;
                } else {
                    // Any exception while building or applying the label pattern, such as one from
                    // an invalid regex, counts as no match instead of propagating.
                    try {
                        matched = new Regex(label).b(str);
                    } catch (Exception unused) {
                        matched = false;
                    }
                }
                if (matched || containsIgnoreCase(str, rule.getKeywords())) {
                    z = true;
                }
            }
        } else {
            String label2 = rule.getLabel();
            if (label2 != null && !kotlin.text.t_2.x(label2)) {
                try {
                    z = new Regex(label2).b(str);
                } catch (Exception unused2) {
                    z = false;
                }
            }
        }
        // Hits are counted only under a unit id for which kotlin.text.t_2.x is false.
        if (z && !kotlin.text.t_2.x(unitId)) {
            LinkedHashMap linkedHashMap = matchCounts;
            linkedHashMap.put(unitId, ((Number) linkedHashMap.getOrDefault(unitId, 0)).intValue() + 1);
        }
        return z;
    }

    /**
     * True when an entry is the same reference as str, or when kotlin.text.p_2.i(str, entry, true)
     * holds for a non-null pair. A null or empty list gives false.
     */
    public static boolean containsIgnoreCase(String str, List list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str2 = (String) it.next();
            if (str == str2) {
                return true;
            }
            if ((str == null || str2 == null) ? false : kotlin.text.p_2.i(str, str2, true)) {
                return true;
            }
        }
        return false;
    }
}
