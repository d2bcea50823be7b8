/*
 * Implements v_2 to add signed app and device parameters to each request passed to intercept. The
 * constructor computes everything once: a JSON string of device, locale, advertising and version
 * fields, a timestamp, a 10-character random nonce, and a sign digest over these three plus
 * AdSdkContext.signKey. intercept adds the stored values to each request through its builder.
 * Every request handled by one instance therefore carries the same timestamp, nonce and sign.
 */
package app.ads2

import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import org.json.JSONObject
import p7.F_2
import p7.v_2
import u7.g_2
import java.net.URLEncoder
import java.util.Locale
import java.util.Random
import java.util.TreeMap

class SignedRequestInterceptor : v_2 {
    var appId: String
    var baseParams: String
    /**
     * If the try block throws partway, fields already set keep their values and the rest stay
     * empty or 0. intercept still sends them.
     */
    var timestamp: Long = 0
    var nonce: String
    var sign: String

    init {
        baseParams = ""
        nonce = ""
        sign = ""
        appId = AdSdkContext.bundleId
        try {
            val context = AdSdkContext.getContext()
            val baseObj = JSONObject()
            baseObj.put("kpf0", 2)
            baseObj.put("zauy", appId)
            baseObj.put("duuq", URLEncoder.encode(Build.BRAND.lowercase(Locale.ENGLISH), "UTF-8"))
            baseObj.put("ruq1", URLEncoder.encode(Build.MODEL, "UTF-8"))
            baseObj.put("savz", Build.VERSION.SDK_INT.toString())
            baseObj.put("savz", Build.VERSION.SDK_INT)
            baseObj.put("ytpb", Build.VERSION.RELEASE)
            // The value is the URL-encoded language code of the first system locale.
            baseObj.put(
                "zryt",
                URLEncoder.encode(
                    (Resources.getSystem().configuration.locales.get(0)
                        ?: Resources.getSystem().configuration.locales.let { localeList ->
                            if (localeList.size() > 0) localeList.get(0) else Resources.getSystem().configuration.locales[0]
                        }
                        ).language,
                    "UTF-8"
                )
            )
            // DeviceInfo.load runs only when the cached advertising id is empty or the tracking
            // flag is 0, so later instances reuse the loaded values.
            if (DeviceInfo.advertisingId.isEmpty()) {
                DeviceInfo.load(context)
            }
            baseObj.put("m5wl", DeviceInfo.advertisingId)
            if (DeviceInfo.trackingFlag == 0) {
                DeviceInfo.load(context)
            }
            baseObj.put("a4rp", DeviceInfo.trackingFlag)
            baseObj.put("g81q", context?.packageName ?: "")
            baseObj.put("jmnx", DeviceInfo.deviceId(context))
            baseObj.put("p4kh", AdSdkContext.hostVersion)
            baseObj.put("e793", AdSdkContext.sdkVersion)
            baseObj.put("ld2h", "2.2.5.2")
            baseObj.put("fxwf", 102020502)
            baseObj.put("ne8w", 1)
            // Screen sizes are cached in DeviceInfo. A value of 0 or below is replaced from the
            // system display metrics, in pixels.
            if (DeviceInfo.screenWidth <= 0) {
                DeviceInfo.screenWidth = Resources.getSystem().displayMetrics.widthPixels
            }
            baseObj.put("screen_width", DeviceInfo.screenWidth)
            if (DeviceInfo.screenHeight <= 0) {
                DeviceInfo.screenHeight = Resources.getSystem().displayMetrics.heightPixels
            }
            baseObj.put("screen_height", DeviceInfo.screenHeight)
            baseParams = baseObj.toString()
            timestamp = System.currentTimeMillis()
            val strBuilder = StringBuilder()
            val random = Random()
            // Each of the 10 draws picks an index from 0 to 61 in the 62-character alphabet of
            // digits and both letter cases, so the nonce is 10 characters long.
            for (i in 0 until 10) {
                strBuilder.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(62)])
            }
            nonce = strBuilder.toString()
            // TreeMap keeps its keys in String order, so the signed text lists base, nonce and
            // timestamp in that order whatever the insertion order.
            val tempParams = TreeMap<String, Any>()
            tempParams["base"] = baseParams
            tempParams["nonce"] = nonce
            tempParams["timestamp"] = timestamp
            // Sign the sorted parameters followed by the shared key
            val signHolder = StringBuilder()
            for ((key, value) in tempParams) {
                // None of the three keys is "content", so each one is appended with a trailing
                // "&".
                if (TextUtils.isEmpty(key) || key != "content") {
                    signHolder.append(key)
                        .append("=")
                        .append(value)
                        .append("&")
                }
            }
            // The signed text is "base=<json>&nonce=<nonce>&timestamp=<ms>&key=<signKey>". The
            // digest is uppercased, and a null digest becomes an empty sign.
            sign = DeviceInfo.digest(signHolder.append("key").append("=")
                .append(AdSdkContext.signKey).toString())?.uppercase(
                Locale.ENGLISH
            ) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun intercept(chain: v_2.a_2): F_2 {
        val realChain = chain as g_2
        // Values come from the constructor and are not recomputed per request. A fresh nonce or
        // timestamp needs a new instance.
        val requestBuilder = realChain.e.b()
        requestBuilder.a("base", baseParams)
        requestBuilder.a("timestamp", timestamp.toString())
        requestBuilder.a("nonce", nonce)
        requestBuilder.a("sign", sign)
        var deviceId = ""
        val context = AdSdkContext.application
        if (!TextUtils.isEmpty(deviceId)) {
            requestBuilder.a("x-forwarded-for", deviceId)
        }
        // The bundle id is added only when appId is non-empty.
        if (!TextUtils.isEmpty(appId)) {
            requestBuilder.a("x-request-bundle", appId)
        }
        return realChain.a(requestBuilder.b())
    }
}
