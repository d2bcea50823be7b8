/*
 * Builds analytics events as Gson JsonObjects at ad lifecycle points: consent result, ping-back,
 * instance request result, creative bundle, should-show, show request, show result and ad tests.
 * Most builders stamp the current time and AdSdkContext.clientId, copy fields from an AdItem, and
 * add the number that parseIadPubId extracts from a publisher tag. Events pass through sendEvent,
 * which serializes them only when AdSdkContext.sink is set. sendCreativeEvents instead serializes
 * its two objects directly, under the same check. The one instance method turns a consent outcome
 * into a numeric code and reports it through sendAdTest.
 */
package app.ads2

import com.google.android.ump.FormError
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The instance side only maps consent outcomes; every other builder is a companion function.
 */
class AdEventReporter {
    //信令埋点

    fun logConsentResult(hasConsent:Boolean,error: FormError?,isDebugMode:Boolean){
        // Codes are 100 for consent granted, 102 for no consent with no error, and 101 for
        // errorCode -1. Error codes 1 to 4 give -101 to -104, or -105 to -108 in debug mode, and
        // any other error code gives -100. For example, errorCode 3 with isDebugMode false yields
        // -103.
        var eventCode = 0;
        if (hasConsent){
            eventCode = 100;
        }else{
            if (error != null){
                when(error.errorCode){
                    -1 -> {eventCode = 101;}
                    1 -> {if (isDebugMode){eventCode = -105;}else{eventCode = -101;}}
                    2 -> {if (isDebugMode){eventCode = -106;}else{eventCode = -102;}}
                    3 -> {if (isDebugMode){eventCode = -107;}else{eventCode = -103;}}
                    4 -> {if (isDebugMode){eventCode = -108;}else{eventCode = -104;}}
                    else -> {eventCode = -100;}
                }
            }else{
                eventCode = 102;
            }
        }

        // The cast fails unless eventSwitch.value is a FeatureGate, and the code is reported only
        // when the gate says EVENT_C is not enabled.
        val isEnabled: Boolean = (AnalyticsReporter.eventSwitch.value as FeatureGate).isEnabled(EventName.EVENT_C)
        if (!isEnabled){
            // The single pair becomes the joined key=value string built by sendAdTest.
            val mm = ArrayList<Pair<String, String>>()
            mm.add(Pair("a",eventCode.toString()))
            AdEventReporter.sendAdTest("c1", mm)
        }
    }

    companion object {
        var pendingMessage = ""
        fun sendPingBack(pingBackType: Int, adItem: AdItem, errMsg: String) {
            val reportTime = System.currentTimeMillis()
            val iadPubId = this.parseIadPubId(adItem.publisherTag)
            val adItemMode= adItem.mode;
            var adItemModeCode: Int
            // A null mode is reported as code 0.
            adItemModeCode = if (adItemMode != null) {
                adItemMode.code;
            }else{
                0;
            }
            val bigDecimal = BigDecimal(adItem.durationMs).divide(BigDecimal(1000), 9, RoundingMode.HALF_UP)
            val json = JsonObject()
            json.addProperty("z15u","ping_back_v2")
            json.addProperty("timestamp",reportTime)
            json.addProperty("eliq",AdSdkContext.clientId)
            json.addProperty("buo1",adItem.itemId)
            json.addProperty("vuhn",adItem.slot)
            json.addProperty("qtf9",adItem.requestId)
            json.addProperty("ex6c", adItem.requestId)
            json.addProperty("hmy2", adItem.sessionTag)
            json.addProperty("s69t",adItem.priority)
            json.addProperty("vvau",errMsg)
            json.addProperty("gw8e",bigDecimal.toDouble())
            json.addProperty("q5rg",pingBackType)
            json.addProperty("jraj",iadPubId)
            json.addProperty("n79r",adItemModeCode)
            AdEventReporter.sendEvent(json)
        }

        /**
         * Carries the caller's elapsed time and result code instead of the duration, session tag
         * and priority that ping-backs send.
         */
        fun sendInstanceRequestResult(timeSpent: Long, result: Int, adItem: AdItem, error: String) {
            val reportTime = System.currentTimeMillis()
            val iadPubId = this.parseIadPubId(adItem.publisherTag)
            val json = JsonObject()
            json.addProperty("z15u","instance_request_result")
            json.addProperty("timestamp",reportTime)
            json.addProperty("eliq",AdSdkContext.clientId)
            json.addProperty("buo1",adItem.itemId)
            json.addProperty("vuhn",adItem.slot)
            json.addProperty("qtf9",adItem.requestId)
            json.addProperty("ex6c", adItem.requestId)
            json.addProperty("lz91",timeSpent)
            json.addProperty("lup2",result)
            json.addProperty("jraj",iadPubId)
            json.addProperty("vvau",error)
            AdEventReporter.sendEvent(json)
        }

        fun sendCreativeEvents(
            bidConfig: AdPlacementConfig,
            waterfallName: String,
            sourceType: Int,
            adSourceId: Int,
            type: Int?,
            price: Double,
            isExtraPayload: Boolean,
        ) {
            var isDefaultAdComponent = false
            val networkName = bidConfig.sourceName
            // A source name that is null, empty or the text "null" in any case marks the default
            // component, and no name field is written for it.
            if (networkName == null || networkName.isEmpty() || "null".equals(networkName, ignoreCase = true)) {
                isDefaultAdComponent = true
            }
            // The whole report is skipped when the component is default and requestId is empty.
            if (!isDefaultAdComponent || bidConfig.requestId.isNotEmpty()) {
                // Any exception in this block is absorbed by runCatching, including the one from
                // type!! when type is null. Serialization happens last, so a failure anywhere
                // sends neither event.
                runCatching {
                    val json = JsonObject()
                    json.addProperty("z15u","creative_bundle")
                    json.addProperty("vuhn", adSourceId)
                    json.addProperty("qtf9", sourceType)
                    if (!isDefaultAdComponent) {
                        // The !! cannot fail here, because a non-default component implies
                        // networkName passed the null check.
                        val endcoding = AdRegistry.encode(networkName!!)
                        json.addProperty("wvgp", endcoding)
                    }
                    json.addProperty("zohm", AdRegistry.encode(price.toString()))
                    // A true isExtraPayload is written as 1 and false as 2.
                    json.addProperty("cirb", if (isExtraPayload) 0x01 else 0x02)
                    json.addProperty("vvau", waterfallName)
                    json.addProperty("timestamp", System.currentTimeMillis())
                    json.addProperty("s69t", type!!)

                    // Takes the first of sourceUrl, bidToken, adUnitId and extraInfo that is
                    // non-null and accepted by ValidationLambda(1). If none qualifies, the URL
                    // field is omitted.
                    var landingUrl: String? = null
                    val isValidUrl: ValidationLambda = ValidationLambda(1)
                    if (bidConfig.sourceUrl != null && isValidUrl.invoke(bidConfig.sourceUrl) as Boolean) {
                        landingUrl = bidConfig.sourceUrl
                    } else if (bidConfig.bidToken != null && isValidUrl.invoke(bidConfig.bidToken) as Boolean) {
                        landingUrl = bidConfig.bidToken
                    } else if (bidConfig.adUnitId != null && isValidUrl.invoke(bidConfig.adUnitId) as Boolean) {
                        landingUrl = bidConfig.adUnitId
                    } else if (bidConfig.extraInfo != null && isValidUrl.invoke(bidConfig.extraInfo) as Boolean) {
                        landingUrl = bidConfig.extraInfo
                    }

                    if (landingUrl != null) {
                        val adEventReporterUrl = DeviceInfo.encodeUrl(landingUrl)
                        json.addProperty("ssa3", adEventReporterUrl)
                    }
                    // The full config is turned into JSON text and run through AdRegistry.encode
                    // into a second event, which shares waterfallName with the first.
                    val bidConfigString = bidConfig.toJson().toString()
                    val encryption = AdRegistry.encode(bidConfigString)
                    val json2 = JsonObject()
                    json2.addProperty("z15u","creative_content")
                    json2.addProperty("content", encryption)
                    json2.addProperty("vvau", waterfallName)
                    // Both objects are serialized here rather than through sendEvent, each under
                    // the same sink check.
                    if (AdSdkContext.sink != null) {
                        json.serializeJson()
                    }
                    if (AdSdkContext.sink != null) {
                        json2.serializeJson()
                    }
                }
            }
        }

        /**
         * This is the common exit for the other builders; with a null sink the event is dropped
         * without error.
         */
        fun sendEvent(details: JsonObject) {
            if (AdSdkContext.sink != null) {
                details.serializeJson()
            }
        }

        fun sendShouldShow(sourceId: String, remark: String, displayCode: Int) {
            val reportTime = System.currentTimeMillis()
            // displayCode selects the channel that resolves sourceId: 1 uses A, 2 uses C, 3 uses
            // B, 4 uses D, 5 uses E and 10 uses F. Any other code leaves the id at 0.
            var sourceIdNew = 0
            when (displayCode) {
                1 -> {
                    sourceIdNew = ChannelRegistry.channelA.resolveId(sourceId)
                }

                5 -> {
                    sourceIdNew = ChannelRegistry.channelE.resolveId(sourceId)
                }

                2 -> {
                    sourceIdNew = ChannelRegistry.channelC.resolveId(sourceId)
                }

                3 -> {
                    sourceIdNew = ChannelRegistry.channelB.resolveId(sourceId)
                }

                4 -> {
                    sourceIdNew = ChannelRegistry.channelD.resolveId(sourceId)
                }

                10 -> {
                    sourceIdNew = ChannelRegistry.channelF.resolveId(sourceId)
                }
            }
            // The raw sourceId also serves as the publisher tag for the numeric id.
            val iadPubId = this.parseIadPubId(sourceId)
            val json = JsonObject()
            json.addProperty("z15u", "should_show")
            json.addProperty("timestamp",reportTime)
            json.addProperty("eliq",AdSdkContext.clientId)
            json.addProperty("qtf9",displayCode)
            json.addProperty("ex6c", displayCode)
            json.addProperty("hmy2",remark)
            json.addProperty("xsc6",sourceIdNew)
            json.addProperty("jraj",iadPubId)
            AdEventReporter.sendEvent(json);
        }

        /**
         * Pairs are joined as key=value with commas and the trailing comma dropped, so
         * [(x,1),(y,2)] gives "x=1,y=2". An empty list gives an empty string, and a null list
         * omits the field.
         */
        fun sendAdTest(eventName: String, eventValue: List<Pair<String, String>>?) {
            JsonObject().apply {
                addProperty("z15u", "ad_test")
                addProperty("timestamp", System.currentTimeMillis())
                addProperty("qg3b", eventName)
                eventValue?.also {
                    addProperty("do7w", it.fold("") { acc, pair ->
                        acc + pair.first + "=" + pair.second + ","
                    }.let { s -> if (s.endsWith(",")) s.substring(0, s.length - 1) else s })
                }
            }.also { json ->
                AdEventReporter.sendEvent(json)
            }
        }

        /**
         * 解析 IAD_PUB_ 后的数字，失败返回 0
         *
         * @param publisherTag publisherTag
         * @return Int
         */
        fun parseIadPubId(publisherTag: String): Int {
            return runCatching {
                // Every occurrence of the prefix is removed before parsing, so "IAD_PUB_42" gives
                // 42. Non-numeric or out-of-range text throws, and the catch returns 0.
                publisherTag.replace("IAD_PUB_", "").toInt()
            }.getOrDefault(0)
        }

        /**
         * Uses the same seconds conversion as sendPingBack, with displayCode written as the result
         * field.
         */
        fun sendShowResult(displayCode: Int, adInstance: AdItem, remark: String) {
            val reportTime = System.currentTimeMillis()
            val iadPubId = this.parseIadPubId(adInstance.publisherTag)
            val bigDecimal = BigDecimal(adInstance.durationMs).divide(BigDecimal(1000), 9, RoundingMode.HALF_UP)
            val json = JsonObject()
            json.addProperty("z15u","show_result")
            json.addProperty("timestamp", reportTime)
            json.addProperty("eliq",AdSdkContext.clientId)
            json.addProperty("buo1",adInstance.itemId)
            json.addProperty("vuhn",adInstance.slot)
            json.addProperty("qtf9",adInstance.requestId)
            json.addProperty("ex6c", adInstance.requestId)
            json.addProperty("hmy2",adInstance.sessionTag)
            json.addProperty("s69t",adInstance.priority)
            json.addProperty("vvau",remark)
            json.addProperty("lup2",displayCode)
            json.addProperty("gw8e",bigDecimal.toDouble())
            json.addProperty("jraj",iadPubId)
            AdEventReporter.sendEvent(json);
        }

        /**
         * Sends only identity fields and the publisher id, without duration, priority or message.
         */
        fun sendShowRequest(adInstance: AdItem) {
            val reportTime = System.currentTimeMillis()
            val iadPubId = this.parseIadPubId(adInstance.publisherTag)
            val json = JsonObject()
            json.addProperty("z15u","show_request")
            json.addProperty("timestamp", reportTime)
            json.addProperty("eliq",AdSdkContext.clientId)
            json.addProperty("buo1",adInstance.itemId)
            json.addProperty("vuhn",adInstance.slot)
            json.addProperty("qtf9",adInstance.requestId)
            json.addProperty("ex6c", adInstance.requestId)
            json.addProperty("hmy2",adInstance.sessionTag)
            json.addProperty("jraj",iadPubId)
            AdEventReporter.sendEvent(json);
        }
    }
}
