/*
 * Wraps a Play Billing client so that product lookups, purchase queries and purchase flows wait
 * for a live connection. Requests made while disconnected are kept in the connection's
 * pendingTasks and run in order once setup reports OK. A flow waiting on product details is held
 * in pendingFlow and resumed after setup or after details arrive. Purchases reported by Play go
 * through handlePurchase, which reads a locally stored state and hands them to PaymentChecker.
 * Failures reach the registered ConnectionCallbacks, and a failed setup is retried on the main
 * thread every 5 seconds, at most 3 times in a row.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Pair
import app.billing.listener.ConnectionCallbacks
import app.billing.listener.PurchasesListener
import app.billing.model.FlowParams
import app.billing.model.ItemKey
import app.billing.model.StringListKey
import app.billing.order.OrderInfo
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import payment.PaymentChecker
import util.HashUtil

class BillingManager {
    /**
     * Retries are posted to this main-looper handler, so scheduled reconnects always run on the
     * main thread.
     */
    @JvmField val mainHandler: Handler = Handler(Looper.getMainLooper())
    val connection = BillingConnection()

    /**
     * Keyed by product type, then a decoded string, then product id; onProductDetails writes with
     * this scheme and executeBillingFlow reads with the same one.
     */
    @JvmField val productDetailsCache = ConcurrentHashMap<String?, ProductDetails>()
    val productIdsByType = ConcurrentHashMap<String?, MutableSet<String?>?>()
    val isLoading = AtomicBoolean(false)

    /**
     * Set just before a flow is launched; productId actually receives the product type, and
     * purchasesUpdatedListener passes it as the scope to handlePurchase.
     */
    var productId: String? = null
    var offerId: String? = null

    @JvmField
    var flowSucceeded = false

    /**
     * Copy-on-write, so listeners can be added or removed while an error or ready event is being
     * delivered.
     */
    @JvmField val purchaseListeners = CopyOnWriteArrayList<ConnectionCallbacks>()

    /** Play's answer to a purchase flow: each bought product is checked and kept; anything else is told to the listeners. */
    val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Play-initiated results ask for the ready notice (true) but never force a recheck
                // (false).
                handlePurchase(purchase, productId, true, false)
            }
        } else {
            // The same response code is passed both as the action and as the code.
            notifyListenersError(null, result.responseCode, result.responseCode, result.debugMessage)
        }
    }
    val hashUtil = HashUtil(1)

    /**
     * Wakes the connection first; when already connected the query runs at once, otherwise it
     * waits in pendingTasks until setup succeeds.
     */
    fun executeOrQueue(key: String, action: PurchasesListener) {
        val pa = PurchaseRequestAction(key, action)
        connection.resetAndConnect()
        if (connection.isConnected) {
            connection.queryProductPurchases(pa)
        } else {
            connection.pendingTasks.add(pa)
        }
    }

    fun queryPurchasesAsync(productId: String?, basePlanId: String?, isAuto: Boolean) {
        if (productId == null) {
            // A missing product id is reported as -1001; buildResult cannot throw here because
            // version 1 allows an empty name.
            notifyListenersError(buildResult(1, null, basePlanId), -1001, 0, StringDecoder.decode("", ""))
            return
        }

        val action: PurchasesListener = PurchaseQueryListener(this, productId, basePlanId, isAuto)
        StringDecoder.decode("", "")

        executeOrQueue(productId, action)
    }

    /**
     * Empty scope or a state other than PURCHASED (such as PENDING) returns silently, without
     * telling any listener.
     */
    fun handlePurchase(purchase: Purchase, scope: String?, notifyReady: Boolean, force: Boolean) {
        if (TextUtils.isEmpty(scope) || purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        if (notifyReady) {
            purchaseListeners.forEach { l: ConnectionCallbacks -> l.onReady() }
        }

        // Only the first product of a purchase decides the storage key.
        val name = purchase.products[0]
        val key = LocalStore.buildKey(scope!!, name)
        // The stored state defaults to 0 when nothing was saved.
        val savedState = LocalStore.store.getInt(key, 0)

        if (savedState != 1) {
            StringDecoder.decode("", "").equals(scope)
        }

        // An acknowledged purchase is rechecked only when its stored state is 1 or force is set;
        // for example acknowledged, state 0 and force false returns here.
        if (purchase.isAcknowledged && savedState != 1 && !force) return

        val info = buildPurchaseResult(purchase, scope)
        // PurchaseAcknowledger receives savedState along with the purchase and its scope.
        PaymentChecker.checkDefray(info, PurchaseAcknowledger(this, info, purchase, scope, savedState))
    }

    fun notifyListenersError(key: ItemKey?, action: Int, code: Int, message: String?) {
        val iterator = purchaseListeners.iterator()
        while (iterator.hasNext()) {
            // Listeners are called in registration order with the action, code and message.
            iterator.next().onEvent(action, code, message)
        }
    }

    /**
     * Owns the client and the flags; isConnecting keeps a second startConnection from overlapping
     * one already in progress.
     */
    inner class BillingConnection {
        @JvmField val owner: BillingManager = this@BillingManager
        val billingManager: BillingManager get() = this@BillingManager
        var client: BillingClient? = null
        /**
         * Counts retries posted by scheduleRetry; zeroed on successful setup, or by
         * resetAndConnect once it reaches 3.
         */
        var retryCount = 0
        @JvmField var pendingFlow: FlowParams? = null
        var isConnecting = false
        @JvmField var isConnected = false
        val retryRunnable = Runnable { startConnection() }
        @JvmField val pendingTasks = ArrayList<PendingAction?>(1)
        val billingListener = SetupListener()

        inner class SetupListener : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                val code = result.responseCode
                // 0 is BillingResponseCode.OK.
                if (code == 0) {
                    this@BillingConnection.retryCount = 0
                    this@BillingConnection.isConnected = true
                    this@BillingConnection.isConnecting = false

                    // Because isConnected is already true, this first purchase query runs
                    // immediately instead of being queued.
                    executeOrQueue(
                        StringDecoder.decode("", ""),
                        CallbackAdapter(0, this@BillingManager, ArrayList<Purchase?>())
                    )
                    // Queued actions run only after the flags are set, and the list is cleared
                    // afterwards so none of them runs twice.
                    this@BillingConnection.pendingTasks
                        .forEach { obj: PendingAction? -> obj?.run(this@BillingConnection) }
                    this@BillingConnection.pendingTasks.clear()
                    this@BillingConnection.resumePendingFlow()
                } else {
                    notifyListenersError(null, -1, code, StringDecoder.decode("", "") + result.debugMessage)
                    // Clears both flags, so later requests are queued until a retry connects.
                    this@BillingConnection.scheduleRetry()
                }
            }
        }

        fun buildClient(context: Context?) {
            // A null context throws here; enablePendingPurchases lets pending purchases be
            // reported, though handlePurchase ignores them until they are PURCHASED.
            client = BillingClient.newBuilder(context!!)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()

            StringDecoder.decode("", "")
            resetAndConnect()
        }

        fun startConnection() {
            if (isConnected || isConnecting) return

            isConnecting = true
            // Drops any posted retry so a direct start and a scheduled one cannot both run.
            mainHandler.removeCallbacks(retryRunnable)
            try {
                client!!.startConnection(billingListener)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
                // Also covers a null client, since the non-null assertion throws inside the try.
                scheduleRetry()
            }
        }

        fun resetAndConnect() {
            // Only an exhausted budget is reset; with 3 it becomes 0 and three more retries are
            // allowed, while counts of 1 or 2 are kept.
            if (retryCount >= 3) {
                retryCount = 0
            }
            startConnection()
        }

        /**
         * Returns true when a retry was posted: counts 0, 1 and 2 each post one 5000 ms later, and
         * at 3 it returns false and stops.
         */
        fun scheduleRetry(): Boolean {
            isConnected = false
            isConnecting = false
            if (retryCount < 3) {
                retryCount++
                mainHandler.removeCallbacks(retryRunnable)
                mainHandler.postDelayed(retryRunnable, 5000)
                return true
            }
            return false
        }

        fun queryProductDetailsAsync(key: StringListKey) {
            // The key's name serves as the product type, and each of its parts as a product id of
            // that type.
            val type = key.name
            if (productIdsByType[type] == null) {
                // Makes sure a set exists for the type even when Play returns no products.
                productIdsByType[type] = HashSet<String?>()
            }
            val products = key.parts.map { id ->
                QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            client!!.queryProductDetailsAsync(params, ProductDetailsResponseListener { result, list ->
                onProductDetails(result, list)
                // The listener receives its own copy of the list and whether anything came back.
                key.applyChange(ArrayList(list), list.isNotEmpty())
            })
        }

        /** Keeps the served products by type and id, then resumes a flow that waited for them. */
        fun onProductDetails(result: BillingResult, list: List<ProductDetails>) {
            var found = false
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // found stays false for a non-OK code or an empty list, and both cases report
                // -1002; the pending flow is resumed for any OK result, even an empty one.
                found = list.isNotEmpty()
                for (details in list) {
                    productDetailsCache[details.productType + StringDecoder.decode("", "") + details.productId] = details
                    // The map's value type is nullable, hence the assertion after getOrPut.
                    productIdsByType.getOrPut(details.productType) { HashSet() }!!.add(details.productId)
                }
                resumePendingFlow()
            }
            if (!found) {
                notifyListenersError(null, -1002, -1002, result.debugMessage)
            }
        }

        fun resumePendingFlow() {
            var pendingParams = pendingFlow
            if (pendingParams != null) {
                // A flow whose activity is finishing is dropped; a cleared activity reference
                // throws here.
                if (pendingParams.activityRef.get()!!.isFinishing) {
                    pendingFlow = null
                }
            }
            pendingParams = pendingFlow
            if (pendingParams != null) {
                val callback = CacheUpdateConsumer(this)
                val manager = this@BillingManager
                val key = pendingParams.key
                val searchKey = key.name
                val launcher = CacheLookupConsumer(manager, callback, searchKey)
                // Version 1 first collects renewable purchases for the key's name before
                // continuing; other versions go straight to the lookup using key.type.
                if (key.version == 1) {
                    val continuation = ActiveTokenResolver(manager, key, launcher)
                    if (searchKey == null) {
                        // With no name to query, the continuation gets an empty list at once.
                        continuation.accept(ArrayList<app.billing.model.NamedTag>(0))
                    } else {
                        val collected = ArrayList<app.billing.model.NamedTag>()
                        // Goes through executeOrQueue, so it waits for the connection like any
                        // other request.
                        manager.executeOrQueue(searchKey, RenewablePurchaseCollector(false, collected, continuation))
                    }
                } else {
                    launcher.accept(key.type)
                }
            }
        }

        fun queryProductPurchases(pa: PurchaseRequestAction) {
            try {
                // The action's key is used as the product type of the query.
                val params = QueryPurchasesParams.newBuilder().setProductType(pa.key).build()
                client!!.queryPurchasesAsync(params, PurchasesResponseListener { result, list ->
                    pa.callback.onPurchasesUpdated(pa.key, list, result.responseCode)
                })
            } catch (e: RuntimeException) {
                // On an exception the callback is never called, so the requester gets no answer.
                e.printStackTrace()
            }
        }
    }

    companion object {
        @JvmStatic
        fun executeBillingFlow(manager: BillingManager, flowParams: FlowParams, cached: ProductDetails) {
            val key = flowParams.key
            val version = key.version
            val basePlanId = cached.productId
            // Stored before any check, so it is saved even when the flow does not launch.
            LocalStore.saveKeyedValue(version, key.name, basePlanId)
            manager.flowSucceeded = version == 1
            if (version == 1) {
                // Version 1 never launches a flow; it queries purchases for the key's name
                // instead.
                manager.queryPurchasesAsync(flowParams.key.name, basePlanId, false)
                return
            }

            val activityRef = flowParams.activityRef
            if (activityRef.get()!!.isFinishing) return
            val activity: Activity? = activityRef.get()

            val productType = cached.productType
            // Built the same way as in onProductDetails; a missing entry ends the call without an
            // error.
            val cacheKey = productType + StringDecoder.decode("", "") + basePlanId

            val details = manager.productDetailsCache[cacheKey] ?: return

            val typeMatches = StringDecoder.decode("", "").equals(details.productType)
            val offers = details.subscriptionOfferDetails
            // When the type matches the decoded string an offer token is required, so a product
            // with no offers is not launched.
            if (typeMatches && (offers == null || offers.isEmpty())) return

            val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
            if (typeMatches) {
                // Only the first offer is used.
                productParamsBuilder.setOfferToken(offers!![0].offerToken)
            }
            manager.productId = productType
            manager.offerId = basePlanId

            val flowBuilder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productParamsBuilder.build()))

            val replacement = flowParams.info
            if (replacement != null) {
                flowBuilder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(replacement.name)
                        .setSubscriptionReplacementMode(replacement.count)
                        .build()
                )
            }

            val client = manager.connection.client
            // A missing client or a released activity makes the launch a silent no-op.
            if (client != null && activity != null) {
                client.launchBillingFlow(activity, flowBuilder.build())
            }
        }

        @JvmStatic
        fun processPendingPurchases(
            type: String?,
            newPurchases: List<Purchase?>,
            query: Boolean,
            pendingPurchases: ArrayList<Pair<Purchase, String?>>
        ) {
            // Null and non-PURCHASED entries are skipped; with query true only unacknowledged
            // purchases are kept, so an acknowledged one is kept only when query is false.
            for (purchase in newPurchases) {
                if (purchase == null || purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                val acknowledged = purchase.isAcknowledged
                if (!acknowledged || !query) {
                    pendingPurchases.add(Pair(purchase, type))
                }
            }
        }

        @JvmStatic
        fun buildResult(version: Int, key: String?, name: String?): ItemKey {
            val itemKey = ItemKey(key)
            itemKey.type = name
            itemKey.version = version
            // Only version 1 accepts an empty name; any other version throws.
            if (TextUtils.isEmpty(name) && version != 1) {
                throw RuntimeException(StringDecoder.decode("", ""))
            }
            return itemKey
        }

        @JvmStatic
        fun buildPurchaseResult(purchase: Purchase?, scope: String?): OrderInfo? {
            // Only the first product of the purchase is copied into the result.
            if (purchase == null) return null

            val productId = purchase.products[0]
            val token = purchase.purchaseToken
            val info = OrderInfo(0)
            info.productId = productId
            info.token = token
            info.type = scope
            return info
        }
    }
}
