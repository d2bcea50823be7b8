/*
 * Gson type token that captures a map from integers to lists of doubles.
 */
package app.ads2;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public final class MapListTypeToken extends TypeToken<Map<Integer, List<? extends Double>>> {}
