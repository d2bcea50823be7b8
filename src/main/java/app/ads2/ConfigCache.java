/*
 * Parses a JSON string in two levels. The value under RemoteConfig.keyEntries is itself a JSON
 * object string, and each of its children becomes an AdBidPayload keyed by the child's id. A
 * payload gets a token string and, when present, a bids array. Children that are not objects, or
 * that throw while parsing, are skipped one by one. Empty input, a missing entries value and a
 * top-level parse error all give null.
 */
package app.ads2;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从 JSON 解析出的条目配置：entries 为 key → AdBidPayload 映射。
 * 没有任何有效条目时 fromJson 返回 null。
 */
public final class ConfigCache extends ServerConfig {
    public ConcurrentHashMap entries;

    public static ConfigCache fromJson(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        try {
            // optString gives an empty string when the key is absent, and the check below turns
            // that into null.
            String entriesJson = new JSONObject(src).optString(RemoteConfig.keyEntries);
            if (TextUtils.isEmpty(entriesJson)) {
                return null;
            }
            ConcurrentHashMap map = new ConcurrentHashMap<>();
            JSONObject obj = new JSONObject(entriesJson);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                try {
                    String id = keys.next();
                    JSONObject node = obj.optJSONObject(id);
                    if (node == null) {
                        continue;
                    }
                    AdBidPayload payload = new AdBidPayload();
                    payload.token = node.optString(RemoteConfig.keyToken);
                    String raw = node.optString(RemoteConfig.keyBids);
                    if (!TextUtils.isEmpty(raw)) {
                        // bidsJson stays unset when the raw string is empty. A malformed array
                        // throws and drops only this entry.
                        payload.bidsJson = new JSONArray(raw);
                    }
                    map.put(id, payload);
                } catch (Exception e) {
                    // 跳过无法解析的条目，继续解析其余条目
                }
            }
            // If every child was skipped, for example in an entries object like {"a":1}, null is
            // returned instead of an empty cache.
            if (map.isEmpty()) {
                return null;
            }
            ConfigCache cache = new ConfigCache();
            cache.entries = map;
            return cache;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final String toString() {
        return "";
    }
}
