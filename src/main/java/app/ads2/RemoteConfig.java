/*
 * Holds remote settings as static strings that are filled by position from an array of strings.
 * applyEncodedConfig decodes a Base64 string into a JSON array, turns each element into a string
 * and hands the array to applyConfig, which writes element n into settingN. Until that runs, every
 * setting holds the empty string. Only the first applyEncodedConfig call can have any effect, and
 * any failure during decoding or assignment is caught, so the caller never sees an exception.
 * platformPriorities is a fixed map built once when the class loads.
 */
package app.ads2;

import android.util.Base64;

import java.util.concurrent.atomic.AtomicBoolean;

import collections.ArrayUtils;
import collections.MapUtils;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

import results.ResultSupport;
import results.ResultWrapper;

public final class RemoteConfig {
    /**
     * The first applyEncodedConfig call sets this flag even when that call returns early or fails,
     * so later calls cannot retry.
     */
    public static final AtomicBoolean configApplied;
    /**
     * Map from four ad platforms to the value 1, built by MapUtils.mapOf; applying a config never
     * changes it.
     */
    public static final Object platformPriorities;
    @NotNull
    public static String setting0;
    @NotNull
    public static String setting1;
    @NotNull
    public static String setting10;
    @NotNull
    public static String setting11;
    @NotNull
    public static String setting12;
    @NotNull
    public static String setting13;
    @NotNull
    public static String setting14;
    @NotNull
    public static String setting15;
    @NotNull
    public static String setting16;
    @NotNull
    public static String setting17;
    @NotNull
    public static String setting18;
    @NotNull
    public static String setting19;
    @NotNull
    public static String setting2;
    @NotNull
    public static String setting20;
    @NotNull
    public static String setting21;
    @NotNull
    public static String setting22;
    @NotNull
    public static String setting23;
    @NotNull
    public static String setting24;
    @NotNull
    public static String setting25;
    @NotNull
    public static String setting26;
    @NotNull
    public static String setting27;
    @NotNull
    public static String setting28;
    @NotNull
    public static String setting29;
    @NotNull
    public static String setting3;
    @NotNull
    public static String setting30;
    @NotNull
    public static String setting31;
    @NotNull
    public static String setting32;
    @NotNull
    public static String setting33;
    @NotNull
    public static String setting34;
    @NotNull
    public static String setting35;
    @NotNull
    public static String setting36;
    @NotNull
    public static String setting37;
    @NotNull
    public static String setting38;
    @NotNull
    public static String setting39;
    @NotNull
    public static String setting4;
    @NotNull
    public static String setting40;
    @NotNull
    public static String setting41;
    @NotNull
    public static String setting42;
    @NotNull
    public static String setting43;
    @NotNull
    public static String setting44;
    @NotNull
    public static String setting45;
    @NotNull
    public static String setting46;
    @NotNull
    public static String setting47;
    @NotNull
    public static String setting48;
    @NotNull
    public static String setting49;
    @NotNull
    public static String setting5;
    @NotNull
    public static String setting50;
    @NotNull
    public static String setting51;
    @NotNull
    public static String setting52;
    @NotNull
    public static String setting53;
    @NotNull
    public static String setting54;
    @NotNull
    public static String setting55;
    @NotNull
    public static String setting56;
    @NotNull
    public static String setting57;
    @NotNull
    public static String setting58;
    @NotNull
    public static String setting59;
    @NotNull
    public static String setting6;
    @NotNull
    public static String setting60;
    @NotNull
    public static String setting61;
    @NotNull
    public static String setting62;
    @NotNull
    public static String setting63;
    @NotNull
    public static String setting64;
    @NotNull
    public static String setting65;
    @NotNull
    public static String setting66;
    @NotNull
    public static String setting68;
    @NotNull
    public static String setting69;
    @NotNull
    public static String setting7;
    @NotNull
    public static String setting70;
    @NotNull
    public static String setting71;
    @NotNull
    public static String setting72;
    @NotNull
    public static String setting73;
    @NotNull
    public static String setting74;
    @NotNull
    public static String setting77;
    @NotNull
    public static String setting78;
    @NotNull
    public static String setting8;
    @NotNull
    public static String setting9;

    static {
        // All four platforms get the same value, 1.
        Pair[] pairs = new Pair[4];
        pairs[0] = new Pair(AdPlatform.PLATFORM_ADMOB, 1);
        pairs[1] = new Pair(AdPlatform.PLATFORM_META, 1);
        pairs[2] = new Pair(AdPlatform.PLATFORM_TRADPLUS, 1);
        pairs[3] = new Pair(AdPlatform.PLATFORM_TOPON, 1);
        platformPriorities = MapUtils.mapOf(pairs);
        // Every setting starts empty, so a read made before any config arrives returns an empty
        // string rather than null, as the NotNull annotations require.
        setting0 = "";
        setting1 = "";
        setting2 = "";
        setting3 = "";
        setting4 = "";
        setting5 = "";
        setting6 = "";
        setting7 = "";
        setting8 = "";
        setting9 = "";
        setting10 = "";
        setting11 = "";
        setting12 = "";
        setting13 = "";
        setting14 = "";
        setting15 = "";
        setting16 = "";
        setting17 = "";
        setting18 = "";
        setting19 = "";
        setting20 = "";
        setting21 = "";
        setting22 = "";
        setting23 = "";
        setting24 = "";
        setting25 = "";
        setting26 = "";
        setting27 = "";
        setting28 = "";
        setting29 = "";
        setting30 = "";
        setting31 = "";
        setting32 = "";
        setting33 = "";
        setting34 = "";
        setting35 = "";
        setting36 = "";
        setting37 = "";
        setting38 = "";
        setting39 = "";
        setting40 = "";
        setting41 = "";
        setting42 = "";
        setting43 = "";
        setting44 = "";
        setting45 = "";
        setting46 = "";
        setting47 = "";
        setting48 = "";
        setting49 = "";
        setting50 = "";
        setting51 = "";
        setting52 = "";
        setting53 = "";
        setting54 = "";
        setting55 = "";
        setting56 = "";
        setting57 = "";
        setting58 = "";
        setting59 = "";
        setting60 = "";
        setting61 = "";
        setting62 = "";
        setting63 = "";
        setting64 = "";
        setting65 = "";
        setting66 = "";
        setting68 = "";
        setting69 = "";
        setting70 = "";
        setting71 = "";
        setting72 = "";
        setting73 = "";
        setting74 = "";
        setting77 = "";
        setting78 = "";
        // The flag starts unset, and the first applyEncodedConfig call sets it.
        configApplied = new AtomicBoolean(false);
    }

    /**
     * A null result from ArrayUtils.getOrNull becomes an empty string, so every setting stays
     * non-null after assignment.
     */
    public static String getConfigString(String[] values, int index) {
        String value = ArrayUtils.getOrNull(values, index);
        return value == null ? "" : value;
    }

    /**
     * Settings are assigned in index order inside a single try. If one assignment throws, the
     * settings before it keep their new values and the rest keep their old ones.
     */
    public static void applyConfig(String[] values) {
        Object outcome;
        try {
            setting0 = getConfigString(values, 0);
            setting1 = getConfigString(values, 1);
            setting2 = getConfigString(values, 2);
            setting3 = getConfigString(values, 3);
            setting4 = getConfigString(values, 4);
            setting5 = getConfigString(values, 5);
            setting6 = getConfigString(values, 6);
            setting7 = getConfigString(values, 7);
            setting8 = getConfigString(values, 8);
            setting9 = getConfigString(values, 9);
            setting10 = getConfigString(values, 10);
            setting11 = getConfigString(values, 11);
            setting12 = getConfigString(values, 12);
            setting13 = getConfigString(values, 13);
            setting14 = getConfigString(values, 14);
            setting15 = getConfigString(values, 15);
            setting16 = getConfigString(values, 16);
            setting17 = getConfigString(values, 17);
            setting18 = getConfigString(values, 18);
            setting19 = getConfigString(values, 19);
            setting20 = getConfigString(values, 20);
            setting21 = getConfigString(values, 21);
            setting22 = getConfigString(values, 22);
            setting23 = getConfigString(values, 23);
            setting24 = getConfigString(values, 24);
            setting25 = getConfigString(values, 25);
            setting26 = getConfigString(values, 26);
            setting27 = getConfigString(values, 27);
            setting28 = getConfigString(values, 28);
            setting29 = getConfigString(values, 29);
            setting30 = getConfigString(values, 30);
            setting31 = getConfigString(values, 31);
            setting32 = getConfigString(values, 32);
            setting33 = getConfigString(values, 33);
            setting34 = getConfigString(values, 34);
            setting35 = getConfigString(values, 35);
            setting36 = getConfigString(values, 36);
            setting37 = getConfigString(values, 37);
            setting38 = getConfigString(values, 38);
            setting39 = getConfigString(values, 39);
            setting40 = getConfigString(values, 40);
            setting41 = getConfigString(values, 41);
            setting42 = getConfigString(values, 42);
            setting43 = getConfigString(values, 43);
            setting44 = getConfigString(values, 44);
            setting45 = getConfigString(values, 45);
            setting46 = getConfigString(values, 46);
            setting47 = getConfigString(values, 47);
            setting48 = getConfigString(values, 48);
            setting49 = getConfigString(values, 49);
            setting50 = getConfigString(values, 50);
            setting51 = getConfigString(values, 51);
            setting52 = getConfigString(values, 52);
            setting53 = getConfigString(values, 53);
            setting54 = getConfigString(values, 54);
            setting55 = getConfigString(values, 55);
            setting56 = getConfigString(values, 56);
            setting57 = getConfigString(values, 57);
            setting58 = getConfigString(values, 58);
            setting59 = getConfigString(values, 59);
            setting60 = getConfigString(values, 60);
            setting61 = getConfigString(values, 61);
            setting62 = getConfigString(values, 62);
            setting63 = getConfigString(values, 63);
            setting64 = getConfigString(values, 64);
            setting65 = getConfigString(values, 65);
            setting66 = getConfigString(values, 66);
            // Indexes 67, 75 and 76 are read but stored nowhere; the positions in the array stay
            // fixed, so element 68 still lands in setting68.
            getConfigString(values, 67);
            setting68 = getConfigString(values, 68);
            setting69 = getConfigString(values, 69);
            setting70 = getConfigString(values, 70);
            setting71 = getConfigString(values, 71);
            setting72 = getConfigString(values, 72);
            setting73 = getConfigString(values, 73);
            setting74 = getConfigString(values, 74);
            getConfigString(values, 75);
            getConfigString(values, 76);
            setting77 = getConfigString(values, 77);
            setting78 = getConfigString(values, 78);
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            // The failure is wrapped rather than rethrown, and the result of exceptionOrNull is
            // not acted on, so the caller of applyConfig never receives the exception.
            outcome = ResultSupport.createFailure(th);
        }
        ResultWrapper.exceptionOrNull(outcome);
    }

    // Decodes a Base64 JSON array of strings; only the first call has any effect.
    public static void applyEncodedConfig(String encoded) {
        // getAndSet marks the config as applied before the input is examined, so a first call that
        // returns early or fails still blocks every later call.
        if (configApplied.getAndSet(true)) {
            return;
        }
        // When kotlin.text.t_2.x returns true for the input, nothing is decoded.
        if (kotlin.text.t_2.x(encoded)) {
            return;
        }
        Object outcome;
        try {
            // Base64 flag 0 is the default alphabet. The decoded bytes are read as UTF-8 and must
            // form a JSON array, or the parse throws and the error is caught below.
            JSONArray jsonArray = new JSONArray(new String(Base64.decode(encoded, 0), Charsets.UTF_8));
            int length = jsonArray.length();
            String[] values = new String[length];
            for (int i = 0; i < length; i++) {
                // optString gives each element as text, so the number 3 becomes "3" and
                // applyConfig receives only strings.
                values[i] = jsonArray.optString(i);
            }
            // For example, the decoded array ["a","b"] sets setting0 to a and setting1 to b.
            applyConfig(values);
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = ResultSupport.createFailure(th);
        }
        ResultWrapper.exceptionOrNull(outcome);
    }
}
