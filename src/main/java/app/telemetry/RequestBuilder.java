/*
 * Produces the JSON text of one request. The first call gathers device, locale, network and user
 * fields into the ib2n object and keeps it in cachedJson, so later calls on the same builder reuse
 * it. Each call then adds the app id, current time, client id, that object and fixed fields. It
 * flattens the body with appendJson, appends the app key, and stores the MD5 of the result as
 * sign. The extras array is added last, so it is not covered by the signature. Several values are
 * read lazily from preferences and kept on AdStatsReporter.instance or CommonUtils for later
 * calls.
 */
package app.telemetry;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import app.adid.AdIdProvider;
import app.time.Clock;
import store.PrefsStore;
import telemetry.AppsFlyerCache;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds the signed JSON request body.
 *
 * <p>The device fields ({@code ib2n}) are computed once and cached; the body is signed with the
 * app key, and the {@code tbxg} array is added after signing.
 */
public final class RequestBuilder {

  /**
   * Filled on the first buildRequestBody call and reused afterwards, so values such as sequence,
   * language and network type keep what they were on that first call.
   */
  public JsonObject cachedJson;
  public final JsonArray extras;  // tbxg
  public final int sequence;

  /**
   * Creates a new builder instance.
   *
   * @param extras   Extra data array.
   * @param sequence Sequence number.
   */
  public RequestBuilder(JsonArray extras, int sequence) {
    // A null extras becomes an empty array, so tbxg is always written to the body.
    this.extras = extras == null ? new JsonArray() : extras;
    this.sequence = sequence;
  }

  /**
   * Helper - Appends a flat text form of {@code element} to the builder; keys of the top-level
   * object are sorted and written without braces.
   */
  public static void appendJson(StringBuilder builder, String key, JsonElement element, int level) {
    // Array items pass a null key, so they are written without a "key=" prefix.
    if (key != null) {
      builder.append(key).append("=");
    }
    if (element == null || element.isJsonNull()) {
      builder.append("null");
    } else if (element.isJsonPrimitive()) {
      // getAsString drops JSON quoting, so the string "1" and the number 1 flatten to the same
      // text.
      builder.append(element.getAsString());
    } else if (element.isJsonObject()) {
      JsonObject json = element.getAsJsonObject();
      Set<String> keys;
      // Only level 0 sorts its keys and leaves out braces; nested objects keep insertion order,
      // and pairs have no separator, e.g. {b:1,a:{y:2,x:3}} flattens to "a={y=2x=3}b=1".
      if (level > 0) {
        builder.append("{");
        keys = json.keySet();
      } else {
        keys = new TreeSet<>(json.keySet());
      }
      for (String property : keys) {
        appendJson(builder, property, json.get(property), level + 1);
      }
      if (level > 0) {
        builder.append("}");
      }
    } else if (element.isJsonArray()) {
      builder.append("[");
      int index = 0;
      for (JsonElement property : element.getAsJsonArray()) {
        // Commas go only between elements, so [1,2] becomes "[1,2]" and an empty array becomes
        // "[]".
        if (index++ > 0) {
          builder.append(",");
        }
        appendJson(builder, null, property, level + 1);
      }
      builder.append("]");
    } else {
      builder.append("null");
    }
  }

  /**
   * Builds the JSON for the final request.
   *
   * <p>The body holds {@code gtlx}, {@code app_id}, {@code timestamp}, {@code mpvv}, the device
   * fields {@code ib2n}, {@code oasf}, {@code v}, the {@code sign} computed over these and the
   * app key, and finally {@code tbxg}.
   */
  public final String buildRequestBody(Context context) {
    JsonObject body = new JsonObject();
    JsonObject ib2n = cachedJson;
    // The whole device block is built only when nothing is cached yet.
    if (ib2n == null) {
      ib2n = new JsonObject();
      Random random = CommonUtils.random;
      ib2n.addProperty("p4kh", AdIdProvider.INSTANCE.getAdid());
      ib2n.addProperty("i7tn", String.valueOf(sequence));
      String manufacturer = Build.BRAND;
      // The lowercased brand is stored once and reused while CommonUtils.brand is non-empty.
      if (TextUtils.isEmpty(CommonUtils.brand) && manufacturer != null) {
        CommonUtils.brand = manufacturer.toLowerCase();
      }
      ib2n.addProperty("duuq", CommonUtils.brand);
      ib2n.addProperty("fw50", String.valueOf(Build.VERSION.SDK_INT));
      Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
      Configuration configuration = Resources.getSystem().getConfiguration();
      LocaleList localeList = configuration.getLocales();
      // The first entry of the configuration's locale list replaces the earlier lookup whenever
      // the list is not empty.
      if (localeList.size() > 0) {
        locale = localeList.get(0);
      }
      String language = "";
      if (locale != null) {
        language = locale.getLanguage();
        String country = locale.getCountry();
        // The script is checked only for Chinese, so "zh" with script Hans gives "zh_CN" whatever
        // the country.
        String script = "zh".equalsIgnoreCase(language) ? locale.getScript() : "";
        if (script.equalsIgnoreCase("hans")) {
          language = language + "_CN";
        } else if (script.equalsIgnoreCase("hant")) {
          language = language + "_TW";
        } else {
          // The first matching branch wins, so "es" becomes "es_la" even with country UA, while
          // "en" with country KZ becomes "ru".
          if ("pt".equals(language)) {
            language = "pt_br";
          } else if ("in".equals(language)) {
            language = "id";
          } else if ("ar".equals(language)) {
            language = "arb";
          } else if ("ko".equals(language)) {
            language = "kr";
          } else if ("ja".equals(language)) {
            language = "jp";
          } else if ("vi".equals(language)) {
            language = "vn";
          } else if ("ua".equals(language)) {
            language = "uk";
          } else if ("zh".equals(language) && "CN".equals(country)) {
            language = "zh_CN";
          } else if ("zh".equals(language) && "TW".equals(country)) {
            language = "zh_TW";
          } else if ("es".equals(language)) {
            language = "es_la";
          } else if ("AM".equals(country)
              || "AZ".equals(country)
              || "BY".equals(country)
              || "GE".equals(country)
              || "KG".equals(country)
              || "KZ".equals(country)
              || "TJ".equals(country)
              || "TM".equals(country)
              || "UA".equals(country)
              || "ru".equalsIgnoreCase(language)) {
            language = "ru";
          }
          if (language == null) {
            language = "";
          }
        }
      }
      ib2n.addProperty("gfew", language);
      ib2n.addProperty("syf0", AdIdProvider.INSTANCE.getAdid());
      if (TextUtils.isEmpty(CommonUtils.model)) {
        String marketingName = Build.MODEL;
        if (!TextUtils.isEmpty(marketingName)) {
          String brand = Build.BRAND;
          // The brand is prefixed when the model does not already contain it, ignoring case; a
          // brand "Acme" with model "X1" gives "Acme X1".
          if (!marketingName.toLowerCase().contains(brand.toLowerCase())) {
            marketingName = app.text.Logger.concat(brand, " ", marketingName);
          }
        } else {
          marketingName = "";
        }
        CommonUtils.model = marketingName;
      }
      ib2n.addProperty("ior2", CommonUtils.model);
      AdStatsReporter languageReporter = AdStatsReporter.instance;
      String appLanguage = languageReporter.appLanguage;
      // A null value means not loaded yet; an empty string read from preferences is cached and not
      // read again.
      if (appLanguage == null) {
        appLanguage = PrefsStore.getString("key_app_language", "");
        languageReporter.appLanguage = appLanguage;
      }
      ib2n.addProperty("v3dm", appLanguage);
      int mobileDataOperator = 1;
      ib2n.addProperty("ne8w", mobileDataOperator);
      // Type name of the first connected network, or null.
      String networkCarrier = null;
      if (context != null) {
        ConnectivityManager connectivity =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
          try {
            // The type name of the first connected network is used; any exception leaves it null,
            // and then wpdp is written as JSON null.
            for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
              if (info.getState() == NetworkInfo.State.CONNECTED) {
                networkCarrier = info.getTypeName();
                break;
              }
            }
          } catch (Throwable ignored) {
          }
        }
      }
      ib2n.addProperty("wpdp", networkCarrier);

      AdStatsReporter reporter = AdStatsReporter.instance;
      String channel = reporter.channel;
      if (channel == null) {
        channel = PrefsStore.getString("key_channel", "");
        reporter.channel = channel;
      }
      ib2n.addProperty("rg8f", channel);
      if (reporter.userId == null) {
        reporter.userId = PrefsStore.getString("key_user_id", "");
      }
      ib2n.addProperty("d44m", reporter.userId);
      String appsFlyerId;
      // The AppsFlyer id is fetched only while the cached value is empty, then stored for later
      // calls.
      if (TextUtils.isEmpty(AppsFlyerCache.appsFlyerUid)) {
        appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        AppsFlyerCache.appsFlyerUid = appsFlyerId;
      } else {
        appsFlyerId = AppsFlyerCache.appsFlyerUid;
      }
      ib2n.addProperty("af_id", appsFlyerId);
      this.cachedJson = ib2n;
    }
    // Copy items that can change
    body.addProperty("gtlx", "1");
    AdStatsReporter reporter = AdStatsReporter.instance;
    int appId = reporter.appId;
    // An app id of 0 is treated as not loaded and is reread from preferences on every call until
    // it becomes non-zero.
    if (appId == 0) {
      appId = PrefsStore.getInt("key_app_id");
      reporter.appId = appId;
    }
    body.addProperty("app_id", appId);
    long now = Clock.now();
    body.addProperty("timestamp", now);
    String clientId = CommonUtils.getClientId();
    body.addProperty("mpvv", clientId);
    body.add("ib2n", ib2n);
    body.addProperty("oasf", "md5");
    body.addProperty("v", "20293");

    String appKey = reporter.appKey;
    if (appKey == null) {
      appKey = PrefsStore.getString("key_app_key", "");
      reporter.appKey = appKey;
    }
    // The signed text is the flattened body, with sorted top-level keys, followed by the app key;
    // sign and tbxg are added after hashing, so they are not part of it.
    StringBuilder signedValue = new StringBuilder();
    appendJson(signedValue, null, body, 0);
    String signed = CommonUtils.md5(signedValue.append(appKey).toString());
    body.addProperty("sign", signed);
    body.add("tbxg", extras);
    return body.toString();
  }
}
