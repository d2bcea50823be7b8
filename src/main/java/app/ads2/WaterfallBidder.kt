/*
 * Runs a staged ad waterfall for one placement group. notifyBidResults sorts the incoming AdItem
 * list by type code and flags into candidate lists. loadBid then passes those lists one by one to
 * fillSlot, which either releases a latch right away or creates and loads a session with an
 * AuctionCallback. phaseOneLatch and phaseTwoLatch let loadBid block until enough slots are
 * released, and calculatePrice sets the bid for bidding items from cached and sorted prices.
 * notifyTopon arms a 9 second timer whose onTimeout reports a C2S price or failure, and isLoaded
 * compares cached session counts per type against the flags set during sorting.
 */
package app.ads2

import app.ads2.AdSdkModels.AdItem
import app.ads2.AdSdkModels.ConfigPayload
import com.mitavio.sdk.api.toponCustom.ToponNotify
import com.mitavio.sdk.api.toponCustom.ToponStrategy1Notify
import com.mitavio.sdk.api.tradplusCustom.TradplusBidNotify
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class WaterfallBidder<T : AdSession3>(
    config: ConfigPayload.PlacementGroup,
    sdk: AdManager<T>
) : BiddingAdapter2(config.adType) {
    /**
     * Type 6 results whose status is not 1, collected only when the SDK state is 0 or the device
     * is not a tablet.
     */
    val fallbackItems = ArrayList<AdItem>()
    /**
     * Set when highPriorityItems (type 26, not secondary) ends up non-empty; isLoaded reads it for
     * its type-26 condition.
     */
    var hasStandardItems = false
    /**
     * Set when either type-22 list (standardItems or standardBanners) is non-empty.
     */
    var hasBannerItems = false
    var hasFallbackItems = false
    /**
     * Type 60 results with status 1, each given a fresh random UUID; loadBid loads these last.
     */
    val pendingItems = ArrayList<AdItem>()
    /**
     * Type 26 non-secondary results, with the backup ones taking precedence when AdNetworkRegistry
     * is enabled and any exist.
     */
    val highPriorityItems = ArrayList<AdItem>()
    /**
     * Set by any type-4 result, not by instantItems; isLoaded then requires type-4 sessions.
     */
    var hasInstantItems = false
    /**
     * Set when a type-4 result has isHighPriority; it lowers isLoaded's type-4 requirement to one
     * session.
     */
    var hasHighPriorityItems = false
    val placementId: String
    /**
     * Count of cached sessions of one type that hasEnoughOfType and isLoaded treat as enough,
     * except types 22 and 26, where one suffices.
     */
    val requiredCount: Int = config.requiredCount
    val bannerItems = ArrayList<AdItem>()
    val extraItems = ArrayList<AdItem>()
    /**
     * While isRunning, isLoaded is true once the cached type-20 sessions are at least as many as
     * this list's entries.
     */
    val selectedItems = ArrayList<AdItem>()
    val cache: AdPreloadCache = sdk.cache
    val manager: AdManager<T> = sdk
    val highPriorityBanners = ArrayList<AdItem>()
    /**
     * Type-4 results in arrival order; loadBid uses only the first two.
     */
    val topItems = ArrayList<AdItem>()
    /**
     * Non-bidding type-22 results, loaded without a bid price.
     */
    val standardItems = ArrayList<AdItem>()
    /**
     * Bidding type-22 results, loaded with a price from calculatePrice after the phase-two wait.
     */
    val standardBanners = ArrayList<AdItem>()
    /**
     * fetchItems output for instantItems; its first entry's price becomes bidPrice and the best
     * competing price in calculatePrice.
     */
    var sortedItems: MutableList<AdItem> = ArrayList()
    /**
     * fetchItems output for pendingItems, loaded in the last stage of loadBid.
     */
    var sortedBanners: MutableList<AdItem> = ArrayList()
    /**
     * Type 6 with status 1, type 11 when allowed, and type 14 with status 1.
     */
    val instantItems = ArrayList<AdItem>()

    /**
     * Reported by onTimeout when it beats the cached price or when the cache is empty.
     */
    var bidPrice = 0.0
    /**
     * Reset to 0.0 at the start of each loadBid; calculatePrice and onTimeout use it only when
     * positive.
     */
    var fallbackPrice = 0.0
    var notify: ToponNotify? = null
    /**
     * Only the newest timer is kept; notifyTopon cancels any earlier one before scheduling.
     */
    var timeoutTimer: Timer? = null
    var isRunning = false

    /**
     * Counted down by releasePhaseOne; loadBid creates it with count 8 for the first wave and
     * replaces it with count 1 for each later stage.
     */
    var phaseOneLatch: CountDownLatch? = null
    var phaseTwoLatch: CountDownLatch? = null

    init {
        this.placementId = sdk.placementId
    }

    /**
     * Does nothing before the first loadBid has created the latch.
     */
    fun releasePhaseOne() {
        phaseOneLatch?.countDown()
    }

    fun releasePhaseTwo() {
        phaseTwoLatch?.countDown()
    }

    /**
     * Counts cached sessions for this placement that are not secondary: a secondary one is
     * decremented then incremented, netting zero. Three cached sessions with one secondary give 2.
     */
    fun getRemainingCount(): Int {
        var count = 0
        for (session in cache.getOrCreateList(placementId)) {
            if (session.adData.isSecondary) {
                count--
            }
            count++
        }
        return count
    }

    /**
     * Counts cached sessions matching both the item's type and its secondary flag. Types 22 and 26
     * need only one, others need requiredCount; with requiredCount 2 and one cached type-6 session
     * this returns false.
     */
    fun hasEnoughOfType(item: AdItem): Boolean {
        var count = 0
        val type = item.type
        for (session in cache.getOrCreateList(placementId)) {
            val data = session.adData
            if (data.type == type && data.isSecondary == item.isSecondary) {
                count++
            }
        }
        if (type != 22 && type != 26) {
            return count >= requiredCount
        }
        return count >= 1
    }

    /**
     * True only for a high-priority type-4 item with sourceType 5, 4 or 2 while the cache already
     * holds a type-4 session.
     */
    fun isFallbackEligible(item: AdItem?): Boolean {
        item ?: return false
        if (item.type == 4 && item.isHighPriority) {
            val subType = item.sourceType
            if (subType == 5 || subType == 4 || subType == 2) {
                val list = cache.getOrCreateList(placementId)
                if (list.isNotEmpty() && list.find { it.adData.type == 4 } != null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns 0.01 when items is empty. Otherwise it starts from the first valid cached price,
     * lets a higher sorted[0] price and then a higher fallback replace it along with their ratios,
     * multiplies by the ratio, and raises the result to the RevenueCache floor of items[0].
     * Example: cached 0.5 of type 6 gives ratio 1.1; sorted[0] at 0.8 with ratio 1.2 wins; 0.8 ×
     * 1.2 = 0.96; a floor of 1.0 lifts it to 1.0.
     */
    @Synchronized
    fun calculatePrice(
        items: ArrayList<AdItem>,
        sorted: List<AdItem>,
        fallback: Double,
        highPriority: AdItem?
    ): Double {
        var current = 0.01
        var ratio = 1.1
        if (items.isNotEmpty()) {
            val data = cache.firstValid(placementId)
            val adData = data?.adData
            current = if (adData != null) adData.price else 0.01
            // The cached ratio is used only for type 26 with subType 4 or type 11; every other
            // cached type keeps 1.1.
            if (current > 0.01) {
                ratio = if (data != null && adData != null) {
                    if (adData.type == 26 && adData.subType == 4) adData.ratio
                    else if (adData.type == 11) adData.ratio
                    else 1.1
                } else 1.1
            }
            if (sorted.isNotEmpty()) {
                val best = sorted[0]
                if (best.price > current) {
                    current = best.price
                    ratio = best.ratio
                }
            }
            if (fallback > current) {
                current = fallback
                ratio = highPriority?.ratio ?: 1.1
            }
            // A price still at the 0.01 minimum is not scaled, and the else branch below
            // substitutes the unit's qualifiedPrice.
            if (current > 0.01) {
                current *= ratio
            }
            if (current > 0.01) {
                val floor = RevenueCache.getRecord(items[0].unitId)?.floorPrice ?: 0.01
                if (floor > current) current = floor
            } else {
                current = RevenueCache.getRecord(items[0].unitId)?.qualifiedPrice ?: 0.01
            }
        }
        // Clamps so a missing record or a small ratio never yields less than 0.01.
        if (current < 0.01) current = 0.01
        return current
    }

    /**
     * Looks only at the first item of the list. On an empty list, a disabled manager or an
     * already-filled type, it releases phase one (and phase two for banner calls) so loadBid's
     * waits can finish. Otherwise it leaves releasing to the created session's AuctionCallback.
     */
    fun fillSlot(session: WaterfallBidder<T>, items: List<AdItem>?, bid: Double = -1.0, isBanner: Boolean = false) {
        if (items.isNullOrEmpty() || !session.manager.enabled) {
            session.releasePhaseOne()
            if (isBanner) session.releasePhaseTwo()
            return
        }
        val item = items[0]
        // Types 11 and 60 are skipped only when the item bids no higher than the cached price and
        // the type is already filled, or when 12 of that type are already cached.
        if (item.type == 11 || item.type == 60) {
            val data = session.cache.findValidByCode(item.type, session.placementId)
            val price = data?.adData?.price ?: 0.01
            if (item.price <= price && session.hasEnoughOfType(item)) {
                session.releasePhaseOne()
                return
            }
            var typeCount = 0
            for (s in session.cache.getOrCreateList(session.placementId)) {
                if (s.adData.type == item.type) typeCount++
            }
            if (typeCount >= 12) {
                session.releasePhaseOne()
                return
            }
        } else if (session.hasEnoughOfType(item)) {
            session.releasePhaseOne()
            if (isBanner) session.releasePhaseTwo()
            return
        }
        // Non-bidding items get -1.0 instead of the bid, so only bidding items carry the computed
        // price.
        val session1 = session.manager.createSession(
            item,
            if (item.isBidding) bid else -1.0,
            AuctionCallback(session, items)
        )
        session1.loadAd()
    }

    @Synchronized
    override fun notifyBidResults(results: ArrayList<AdItem>) {
        NetworkUtils.setup()
        sortedItems.clear()
        sortedBanners.clear()
        bannerItems.clear()
        instantItems.clear()
        pendingItems.clear()
        topItems.clear()
        fallbackItems.clear()
        highPriorityItems.clear()
        highPriorityBanners.clear()
        standardItems.clear()
        standardBanners.clear()
        extraItems.clear()
        hasBannerItems = false
        hasFallbackItems = false
        hasStandardItems = false
        hasInstantItems = false
        hasHighPriorityItems = false
        var list2: ArrayList<AdItem>? = null
        var list3: ArrayList<AdItem>? = null
        var list4: ArrayList<AdItem>? = null
        var list5: ArrayList<AdItem>? = null

        // Type 26 results split four ways by isSecondary and isBackup.
        for (item in results) {
            if (item.type == 26) {
                if (item.isSecondary) {
                    if (item.isBackup) {
                        if (list5 == null) list5 = ArrayList<AdItem>()
                        list5.add(item)
                    } else {
                        if (list4 == null) list4 = ArrayList<AdItem>()
                        list4.add(item)
                    }
                } else {
                    if (item.isBackup) {
                        if (list2 == null) list2 = ArrayList<AdItem>()
                        list2.add(item)
                    } else {
                        if (list3 == null) list3 = ArrayList<AdItem>()
                        list3.add(item)
                    }
                }
            }
        }

        highPriorityItems.clear()
        // The backup group replaces the regular group only when the registry is enabled and the
        // backup group is non-empty; the same rule picks highPriorityBanners below.
        if (AdNetworkRegistry.isEnabled() && list2 != null && !list2.isEmpty()) {
            highPriorityItems.addAll(list2)
        } else {
            list3?.let { highPriorityItems.addAll(it) }
        }
        if (!highPriorityItems.isEmpty()) hasStandardItems = true

        highPriorityBanners.clear()
        if (AdNetworkRegistry.isEnabled() && list5 != null && !list5.isEmpty()) {
            highPriorityBanners.addAll(list5)
        } else {
            list4?.let { highPriorityBanners.addAll(it) }
        }

        val secondaryBannerList = mutableListOf<AdItem>()
        val backupBannerList = mutableListOf<AdItem>()
        val primaryBannerList = mutableListOf<AdItem>()
        val backupSecondaryBannerList = mutableListOf<AdItem>()
        // Type 22 results split by isBidding and isBackup; bidding ones feed standardBanners and
        // non-bidding ones feed standardItems, with backups preferred under the same registry
        // rule.
        for (item in results) {
            if (item.type == 22) {
                if (item.isBidding) {
                    if (item.isBackup) {
                        backupBannerList.add(item)
                    } else {
                        secondaryBannerList.add(item)
                    }
                } else {
                    if (item.isBackup) {
                        backupSecondaryBannerList.add(item)
                    } else {
                        primaryBannerList.add(item)
                    }
                }
            }
        }

        standardItems.clear()
        if (AdNetworkRegistry.isEnabled() && backupSecondaryBannerList.isNotEmpty()) {
            standardItems.addAll(backupSecondaryBannerList)
        } else {
            standardItems.addAll(primaryBannerList)
        }

        standardBanners.clear()
        if (AdNetworkRegistry.isEnabled() && backupBannerList.isNotEmpty()) {
            standardBanners.addAll(backupBannerList)
        } else {
            standardBanners.addAll(secondaryBannerList)
        }

        if (!standardItems.isEmpty() || !standardBanners.isEmpty()) {
            hasBannerItems = true
        }

        val isTablet = DeviceInfo.isTablet()
        for (item in results) {
            when (item.type) {
                4 -> {
                    topItems.add(item)
                    if (item.isHighPriority) {
                        hasHighPriorityItems = true
                    }
                    hasInstantItems = true
                }
                6 -> {
                    // Type 6 is dropped entirely on a tablet unless the SDK state is 0.
                    if (AdSdkContext.getSdkState() == 0 || !isTablet) {
                        if (item.status == 1) {
                            instantItems.add(item)
                        } else {
                            fallbackItems.add(item)
                            hasFallbackItems = true
                        }
                    }
                }
                11 -> {
                    val shouldBid: Boolean
                    // On a new install, type 11 waits for the remote config to be ready. Otherwise
                    // it is excluded when the stored channel under "data3" contains either marker,
                    // and a missing value counts as an empty string.
                    if (RemoteConfigLoader2.checkNewInstall()) {
                        shouldBid = RemoteConfigLoader2.isReady()
                    } else {
                        // The channel check is computed once and cached
                        val blocked: Boolean
                        val cached = AdNetworkMapper.blockedCache
                        if (cached == null) {
                            val channel = KeyValueStore.getString("data3") ?: ""
                            blocked = channel.contains("onedigitalturbine_int") || channel.contains("aura_int")
                            AdNetworkMapper.blockedCache = blocked
                        } else {
                            blocked = cached
                        }
                        shouldBid = !blocked
                    }
                    if (shouldBid) {
                        instantItems.add(item)
                    }
                }
                14 -> {
                    if (item.status == 1) {
                        instantItems.add(item)
                    }
                }
                60 -> {
                    if (item.status == 1) {
                        item.uuid = UUID.randomUUID().toString()
                        pendingItems.add(item)
                    }
                }
            }
        }
        // Runs last, with this bidder and the raw results, after every list has been built.
        AdLoadUtils.filterApplovinItems(this, results)
    }

    /**
     * The stages run in a fixed order: non-bidding and instant slots first, then bidding slots
     * priced after the phase-two wait, then a wait for phase one, a retry of a top item at 0.01,
     * and finally the pending type-60 items. Each later stage runs only if the cache still has no
     * non-secondary session.
     */
    override suspend fun loadBid() {
        val application = AdSdkContext.getContext()
        AdLoadUtils.loadAll(this)
        // A run already in progress with cached sessions is left alone.
        if (isRunning && getRemainingCount() != 0) {
            return
        }
        // Phase two needs a single release, which the highPriorityItems call can supply when that
        // group is empty or already filled.
        phaseOneLatch = CountDownLatch(8)
        phaseTwoLatch = CountDownLatch(1)
        val firstTopItems = ArrayList<AdItem>()
        val secondTopItems = ArrayList<AdItem>()
        if (topItems.size >= 1) {
            firstTopItems.add(topItems[0])
        }
        if (topItems.size >= 2) {
            secondTopItems.add(topItems[1])
        }

        // A bidding first item is loaded later, once a price is known
        if (firstTopItems.isEmpty() || !firstTopItems[0].isBidding) {
            // An empty list still goes through fillSlot so it releases phase one.
            fillSlot(this, firstTopItems)
        }
        fallbackPrice = 0.0
        val highPriorityItem: AdItem? = if (highPriorityItems.isNotEmpty()) highPriorityItems[0] else null

        fillSlot(this, highPriorityItems, isBanner = true)
        fillSlot(this, standardItems)

        bidPrice = 0.0
        // bidPrice is zeroed first so an empty sortedItems leaves nothing stale for onTimeout.
        sortedItems = fetchItems(application, instantItems, 0) as MutableList<AdItem>
        fillSlot(this, sortedItems)

        if (this.sortedItems.isNotEmpty()) {
            bidPrice = this.sortedItems[0].price
        }

        if (firstTopItems.isNotEmpty() && firstTopItems[0].isBidding) {
            val record = RevenueCache.getRecord(firstTopItems[0].unitId)
            // Without a qualified price for the unit, waits up to 9 seconds for phase two.
            // Counting the latch to zero afterwards makes the later banner wait return at once.
            if ((record?.qualifiedPrice ?: 0.01) == 0.01) {
                try {
                    phaseTwoLatch?.await(9, TimeUnit.SECONDS)
                    while (phaseTwoLatch?.count ?: 0L > 0L) {
                        phaseTwoLatch?.countDown()
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            } else {
                releasePhaseTwo()
            }
            // The local bidPrice shadows the field, so the reported bidPrice stays the sortedItems
            // price.
            val bidPrice = calculatePrice(firstTopItems, this.sortedItems, fallbackPrice, highPriorityItem)
            fillSlot(this, firstTopItems, bidPrice)
        }

        var price = 0.0
        if (standardBanners.isNotEmpty()) {
            try {
                phaseTwoLatch?.await(9, TimeUnit.SECONDS)
                while (phaseTwoLatch?.count ?: 0L > 0L) {
                    phaseTwoLatch?.countDown()
                }
                val priceCalculated = calculatePrice(
                    standardBanners,
                    this.sortedItems,
                    fallbackPrice,
                    highPriorityItem
                )
                price = priceCalculated
            } catch (e: InterruptedException) {
                e.printStackTrace()
                price = 0.0
            }
        }

        fillSlot(this, standardBanners, price)

        fillSlot(this, highPriorityBanners)
        fillSlot(this, fallbackItems)
        fillSlot(this, extraItems)

        try {
            // Waits without a timeout, so it returns only after eight releases of the first-wave
            // latch.
            phaseOneLatch?.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        if (getRemainingCount() != 0) {
            return
        }
        // With two top items the second is retried at 0.01; otherwise a single bidding top item is
        // retried at 0.01.
        if (topItems.size >= 2) {
            secondTopItems.clear()
            secondTopItems.add(topItems[1])
            phaseOneLatch = CountDownLatch(1)
            fillSlot(this, secondTopItems, 0.01)
            try {
                phaseOneLatch?.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        } else if (topItems.size >= 1 && topItems[0].isBidding) {
            firstTopItems.clear()
            firstTopItems.add(topItems[0])
            phaseOneLatch = CountDownLatch(1)
            fillSlot(this, firstTopItems, 0.01)
            try {
                phaseOneLatch?.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        if (pendingItems.isEmpty() || getRemainingCount() != 0) {
            return
        }
        // A fresh one-count latch lets this final stage wait only for the pending items.
        phaseOneLatch = CountDownLatch(1)
        sortedBanners = fetchItems(application, pendingItems, 0) as MutableList<AdItem>
        fillSlot(this, sortedBanners)
        try {
            phaseOneLatch?.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels any earlier timer so only the latest notify gets a timeout report, 9000 ms after
     * this call.
     */
    override fun notifyTopon(notify: ToponNotify) {
        this.notify = notify
        timeoutTimer?.cancel()
        timeoutTimer = null
        val timer = Timer()
        timeoutTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                onTimeout(this@WaterfallBidder)
            }
        }, 9000)
    }

    override fun notifyToponStrategy(it: ToponStrategy1Notify) {
    }

    override fun notifyTradplus(it: TradplusBidNotify) {
    }

    override fun isReady(): Boolean {
        return false
    }

    /**
     * While isRunning it checks only type-20 sessions against selectedItems. Otherwise it counts
     * cached sessions per type, with type 26 counted only when not secondary, and tests each group
     * flagged during sorting.
     */
    override fun isLoaded(): Boolean {
        var readyCount = 0
        if (isRunning) {
            for (session in cache.getOrCreateList(placementId)) {
                val adData = session.adData
                if (adData.type == 20) readyCount++
            }
            return readyCount >= selectedItems.size
        } else {
            var type4 = 0
            var type6 = 0
            var type11 = 0
            var type22 = 0
            var type60 = 0
            var type26 = 0
            for (session in cache.getOrCreateList(placementId)) {
                val adData = session.adData
                when (adData.type) {
                    4 -> {
                        type4++
                    }
                    6 -> {
                        type6++
                    }
                    11 -> {
                        type11++
                    }
                    22 -> {
                        type22++
                    }
                    26 -> {
                        if (!adData.isSecondary) {
                            type26++
                        }
                    }
                    60 -> {
                        type60++
                    }
                }
            }

            val emptyItems = sortedItems.isEmpty()
            val adItem4 = sortedItems
            val required = requiredCount
            var condA = false
            // Type-11 sessions are required only when sortedItems contains a type-11 entry; type
            // 60 in sortedBanners is handled the same way below.
            for (item in adItem4) {
                if (item.type == 11) {
                    condA = true
                    break
                }
            }
            val condition2 = if (!emptyItems && condA) type11 >= required else true

            val emptyBanners = sortedBanners.isEmpty()
            val bannerItem = sortedBanners
            var condB = false
            for (item in bannerItem) {
                if (item.type == 60) {
                    condB = true
                    break
                }
            }
            val condition3 = if (!emptyBanners && condB) type60 >= required else true

            val condition4 = if (hasInstantItems) {
                if (hasHighPriorityItems) type4 >= 1 else type4 >= required
            } else true

            val condition5 = if (hasFallbackItems) type6 >= required else true

            // Passes with at least one non-secondary type-26 session or with requiredCount of
            // them.
            val condition6 = if (hasStandardItems) {
                if (type26 >= required) true else type26 >= 1
            } else true

            val condition7 = if (hasBannerItems) type22 >= 1 else true

            // With only grouped sources present (no sorted lists or fallback), high-priority runs
            // use the any/all rule below. Otherwise only banner and type-26 groups decide.
            if (hasHighPriorityItems) {
                if (sortedBanners.isEmpty() && sortedItems.isEmpty() && !hasFallbackItems) {
                    val conditions = listOf(hasInstantItems, hasBannerItems, hasStandardItems)
                    val values = listOf(condition4, condition7, condition6)
                    val indices = mutableListOf<Int>()
                    for (i in conditions.indices) {
                        if (conditions[i]) indices.add(i)
                    }
                    // One or two present groups need any of them loaded, all three need all
                    return when (indices.size) {
                        1, 2 -> indices.any { values[it] }
                        3 -> indices.all { values[it] }
                        else -> false
                    }
                }
            } else if (sortedBanners.isEmpty() && sortedItems.isEmpty() && !hasInstantItems && !hasFallbackItems) {
                if (hasBannerItems && !hasStandardItems) return condition7
                if (!hasBannerItems && hasStandardItems) return condition6
                if (hasBannerItems && hasStandardItems) return condition7 && condition6
            }

            // Every flagged condition must hold and the non-secondary count must reach
            // requiredCount. With requiredCount 2 and one cached session this is false.
            return condition4 && condition2 && condition3 && condition5 && condition6 && condition7 && getRemainingCount() >= required
        }
    }

    /**
     * Reports the first cached price, raised to bidPrice if that is higher, when a non-secondary
     * session exists. Otherwise it reports bidPrice, then fallbackPrice scaled by a random factor
     * between 0.85 and 0.95 (a draw of 0.9 on 2.0 reports 1.8), and otherwise a failure. Any
     * exception thrown while reporting is swallowed.
     */
    fun onTimeout(session: WaterfallBidder<T>) {
        val timer = session.timeoutTimer
        timer?.cancel()
        session.timeoutTimer = null
        val topNotify = session.notify
        if (topNotify != null) {
            try {
                val list = session.cache.getOrCreateList(session.placementId)
                if (session.getRemainingCount() >= 1) {
                    var priceValue = list[0].adData.price
                    if (session.bidPrice > priceValue) {
                        val fallbackPrice = session.bidPrice
                        priceValue = fallbackPrice
                    }
                    session.notify?.onC2SSuccess(priceValue)
                } else if (session.bidPrice > 0.0) {
                    session.notify?.onC2SSuccess(session.bidPrice)
                } else if (session.fallbackPrice > 0.0) {
                    val random = SettingsHolder.random.nextDoubleIn(0.85, 0.95)
                    session.notify?.onC2SSuccess(session.fallbackPrice * random)
                } else {
                    session.notify?.onC2SFailed()
                }
            } catch (e: Throwable) {
                // ignored
            }
        }
    }
}
