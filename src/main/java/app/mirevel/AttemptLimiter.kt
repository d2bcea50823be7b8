package app.mirevel

import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.time.Clock
import app.util3.DateUtils2

/**
 * Daily attempt counters for three sources.
 *
 * Rules:
 * - A source whose own counter has reached MAX_PER_SOURCE is blocked.
 * - Once the three counters together reach MAX_TOTAL, every source is blocked.
 * - All counters are cleared when a new calendar day begins.
 */
object AttemptLimiter {
    private const val MAX_PER_SOURCE = 10
    private const val MAX_TOTAL = 20

    @JvmField
    val keyPrimary: String = StringDecoder.decode("", "")
    @JvmField
    val keySecondary: String = StringDecoder.decode("", "")
    @JvmField
    val keyTertiary: String = StringDecoder.decode("", "")

    /**
     * Checks restrictions based on prior counters.
     *
     * Steps:
     *   1. If the counters were just reset for a new day via [resetIfExpired], allow.
     *   2. If the provided source name has already hit the limit, return false.
     *   3. Compute total attempts across all three counters.
     *   4. Allow (true) if total < [MAX_TOTAL]; otherwise deny.
     */
    @JvmStatic
    fun isAllowed(name: String): Boolean {
        // global/daily reset if tripped
        if (resetIfExpired()) {
            return true
        }

        // fast‑fail if this particular source already reached its own quota
        var primary: Int? = null
        var secondary: Int? = null
        var tertiary: Int? = null
        when {
            name == keyPrimary -> primary = LocalStore.getIntByName(keyPrimary)
            name == keySecondary -> secondary = LocalStore.getIntByName(keySecondary)
            else -> tertiary = LocalStore.getIntByName(keyTertiary)
        }
        if ((primary ?: secondary ?: tertiary ?: 0) >= MAX_PER_SOURCE) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return false
        }

        // calculate aggregate; reuse stored values to avoid double‑reads
        val p = primary ?: LocalStore.getIntByName(keyPrimary)
        val s = secondary ?: LocalStore.getIntByName(keySecondary)
        val t = tertiary  ?: LocalStore.getIntByName(keyTertiary)
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        val total = p + s + t

        // if total attempts reach the global limit, deny
        if (total >= MAX_TOTAL) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return false
        }
        return true
    }

    /**
     * Record an attempt from a source.  Returns false if the operation
     * should be blocked (which includes both per‑source limit and global limit).
     */
    @JvmStatic
    fun tryIncrement(name: String): Boolean {
        resetIfExpired()

        val current = LocalStore.getIntByName(name) + 1
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        LocalStore.storeIntByKeyPrefix(current, name)

        if (current >= MAX_PER_SOURCE) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return false
        }

        val total =
            LocalStore.getIntByName(keyPrimary) +
                    LocalStore.getIntByName(keySecondary) +
                    LocalStore.getIntByName(keyTertiary)

        if (total >= MAX_TOTAL) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return false
        }
        return true
    }

    /**
     * If the stored date is not the same calendar day, reset all counters
     * and update the date key.  Returns true when the counters were reset.
     */
    @JvmStatic
    fun resetIfExpired(): Boolean {
        val storedDate = LocalStore.store.getLong(StringDecoder.decode("", ""), 0L)
        val today = Clock.now()

        if (storedDate == 0L) {
            // first-ever load
            LocalStore.store.putLong(StringDecoder.decode("", ""), today)
        } else if (!DateUtils2.isSameDay(today, storedDate)) {
            // new day - clear counters
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            LocalStore.storeIntByKeyPrefix(0, keyPrimary)
            LocalStore.storeIntByKeyPrefix(0, keySecondary)
            LocalStore.storeIntByKeyPrefix(0, keyTertiary)
            LocalStore.store.putLong(StringDecoder.decode("", ""), today)
            return true
        }
        return false
    }
}
