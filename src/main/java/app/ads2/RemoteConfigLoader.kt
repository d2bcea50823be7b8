/*
 * Loads ad placement configuration and applies it to the runtime. ensureLoaded is the entry point:
 * it fills placements from cached JSON or a bundled asset, starts a refresh when the cache is
 * stale, and completes queued callbacks. Raw RemoteConfigJson goes through parseConfig, which
 * builds a ConfigPayload and writes decrypted keys and policy values into AdSdkContext. It then
 * goes through applyConfig, which indexes groups by placement and gives a group-to-placement map
 * to the channel registries. Cached data counts only when the id stored under data1 matches the
 * device id, and fetchRemote uses an atomic flag so only one fetch is scheduled at a time.
 */
package app.ads2

import store.PrefsStore

import adcallback.SdkCallback
import admodel.AdItem
import admodel.ConfigPayload
import android.content.Context
import android.util.Base64
import com.tradplus.ads.open.TradPlusSdk
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

class RemoteConfigLoader {

    companion object {
        /**
         * The config is stale when the id stored under data1 differs from the current device id,
         * or when more than three hours (10,800,000 ms) have passed since lastFetch. If lastFetch
         * cannot be read it stays 0, so any real clock time counts as stale.
         */
        fun isConfigStale(context: Context): Boolean {
            if (DeviceInfo.deviceId.isEmpty()) {
                DeviceInfo.init(context)
            }
            val s = DeviceInfo.deviceId
            val string: String? = PrefsStore.getString("data1")
            val cached: Boolean = (string ?: "") == s
            var lastFetch: Long = 0L
            try {
                val mmkv = PrefsStore.mmkv()!!
                lastFetch = mmkv.g(0L, "data2")
            } catch (e: Exception) {
                // ignore
            }
            return !cached || System.currentTimeMillis() - lastFetch > 3 * 60 * 60 * 1000L
        }

        /**
         * A null config gives an empty payload. Each missing section is skipped on its own, so a
         * config with only a policy still updates AdSdkContext. Tags and policy are written to
         * global state here, even if the caller later discards the payload.
         */
        fun parseConfig(config: RemoteConfigJson?): ConfigPayload {
            val payload = ConfigPayload()
            if (config != null) {
                val placementGroups: MutableList<ConfigPayload.PlacementGroup> = ArrayList()
                val section = config.getSection()
                section?.getGroups()?.let { groupList ->
                    for (group in groupList) {
                        val adOptions: MutableList<AdItem> = ArrayList()
                        group.getOptions()?.let { optionList ->
                            for (option in optionList) {
                                var providerType = 0
                                if (option.getMaxCount() == 40102) {
                                    providerType = 1
                                }
                                if (option.getMaxCount() == 40103) {
                                    providerType = 2
                                }
                                val adUnitId = option.getName()
                                val timeoutSeconds = option.getTimeoutMillis()
                                val maxRetry = option.getPageSize()
                                val highPriority = option.getMaxRetry() == 1
                                val weight = option.getWeight()
                                val boosted = option.getLimit() == 1
                                val neverExpire = option.getMaxCount() == 110101
                                var ecpmPrice = option.getRatio()
                                // A ratio of 100000 or more keeps only its lower five digits, at
                                // two-decimal precision. For example, 1234567.89 becomes 123456789
                                // % 100000 = 56789, which gives 567.89. A NaN ratio also enters
                                // this branch and ends up as 0.0.
                                if (!(ecpmPrice < 100000.0)) {
                                    ecpmPrice = ((ecpmPrice * 100).toInt() % 100000) / 100.0
                                }
                                val noBid = option.getPriority().toInt() != 0
                                val section2 = config.getSection()
                                // The policy scale applies to every item, and is 1.0 when the
                                // section or policy is missing.
                                val scaleFactor = if (section2 != null) section2.getPolicy()?.getScale() ?: 1.0 else 1.0
                                val ecpmBase = option.getBatchSize()
                                val minCountFlag = option.getMinCount() == 1
                                // The digit in the 100000s place of the raw ratio sets
                                // priorityFlag. 100500.0 gives 1, which is true; 1234567.89 gives
                                // 12, whose last digit 2 is false.
                                val ratioInt = (option.getRatio() / 100000).toInt()
                                val priorityFlag = (ratioInt % 10) == 1
                                adOptions.add(
                                    AdItem(
                                        adUnitId, timeoutSeconds, maxRetry, highPriority,
                                        noBid, null, 0.0, 0, weight, 0.0,
                                        boosted, neverExpire, providerType, ecpmPrice,
                                        scaleFactor, ecpmBase, minCountFlag, priorityFlag, 18810336
                                    )
                                )
                            }
                        }
                        // A non-positive group count is replaced by 1.
                        val count = if (group.getCount() > 0) group.getCount() else 1
                        placementGroups.add(
                            ConfigPayload.PlacementGroup(group.getGroupId(), count, group.getMinItems(), adOptions.toList(), group.getMaxItems())
                        )
                    }
                    payload.groups = placementGroups.toList()
                }
                val section1: RemoteConfigJson.Section? = config.getSection()
                val tags: List<RemoteConfigJson.ConfigTag>? = section1?.getTags()
                if (tags != null) {
                    // Each tag's key is decrypted and split on '#', and the level decides which
                    // AdSdkContext setting gets the parts. A failed decrypt gives an empty list,
                    // which leaves the setting unchanged. Splitting a string always yields at
                    // least one part, so the one-part checks pass whenever decryption succeeds.
                    for (tag in tags) {
                        val level = tag.getLevel()
                        val parts: MutableList<String>
                        if (level == 26) {
                            parts = ConfigDecryptor.decrypt(tag.getKey())?.split("#")?.toMutableList() ?: mutableListOf()
                            if (parts != null) {
                                if (parts.size >= 2) {
                                    // Level 26 needs two parts and passes the current extraParam
                                    // as the third value.
                                    AdSdkContext.appKeyConfig = AppKeyConfig(parts[0], parts[1], AdSdkContext.extraParam)
                                }
                            }
                            continue
                        }
                        if (tag.getLevel() == 6) {
                            parts = ConfigDecryptor.decrypt(tag.getKey())?.split("#")?.toMutableList() ?: mutableListOf()
                            if (parts != null) {
                                if (parts.size >= 1) {
                                    AdSdkContext.appIdConfig = AppIdConfig(parts[0], 0)
                                }
                            }
                            continue
                        }
                        if (tag.getLevel() == 14) {
                            parts = ConfigDecryptor.decrypt(tag.getKey())?.split("#")?.toMutableList() ?: mutableListOf()
                            if (parts != null) {
                                if (parts.size >= 2) {
                                    AdSdkContext.keyPairConfig = KeyPairConfig(parts[0], parts[1])
                                }
                            }
                            continue
                        }
                        if (tag.getLevel() == 22) {
                            parts = ConfigDecryptor.decrypt(tag.getKey())?.split("#")?.toMutableList() ?: mutableListOf()
                            if (parts != null) {
                                if (parts.size >= 1) {
                                    AdSdkContext.singleKeyConfig = SingleKeyConfig(parts[0])
                                }
                            }
                            continue
                        }
                        if (tag.getLevel() == 20) {
                            parts = ConfigDecryptor.decrypt(tag.getKey())?.split("#")?.toMutableList() ?: mutableListOf()
                            if (parts != null) {
                                if (parts.size >= 1) {
                                    val dString: String? = parts[0]
                                }
                            }
                            continue
                        }
                        if (tag.getLevel() == 60) {
                            parts = ConfigDecryptor.decrypt(tag.getKey())?.split("#")?.toMutableList() ?: mutableListOf()
                            if (parts != null) {
                                if (parts.size >= 5) {
                                    val dString: String? = parts[0]
                                    val dString2: String? = parts[1]
                                    val dString3: String? = parts[2]
                                    val dString4: String? = parts[3]
                                    val dString5: String? = parts[4]
                                }
                            }
                        }
                    }
                }
                val section3: RemoteConfigJson.Section? = config.getSection()
                if (section3 != null) {
                    val policy: RemoteConfigJson.Policy? = section3.getPolicy()
                    if (policy != null) {
                        val tags2: List<RemoteConfigJson.Identity>? = policy.getIdentities()
                        // The shared identity map is cleared whenever a policy exists, even when
                        // it lists no identities.
                        val map = AdSdkContext.identityMap

                        if (tags2 == null) {
                            map.clear()
                        } else {
                            // For example, identities (a,3), (a,5), (a,3), (b,-1) and (b,7) give a
                            // to {3,5} and b to {-1}.
                            map.clear()

                            // 1. 按 title 分组
                            val tagsByTitle = tags2.groupBy { it.getTitle() }

                            // 2. 每组的 identifier 去重为 Set<Int>
                            val titleToIdSet = tagsByTitle.mapValues { (_, items) ->
                                items.map { it.getIdentifier() }
                                    .toSet()   // 去重
                                    .let { ids ->
                                        // 包含 -1 时只保留 -1
                                        if (ids.contains(-1)) setOf(-1) else ids
                                    }
                            }

                            // 3. 写入全局映射
                            map.putAll(titleToIdSet)
                        }

                        // These four values are copied only when a policy exists; otherwise the
                        // earlier values stay.
                        AdSdkContext.step = policy.getStep()
                        AdSdkContext.rule = policy.getRule()
                        AdSdkContext.thresholds = policy.getThresholds()
                        AdSdkContext.mode = policy.getMode()
                    }
                }
            }

            return payload
        }
    }

    /**
     * Created on the first fetchRemote call.
     */
    var fetcher: AdManagerFetcher? = null
    /**
     * Maps placement id to its group. ensureLoaded treats an empty map as nothing loaded yet.
     */
    val placements: HashMap<String, ConfigPayload.PlacementGroup> = HashMap()
    /**
     * Maps placement id to the number of its items with preloadFlag 1, written for each placement
     * on every apply.
     */
    val preloadCounts: HashMap<String, Int> = HashMap()
    /**
     * Name of the bundled fallback asset; while it is empty, loadFromAssets does nothing.
     */
    var assetPath: String = ""

    /**
     * Holds callbacks waiting for a usable config; ensureLoaded drains it once placements exist.
     */
    val pendingCallbacks = ConcurrentLinkedQueue<ConfigCallback?>()

    /**
     * Only a fetchRemote call that flips this from false to true schedules a fetch task.
     */
    @Volatile
    var fetching = AtomicBoolean(false)

    /**
     * Replaces placements with the payload's groups. Each item is stamped with its placement id
     * and its group's minItems, and a reverse map from item.group to the placements using it is
     * built. That one map instance is then assigned to all six channels, so they share it. A null
     * or empty group list only clears placements.
     */
    fun applyConfig(payload: ConfigPayload) {
        val placementGroups = payload.groups
        val currentSets = placements

        val trackedProviders: MutableList<String> = ArrayList()
        if (placementGroups != null && !placementGroups.isEmpty()) {
            currentSets.clear()
            val placementToAdUnits: HashMap<String, MutableList<String>> = HashMap()

            for (group in placementGroups) {
                val adItems = group.items
                val placementId = group.id
                if (adItems != null && !adItems.isEmpty()) {
                    for (item in adItems) {
                        var adUnits: MutableList<String>?
                        adUnits = placementToAdUnits[item.group]
                        val adUnitId = item.group
                        if (adUnits == null) {
                            adUnits = ArrayList()
                            placementToAdUnits[adUnitId] = adUnits
                        }
                        if (!adUnits.contains(placementId)) {
                            adUnits.add(placementId)
                        }
                        item.placement = placementId
                        item.placementMinItems = group.minItems
                        val provider = item.adType
                        // For type 4, a cached price above 1e-9 replaces ecpm, and
                        // RevenueCache.preload runs for the unit. Errors from the preload are
                        // printed and skipped so the rest of the config still applies.
                        if (provider == 4) {
                            val price = PriceCache.getCachedPrice(adUnitId)
                            if (price > 1e-9) {
                                item.ecpm = price
                                if (item.isPriority()) {
                                    val priceFlag = item.priceFlag
                                }
                            }
                            try {
                                RevenueCache.preload(adUnitId)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                        // Each type-22 unit id is collected once and later passed to TradPlusSdk
                        // under autoload_close.
                        if (provider == 22 && !trackedProviders.contains(adUnitId)) {
                            trackedProviders.add(adUnitId)
                        }
                    }
                }
                currentSets[placementId] = group
                // A group without items records 0.
                val validCount = if (group.items != null) group.items!!.count { it.preloadFlag == 1 } else 0
                preloadCounts[placementId] = validCount
            }

            TradPlusSdk.setSettingDataParam(mapOf("autoload_close" to trackedProviders))

            ChannelRegistry.channelA.groups = placementToAdUnits
            ChannelRegistry.channelB.groups = placementToAdUnits
            ChannelRegistry.channelC.groups = placementToAdUnits
            ChannelRegistry.channelD.groups = placementToAdUnits
            ChannelRegistry.channelE.groups = placementToAdUnits
            ChannelRegistry.channelF.groups = placementToAdUnits
        } else {
            currentSets.clear()
        }
    }

    /**
     * Fallback used when no matching cache exists: parses the asset at assetPath and applies it.
     * Any parse or IO error is swallowed, leaving placements as they were, and the reader is
     * closed in finally either way.
     */
    fun loadFromAssets(context: Context?) {
        if (assetPath.isEmpty()) return
        context?.let { ctx ->
            var reader: InputStreamReader? = null
            try {
                reader = InputStreamReader(ctx.assets.open(assetPath))
                val json = GsonHolder.gson.fromJson(reader, RemoteConfigJson::class.java)
                val payload = parseConfig(json)
                applyConfig(payload)
            } catch (ignored: Exception) {
            } finally {
                reader?.close()
            }
        }
    }

    /**
     * Holds the pendingCallbacks lock for the whole check so concurrent callers trigger one load.
     * When a config is present, callers are completed at once, even if a refresh was just started.
     */
    fun ensureLoaded(context: Context, callback: SdkCallback?) {
        synchronized(pendingCallbacks) {
            if (callback != null) {
                pendingCallbacks.add(callback)
            }
            // The cache or asset is read only when nothing is loaded yet.
            if (placements.isEmpty()) {
                loadCachedConfig(context)
            }
            if (!placements.isEmpty()) {
                // For a stale config, a ConfigRefreshTask is built and passed to W6.f_2.b when
                // remote refresh is enabled and NetworkState.current() is non-zero. Otherwise
                // fetchRemote runs with immediately set to false.
                if (isConfigStale(context)) {
                    if (AdSdkContext.remoteRefreshEnabled && NetworkState.current() != 0) {
                        W6.f_2.b(W6.i0_2.n, W6.W_2.b, null, ConfigRefreshTask(this, context, null), 2)
                    } else {
                        fetchRemote(context, false)
                    }
                }
                // 通知所有等待中的回调
                while (true) {
                    val pending = pendingCallbacks.poll() ?: break
                    pending.onComplete()
                }
            } else {
                // Nothing came from the cache or the asset, so callbacks stay queued and
                // fetchRemote is asked for an immediate load.
                fetchRemote(context, true)
            }
        }
    }

    /**
     * Single-method callback that ensureLoaded completes once placements are available.
     */
    fun interface ConfigCallback {
        fun onComplete()
    }

    /**
     * Schedules a ConfigFetchTask that carries this loader, the context and immediately.
     * compareAndSet lets only one caller through while fetching is true. If scheduling throws, the
     * flag is reset so a later call can try again.
     */
    fun fetchRemote(context: Context, immediately: Boolean) {
        if (fetcher == null) {
            fetcher = AdManagerFetcher.create()
        }
        if (fetching.compareAndSet(false, true)) {
            try {
                W6.f_2.b(W6.i0_2.n, W6.W_2.b, null, ConfigFetchTask(this, context, immediately, null), 2)
            } catch (e: Throwable) {
                fetching.set(false)
            }
        }
    }

    /**
     * Uses the JSON stored under data0 only when data1 matches the current device id. Otherwise,
     * or when the JSON yields no groups, it falls back to loadFromAssets. A parse error also
     * blanks data0 so the same JSON is not parsed again on the next call.
     */
    fun loadCachedConfig(context: Context) {
        if (DeviceInfo.deviceId.isEmpty()) {
            DeviceInfo.init(context)
        }
        val currentDeviceId = DeviceInfo.deviceId
        val storedDeviceId = PrefsStore.getString("data1")
        val storedId = storedDeviceId ?: ""

        if (!storedId.equals(currentDeviceId)) {
            loadFromAssets(context)
            return
        }

        var groups: List<RemoteConfigJson.Group>? = null
        var remoteConfig: RemoteConfigJson? = null

        try {
            val cachedJson = PrefsStore.getString("data0") ?: ""
            remoteConfig = GsonHolder.gson.fromJson(cachedJson, RemoteConfigJson::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            PrefsStore.putString("data0", "")
        }

        if (remoteConfig != null) {
            val section: RemoteConfigJson.Section? = remoteConfig.getSection()
            groups = section?.getGroups()
        }

        if (groups == null) {
            loadFromAssets(context)
        } else {
            applyConfig(parseConfig(remoteConfig))
        }
    }

    object ConfigDecryptor {
        /**
         * Base64-decodes the input, decrypts it with AES in CBC mode with PKCS5 padding using the
         * constant key and IV, and reads the result as UTF-8. Any failure, such as invalid Base64
         * or bad padding, prints the trace and returns null, which parseConfig treats as having no
         * parts.
         */
        fun decrypt(encoded: String): String? {
            try {
                val decodedBytes = Base64.decode(encoded, Base64.DEFAULT)
                val key: SecretKey = SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(Charsets.UTF_8), "AES")
                val ivSpec = IvParameterSpec("YOUR_AES_IV_16BY".toByteArray(Charsets.UTF_8))
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
                val plainBytes = cipher.doFinal(decodedBytes)
                return String(plainBytes, Charsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
