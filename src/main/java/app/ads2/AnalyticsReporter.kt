/*
 * Builds small test-analytics events and sends them through AdEventReporter.sendAdTest. Each
 * report function first asks eventSwitch about its event group and returns early when isEnabled is
 * true for that group. Otherwise it packs its arguments as strings under the keys "a", "b", "c"
 * and "d" and sends them under a fixed event name. reportGroupStats adds a summary of the preload
 * cache for one placement. reportOnce records values in reportedTypes so that each value is sent
 * at most once.
 */
package app.ads2

import app.adconfig.AdMode
import app.util3.LoggerFactory
import app.util3.TrackerFactory

/**
 * Created lazily, so TrackerFactory(2) runs only when the first report checks the switch.
 */
val eventSwitch = lazy(TrackerFactory(2))

var initialized = false

fun reportGroupStats(adSession: AdSession3, preloadCache: AdPreloadCache, placementId: String, mode: AdMode) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_G)) {
        return
    }
    val modeN = mode.code
    // Maps the session's runtime class to a code for the event name, and any unlisted class gives
    // 0. The branches are checked in order, so the first matching class wins. Example: an
    // InterstitialSession with a mode code of 3 yields "g0_3_2".
    val typeCode = when (adSession) {
        is AdSession2 -> 1
        is InterstitialSession -> 2
        is FullscreenSession -> 3
        is BannerSession -> 4
        is AdLoaderWrapper -> 5
        else -> 0
    }
    val item = adSession.adData
    val itemC = item.networkType
    val itemQ = item.level
    val list = preloadCache.getSessions(placementId)
    val size = list.size
    // Counts cached sessions whose network type is 4. Example: cached types 4, 1, 4 give size 3
    // and count4 2.
    var count4 = 0
    if (list.isNotEmpty()) {
        for (entry in list) {
            if (entry.adData.networkType == 4) {
                count4++
            }
        }
    }
    val eventName = "g0_${modeN}_$typeCode"
    // Keys: a is the session's network type, b its level, c the cache size and d the type-4 count.
    val params = q5.q_2.d(arrayOf(
        "a" to itemC.toString(),
        "b" to itemQ.toString(),
        "c" to size.toString(),
        "d" to count4.toString())
    )
    AdEventReporter.sendAdTest(eventName, params)
}

fun reportNamedEvent(key: String, value: String, code: Int) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_A)) {
        return
    }
    val params = q5.q_2.d(arrayOf(
        "a" to key,
        "b" to value,
        "c" to code.toString())
    )
    AdEventReporter.sendAdTest("a1", params)
}

/**
 * Lazily created map from a reported value to true, read and written only by reportOnce.
 */
val reportedTypes = lazy(LoggerFactory(1))

/**
 * Set once when this file's top-level properties are initialized, not on each call.
 */
val sessionStartTime = System.currentTimeMillis()

/**
 * The three ints go to keys a, b and c in argument order.
 */
fun reportTripleA10(first: Int, second: Int, third: Int) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_A)) {
        return
    }
    val params = q5.q_2.d(arrayOf(
        "a" to first.toString(),
        "b" to second.toString(),
        "c" to third.toString())
    )
    AdEventReporter.sendAdTest("a10", params)
}

fun reportOnce(value: Int) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_B)) {
        return
    }
    val reported = reportedTypes.value
    // A value already marked true ends here, so "b6" is sent at most once per value while the map
    // lives.
    if (reported[value] == true) {
        return
    }
    reported[value] = true
    val params = q5.q_2.d(arrayOf("a" to value.toString()))
    AdEventReporter.sendAdTest("b6", params)
}

fun reportPair(first: Int, second: Int) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_B)) {
        return
    }
    val params = q5.q_2.d(arrayOf(
        "a" to first.toString(),
        "b" to second.toString())
    )
    AdEventReporter.sendAdTest("b3", params)
}

fun reportFlag6(flag: Boolean) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_C)) {
        return
    }
    // Built as a plain list rather than through q5.q_2.d. true sends "1" and false sends "0".
    val params = mutableListOf<Pair<String, String>>()
    val value = when (flag) {
        true -> "1"
        else -> "0"
    }
    params.add("a" to value)
    AdEventReporter.sendAdTest("c6", params)
}

/**
 * Same shape as reportPair, but sent as "b4".
 */
fun reportCountPair(first: Int, second: Int) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_B)) {
        return
    }
    val params = q5.q_2.d(arrayOf(
        "a" to first.toString(),
        "b" to second.toString())
    )
    AdEventReporter.sendAdTest("b4", params)
}

fun reportTripleB01(first: Int, second: Int, third: Int) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_B)) {
        return
    }
    val params = q5.q_2.d(arrayOf(
        "a" to first.toString(),
        "b" to second.toString(),
        "c" to third.toString())
    )
    AdEventReporter.sendAdTest("b01", params)
}

fun reportTriple(first: Int, second: Int, third: Int) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_B)) {
        return
    }
    val params = q5.q_2.d(arrayOf(
        "a" to first.toString(),
        "b" to second.toString(),
        "c" to third.toString())
    )
    AdEventReporter.sendAdTest("b0", params)
}

/**
 * Same encoding as reportFlag6, but sent as "c8".
 */
fun reportFlag8(flag: Boolean) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_C)) {
        return
    }
    val params = mutableListOf<Pair<String, String>>()
    val value = when (flag) {
        true -> "1"
        else -> "0"
    }
    params.add("a" to value)
    AdEventReporter.sendAdTest("c8", params)
}

fun reportPairA3(first: Int, second: Int) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_A)) {
        return
    }
    val params = q5.q_2.d(arrayOf(
        "a" to first.toString(),
        "b" to second.toString())
    )
    AdEventReporter.sendAdTest("a3", params)
}

fun reportTripleA20(first: Int, second: Int, third: Int) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_A)) {
        return
    }
    val params = q5.q_2.d(arrayOf(
        "a" to first.toString(),
        "b" to second.toString(),
        "c" to third.toString())
    )
    AdEventReporter.sendAdTest("a20", params)
}

fun reportTripleB02(first: Int, second: Int, third: Int) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_B)) {
        return
    }
    val params = q5.q_2.d(arrayOf(
        "a" to first.toString(),
        "b" to second.toString(),
        "c" to third.toString())
    )
    AdEventReporter.sendAdTest("b02", params)
}

fun reportTripleB1(first: Int, second: Int, third: Int) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_B)) {
        return
    }
    val params = q5.q_2.d(arrayOf(
        "a" to first.toString(),
        "b" to second.toString(),
        "c" to third.toString())
    )
    AdEventReporter.sendAdTest("b1", params)
}

fun reportTripleB2(first: Int, second: Int, third: Int) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_B)) {
        return
    }
    val params = q5.q_2.d(arrayOf(
        "a" to first.toString(),
        "b" to second.toString(),
        "c" to third.toString())
    )
    AdEventReporter.sendAdTest("b2", params)
}

/**
 * The three-value B-group reports share the keys a, b and c and differ only in event name.
 */
fun reportTripleB7(first: Int, second: Int, third: Int) {
    if (eventSwitch.value.isEnabled(EventName.EVENT_B)) {
        return
    }
    val params = q5.q_2.d(arrayOf(
        "a" to first.toString(),
        "b" to second.toString(),
        "c" to third.toString())
    )
    AdEventReporter.sendAdTest("b7", params)
}
