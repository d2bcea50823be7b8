/*
 * Caches preloaded ad sessions for each slot (ad unit) and hands them out in priority order. add2
 * inserts a session into the list of every slot that shares its group, ordered by price or eCPM.
 * It then wakes one waiting listener, registered through recycle, for each non-empty slot. Readers
 * such as firstValid, findValidByCode and countValid remove expired sessions as they scan, while
 * evictExpired and evictMatching sweep in bulk. One session object can sit in several slot lists,
 * so removeItem and evictMatching walk every list. Every public method is synchronized on the
 * instance, and most also lock entries.
 */
package app.ads2

import adlistener.AdListener2
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.LinkedBlockingDeque

class AdPreloadCache<T : AdSession3> {

    // 每个广告位等待广告的监听器(软引用队列)
    val soundPoolRefs = HashMap<String, LinkedBlockingDeque<SoftReference<AdListener2>>>()

    // 各广告位的过滤器 (key=广告位ID)
    val filters = HashMap<String, SlotFilter>()

    // 广告映射 (key=广告的 group, value=对应的广告位ID列表)
    var groups = HashMap<String, MutableList<String>>()

    // 主数据存储: key=广告单元ID, value=广告会话列表
    val entries = HashMap<String, MutableList<T>>()

    /**
     * Removes sessions whose ad type passes predicate, but only from index 2 onward in slotId's
     * list, so the two highest-priority entries are never touched. A list with two or fewer
     * entries returns null, while the returned list can be empty. For a list [a,b,c,d], only c and
     * d are tested.
     */
    @Synchronized
    fun evictMatching(slotId: String, predicate: AdTypePredicate): ArrayList<T>? {
        synchronized(entries) {
            val list = entries[slotId] ?: return null
            if (list.size <= 2) return null
            // 1. 筛选需要清除的广告
            val toRemove = ArrayList<T>()
            for (i in 2 until list.size) {
                val session = list[i]
                if (predicate.invoke(session.adData.adType) as Boolean) {
                    toRemove.add(session)
                }
            }
            // 2. 从所有 slot 中移除并调用 onPrepare
            for (session in toRemove) {
                // Removal runs after the scan so the list being indexed is not changed mid-loop.
                // Every slot is visited because add2 put the same session into all slots of its
                // group, and onPrepare runs only after the session is gone from all of them.
                for (entry in entries.entries) {
                    if (entry.value.isNotEmpty()) {
                        entry.value.remove(session)
                    }
                }
                session.onPrepare()
            }
            return toRemove
        }
    }

    /**
     * Sweeps all slots and drops sessions that are expired, that have no adapter in AdRegistry for
     * their ad type, or whose adapter is not ready. Unlike firstValid, it removes not-ready
     * sessions as well; the iterator's remove lets it delete while scanning.
     */
    @Synchronized
    fun evictExpired() {
        synchronized(entries) {
            for (entry in entries.entries) {
                val it = entry.value.iterator()
                while (it.hasNext()) {
                    val item = it.next()
                    if (item.isExpired()) {
                        it.remove()
                    } else {
                        val adapter = AdRegistry.registry.getAdapter(item.adData.adType)
                        if (adapter == null || !adapter.isReady()) {
                            it.remove()
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the slot filters against the session's ad type. If the session's own placement has a
     * filter that accepts the type, it returns at once. If that filter rejects the type, it scans
     * the other slots of the session's group and stops at the first one whose filter accepts it.
     */
    @Synchronized
    fun skipIfBlocked(session: T) {
        val adData = session.adData
        val calledSlot = adData.placement
        val filter = filters[calledSlot]
        if (filter != null) {
            if (!filter.test(adData.adType)) {
                val overridden = groups[adData.group]
                if (overridden != null) {
                    val iterator: Iterator<String> = overridden.iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            break
                        }
                        val next: String = iterator.next()
                        if (next != calledSlot) {
                            val filter1 = filters[next]
                            if (filter1 != null && filter1.test(adData.adType)) {
                                return
                            }
                        }
                    }
                    return
                } else {
                    return
                }
            } else {
                return
            }
        }
        // Reached only when the placement has no filter; it runs the same search over the group's
        // other slots, and returns if the group is unknown.
        val slots: MutableList<String> = groups[adData.group] ?: return
        val iterator1: Iterator<String> = slots.iterator()
        while (true) {
            if (!iterator1.hasNext()) {
                break
            }
            val slot: String = iterator1.next()
            if (slot != calledSlot) {
                val slotFilter: SlotFilter? = filters[slot]
                if (slotFilter != null && slotFilter.test(session.adData.adType)) {
                    return
                }
            }
        }
    }

    /**
     * Registers adUnitId in the session's group, creating the group list and slot lists on demand,
     * and fans the session out to every slot of that group. Any throwable is caught and printed,
     * so whatever was inserted before the failure stays in place.
     */
    @Synchronized
    fun add2(adUnitId: String, session: T) {
        try {
            // 1. 从 groups 中找到该广告单元所在的组,获取所有同组 slot
            val slots: MutableList<String>
            synchronized(entries) {
                val groupId = session.adData.group
                val existing = groups[groupId]
                if (existing == null) {
                    slots = ArrayList()
                    groups[groupId] = slots
                } else {
                    slots = existing
                }
                // Adds the unit only once, so repeated calls for the same unit do not duplicate
                // slots in the group.
                if (slots.isEmpty() || !slots.contains(adUnitId)) {
                    slots.add(adUnitId)
                }

                // 2. 将广告按缓存优先级插入各 slot 的列表
                for (slotId in slots) {
                    val list = entries[slotId] ?: run {
                        val newList: ArrayList<T> = ArrayList()
                        entries[slotId] = newList
                        newList
                    }
                    synchronized(entries) {
                        if (!list.isEmpty()) {
                            // The ranking key is priceValue() for priority ads and ecpm otherwise.
                            // The session goes before the first entry with a strictly lower key,
                            // or at the end, so ties keep arrival order. With keys [5,3], adding 4
                            // gives [5,4,3], adding 3 gives [5,3,3] and adding 2 gives [5,3,2].
                            val newPriority =
                                if (session.adData.isPriority()) session.adData.priceValue() else session.adData.ecpm
                            var idx = 0
                            for (existing2 in list) {
                                val existingPriority =
                                    if (existing2.adData.isPriority()) existing2.adData.priceValue() else existing2.adData.ecpm
                                if (newPriority > existingPriority) {
                                    list.add(idx, session)
                                    break
                                } else if (idx == list.size - 1) {
                                    list.add(session)
                                    break
                                }
                                idx++
                            }
                        } else {
                            list.add(session)
                        }
                    }
                }
            }

            // 3. 对已有缓存广告的 slot,取出一个等待中的监听器并通知
            for (slotId in slots) {
                // For each slot holding at least one session, the head of that slot's listener
                // deque is removed and called; that is the most recently registered listener, see
                // recycle.
                val list = entries[slotId]
                if ((list?.size ?: 0) > 0) {
                    val pool = soundPoolRefs[slotId]
                    val listener = pool?.pollFirst()?.get()
                    listener?.onClick()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 登记等待广告的监听器,队列最多 30 个,满时丢弃最旧的
     */
    @Synchronized
    fun recycle(placementId: String, adListener: AdListener2) {
        // Listeners are pushed at the head and evicted from the tail, so add2, which polls the
        // head, serves the newest listener first.
        var pool = soundPoolRefs[placementId]
        if (pool == null) {
            pool = LinkedBlockingDeque(30)
            soundPoolRefs.put(placementId, pool)
        }
        // When 30 are already queued, the tail entry is dropped first so the following offerFirst
        // has room.
        if (pool!!.remainingCapacity() <= 0) {
            pool.pollLast()
        }
        pool.offerFirst(SoftReference(adListener))
    }

    @Synchronized
    fun countValid(adUnitId: String): Int {
        val list = entries[adUnitId] ?: return 0
        var count = 0
        synchronized(entries) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val session = iterator.next()
                if (session.isExpired()) {
                    iterator.remove()
                } else {
                    count++
                }
            }
        }
        return count
    }

    /**
     * Returns the first non-expired session whose ad type equals providerCode and whose adapter is
     * ready, or null if there is none. Expired sessions met before the match are removed; later
     * ones, non-matching ones and not-ready ones stay.
     */
    @Synchronized
    fun findValidByCode(providerCode: Int, adUnitId: String): AdSession3? {
        synchronized(entries) {
            val list = entries[adUnitId] ?: return null
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val session = iterator.next()
                if (session.isExpired()) {
                    iterator.remove()
                } else {
                    val code = session.adData.adType
                    if (providerCode == code) {
                        val adapter = AdRegistry.registry.getAdapter(code)
                        if (adapter != null && adapter.isReady()) {
                            return session
                        }
                    }
                }
            }
            return null
        }
    }

    @Synchronized
    fun firstValid(adUnitId: String): T? {
        val list = entries[adUnitId] ?: return null
        synchronized(entries) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val session = iterator.next()
                if (session.isExpired()) {
                    iterator.remove()
                } else {
                    val adData = session.adData
                    val adapter = AdRegistry.registry.getAdapter(adData.adType)
                    if (adapter != null && adapter.isReady()) {
                        return session
                    }
                }
            }
            return null
        }
    }

    @Synchronized
    fun removeItem(target: T) {
        synchronized(entries) {
            for (entry in entries.entries) {
                if (entry.value.isNotEmpty()) {
                    entry.value.remove(target)
                }
            }
        }
    }

    @Synchronized
    fun getOrCreateList(slotId: String): MutableList<T> {
        var list = entries[slotId]
        if (list == null) {
            list = ArrayList()
            entries[slotId] = list
        }
        return list
    }

    /**
     * Accepts or rejects an ad type code for one slot; skipIfBlocked consults it.
     */
    fun interface SlotFilter {
        fun test(providerCode: Int): Boolean
    }
}
