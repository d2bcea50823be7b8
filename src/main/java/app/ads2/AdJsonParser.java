/*
 * Pulls values out of URLs and page text using rule arrays kept in a remote JSON config, and
 * restores escaped strings. extractField picks one numbered slot of a field's config node from the
 * settings key and hands that slot's rule array, with the URL or a pre-matched value, to
 * extractByRules. extractByRules parses the array and applies each typed rule through the shared
 * regex and key matchers. findJsonObject walks an object graph by reflection until it finds a
 * JSONObject field holding a given key. unescapeValue undoes several escape styles, again chosen
 * by settings key.
 */
package app.ads2;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdJsonParser extends ParserBase {


    /**
     * JSONObject类名，用于结构体查找
     */
    public static final String JSON_OBJECT_CLASS_NAME = JSONObject.class.getName();

    /**
     * 根据字段名与规则从JSON对象中提取值
     *
     * @param jsonObject JSON对象
     * @param url        待匹配URL
     * @param settingKey 配置键（决定用哪种匹配逻辑）
     * @param fieldName  字段名
     * @return 匹配到的值，匹配不到则返回空字符串
     */
    public static String extractField(JSONObject jsonObject, String url, String settingKey, String fieldName) {
        // An empty URL or field name, or a field the object lacks, gives "" at once; jsonObject
        // itself must not be null, since has() is called on it.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fieldName) || !jsonObject.has(fieldName)) {
            return "";
        }

        String result;
        try {
            // If the field holds no object, node is null and the first optString call throws;
            // that, or a null settingKey, is caught below and yields "".
            JSONObject node = jsonObject.optJSONObject(fieldName);

            // Each settings key selects one numbered slot of the node, e.g. setting9 applies the
            // rule array stored under node["1"] to the URL.
            if (settingKey.equals(RemoteConfig.setting3)) {
                String regex = node.optString("0");
                result = extractByRules(regex, url);

            } else if (settingKey.equals(RemoteConfig.setting9)) {
                String regex = node.optString("1");
                result = extractByRules(regex, url);

            } else if (settingKey.equals(RemoteConfig.setting10)) {
                String regex = node.optString("2");
                result = extractByRules(regex, url);

            } else if (settingKey.equals(RemoteConfig.setting16)) {
                String regex = node.optString("5");
                result = extractByRules(regex, url);

            } else if (settingKey.equals(RemoteConfig.setting22)) {
                String regex = node.optString("7");
                result = extractByRules(regex, url);

            } else if (settingKey.equals(RemoteConfig.setting13)) {
                // Unlike the other branches, the two match patterns come from the top-level
                // object's keys "3" and "4", not from the node; a hit on the first is decoded and
                // run through node["3"], otherwise the second pattern's match, possibly empty,
                // goes through node["4"].
                String str1 = jsonObject.optString("3");
                String str2 = jsonObject.optString("4");

                String ruleKey1 = RuleMatcher.matchJsonKey(url, str1);
                if (!TextUtils.isEmpty(ruleKey1)) {
                    String regex = node.optString("3");
                    result = extractByRules(regex, decodeValue(ruleKey1));
                } else {
                    String ruleKey2 = RuleMatcher.matchJsonKey(url, str2);
                    String regex = node.optString("4");
                    result = extractByRules(regex, ruleKey2);
                }

            } else if (settingKey.equals(RemoteConfig.setting18)) {
                String str = jsonObject.optString("6");
                // Without a match this branch returns "" rather than trying a second pattern.
                String ruleKey = RuleMatcher.matchJsonKey(url, str);
                if (!TextUtils.isEmpty(ruleKey)) {
                    String regex = node.optString("3");
                    result = extractByRules(regex, decodeValue(ruleKey));
                } else {
                    result = "";
                }

            } else if (settingKey.equals(RemoteConfig.setting21)) {
                String str = jsonObject.optString("8");
                // The matched value is used as is, with no decodeValue, and an empty match makes
                // extractByRules return "".
                String matchedValue = RuleMatcher.matchJsonKey(url, str);
                String regex = node.optString("2");
                result = extractByRules(regex, matchedValue);

            } else if (settingKey.equals(RemoteConfig.setting5)) {
                String regex = node.optString("9");
                result = extractByRules(regex, url);

            } else {
                // setting5 and every unrecognised key share slot "9".
                String regex = node.optString("9");
                result = extractByRules(regex, url);
            }
        } catch (Exception e) {
            // A failure here returns before the setting2 fallback below can run.
            return "";
        }

        try {
            // Fallback for the setting2 field only: when the chosen slot gave nothing, slots "0"
            // to "9" are tried in order and the first non-empty match wins; empty slots are
            // skipped, and "" is returned if none match.
            if (fieldName.equals(RemoteConfig.setting2) && TextUtils.isEmpty(result)) {
                JSONObject configNode = jsonObject.optJSONObject(fieldName);
                String matched = "";

                for (int i = 0; i < 10; i++) {
                    String key = String.valueOf(i);
                    String regex = configNode.optString(key);
                    if (TextUtils.isEmpty(regex)) continue;

                    matched = extractByRules(regex, url);
                    if (!TextUtils.isEmpty(matched)) {
                        break;
                    }
                }
                return matched;
            }
        } catch (Exception e) {
            // Only the fallback can throw here, and it runs only when result is empty, so this
            // also returns "".
            return result;
        }

        return result;
    }

    /**
     * 反射查找包含指定key的JSONObject
     * @param target 目标对象
     * @param visited 已访问对象集合（防止循环引用）
     * @param fieldKey 需要检查的键名
     * @param packagePrefix 允许反射的包名前缀
     */
    public static JSONObject findJsonObject(Object target, HashSet visited, String fieldKey, String packagePrefix) {
        // The visited set stops endless recursion on cyclic references; the target is added before
        // its fields are read.
        if (target == null || visited.contains(target)) {
            return null;
        }
        visited.add(target);

        Class<?> currentClass = target.getClass();
        ArrayList<Field> allFields = new ArrayList<Field>();
        // The target's own class fields are always collected, then superclasses are added for as
        // long as their names start with packagePrefix.
        do {
            allFields.addAll(Arrays.asList(currentClass.getDeclaredFields()));
            currentClass = currentClass.getSuperclass();
        } while (currentClass.getName().startsWith(packagePrefix));
        for (Field field : allFields) {
            // Makes private fields readable through field.get.
            field.setAccessible(true);
            try {
                Object value = field.get(target);
                if (value == null) continue;

                Class<?> fieldType = field.getType();
                // 类型判断
                if (fieldType.getName().equals(RemoteConfig.setting23)
                        || value.getClass().getName().startsWith(packagePrefix)) {
                    // 递归查找
                    JSONObject found = findJsonObject(value, visited, fieldKey, packagePrefix);
                    if (found != null) return found;
                } else if (fieldType.getName().equals(JSON_OBJECT_CLASS_NAME)) {
                    // 检查是否包含关键字
                    JSONObject jsonObj = (JSONObject) value;
                    // Only a field declared as JSONObject that directly holds fieldKey is
                    // returned; nested objects inside it are not searched.
                    if (jsonObj.has(fieldKey)) {
                        return jsonObj;
                    }
                }
            } catch (Throwable t) {
                // Any error reading one field ends the whole search with null, even if later
                // fields would have matched.
                return null;
            }
        }
        return null;
    }
    /**
     * 将带多种转义字符的值还原为普通字符串
     *
     * @param value 原始值
     * @return 处理后的值
     */
    public static String unescapeValue(String value, String settingKey) {
        // An empty value or an empty key gives "".
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(settingKey)) {
            return "";
        }

        // 根据key做不同的替换或解码
        if (settingKey.equals(RemoteConfig.setting3)) {
            // 简单的去斜杠转义
            return value.replace("\\/", "/");

        } else if (settingKey.equals(RemoteConfig.setting13) || settingKey.equals(RemoteConfig.setting18)) {
            // 先替换反斜杠编码 -> "%", 再去除无用 "\n", 再做 HTML 反转义
            String replaced = value
                    .replace("\\\\\\\\x", "%")
                    .replaceAll("\\\\x", "%")
                    .replaceAll("\\\\n", "");

            // The &amp; and &quot; replacements run after decodeEntities, so these two entities
            // are reduced even if decodeEntities leaves them.
            replaced = decodeEntities(replaced);
            // 再替换部分 HTML 转义
            return replaced.replaceAll("&amp;", "&")
                    .replaceAll("&quot;", "\"");

        } else if (settingKey.equals(RemoteConfig.setting21)) {
            // 替换 x26、x27、x22、x3c ...
            String replaced = value
                    .replace("x22", "\"")
                    .replace("x26", "&")
                    .replace("x27", "'")
                    .replace("x3c", "<")
                    .replace("x3d", "=")
                    .replace("x3e", ">");

        replaced = decodeEntities(replaced);

            // 最后替换部分 HTML 转义
            return replaced.replaceAll("&amp;", "&")
                    .replaceAll("&quot;", "\"");

        } else {
            // default
            String decoded = decodeEntities(value);
            // 再替换部分 HTML 转义
            return decoded.replaceAll("&amp;", "&")
                    .replaceAll("&quot;", "\"");
        }
    }

    /**
     * 按规则数组依次匹配输入文本
     *
     * @param json  规则数组JSON
     * @param input 待匹配文本
     * @return 匹配到的值，若无则返回空字符串
     */
    public static String extractByRules(String json, String input) {
        // An empty input or an empty rule array gives "".
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            // json must be a JSON array of rule objects; a parse error is caught below and gives
            // "".
            JSONArray rules = new JSONArray(json);

            String result = "";
            // Rules run in array order; entries that are not objects, and rules whose type is
            // missing (-1) or unknown, are skipped.
            for (int i = 0; i < rules.length(); i++) {
                JSONObject item = rules.optJSONObject(i);
                if (item == null) {
                    continue;
                }

                int kind = item.optInt(RemoteConfig.ruleTypeKey, -1);
                String pattern = item.optString(RemoteConfig.rulePatternKey, "");
                // Type 11 takes the first regex match and ends the loop once it is non-empty;
                // types 13 (last match), 101 (JSON key match) and 102 never stop the loop, so a
                // later rule overwrites result, even with "". For example, a 13 rule yielding "a"
                // followed by a 102 rule yielding "" returns "".
                if (kind != 11) {
                    if (kind != 13) {
                        if (kind != 101) {
                            if (kind == 102) {
                                // Builds a regex for a single-quoted pair: pattern id matches 'id'
                                // : 'abc' and captures abc lazily up to the next quote.
                                result = ParserBase.matchRegex(input, "'" + pattern + "'\\s*:\\s*'(.*?)'");
                            }
                        } else {
                            result = RuleMatcher.matchJsonKey(input, pattern);
                        }
                    } else {
                        result = ParserBase.RegexMatcher.matchLast(input, pattern);
                    }
                } else {
                    result = RegexMatcher.matchFirst(input, pattern);
                    if (!TextUtils.isEmpty(result)) {
                        break;
                    }
                }
            }

            return result;
        } catch (Throwable throwable) {
            // Catches Throwable, so any error in a matcher also gives "".
            return "";
        }
    }
}
