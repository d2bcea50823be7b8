package app.billing

import I6.h0_2
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.Pair
import app.billing.listener.ConnectionCallbacks
import app.billing.listener.PurchasesListener
import app.billing.model.FlowParams
import app.billing.model.ItemKey
import app.billing.model.StringListKey
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzbe
import com.google.android.gms.internal.play_billing.zzco
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import order.OrderInfo
import payment.PaymentChecker
import response.ProductDetailsCallback
import threads.MainHandler
import ui.UiThreadTask
import util.HashUtil

class BillingManager {
    val mainHandler: Handler = MainHandler.handler
    val connection = BillingConnection()

    val productDetailsCache = ConcurrentHashMap<String?, e1.e_2>()
    val productIdsByType = ConcurrentHashMap<String?, MutableSet<String?>?>()
    val isLoading = AtomicBoolean(false)

    var productId: String? = null
    var offerId: String? = null

    @JvmField
    var flowSucceeded = false

    val purchaseListeners = CopyOnWriteArrayList<ConnectionCallbacks>()

    val purchasesUpdatedListener = PurchasesUpdatedHandler(this, 0)
    val hashUtil = HashUtil(1)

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
            notifyListenersError(buildResult(1, null, basePlanId), -1001, 0, StringDecoder.decode("", ""))
            return
        }

        val action: PurchasesListener = PurchaseQueryListener(this, productId, basePlanId, isAuto)
        StringDecoder.decode("", "")

        executeOrQueue(productId, action)
    }

    fun handlePurchase(purchase: Purchase, scope: String?, notifyReady: Boolean, force: Boolean) {
        if (TextUtils.isEmpty(scope) || purchase.b() != 1) return
        if (notifyReady) {
            val pendingPurchases = ArrayList<Pair<Purchase, String?>>(0)
            val productId = purchase.a()[0] as String?

            purchaseListeners.forEach { l: ConnectionCallbacks -> l.onReady() }
        }

        val name = purchase.a()[0] as String
        val key = LocalStore.buildKey(scope, name)
        val savedState = LocalStore.store.getInt(key, 0)

        if (savedState != 1) {
            StringDecoder.decode("", "").equals(scope)
        }

        if (purchase.c.optBoolean("acknowledged", true) && savedState != 1 && !force) return

        val info = buildPurchaseResult(purchase, scope)
        PaymentChecker.checkDefray(info, PurchaseAcknowledger(this, info, purchase, scope, savedState))
    }

    fun notifyListenersError(key: ItemKey?, action: Int, code: Int, message: String?) {
        val iterator = purchaseListeners.iterator()
        while (iterator.hasNext()) {
            iterator.next().onEvent(action, code, message)
        }
    }

    inner class BillingConnection {
        var client: e1.b_2? = null
        var retryCount = 0
        var pendingFlow: FlowParams? = null
        var isConnecting = false
        var isConnected = false
        val retryRunnable = UiThreadTask(this, 1)
        val pendingTasks = ArrayList<PendingAction?>(1)
        val billingListener = SetupListener()

        inner class SetupListener {
            fun onSetupFinished(result: com.android.billingclient.api.a_2) {
                val code = result.a
                if (code == 0) {
                    this@BillingConnection.retryCount = 0
                    this@BillingConnection.isConnected = true
                    this@BillingConnection.isConnecting = false

                    executeOrQueue(
                        StringDecoder.decode("", ""),
                        CallbackAdapter(0, this@BillingManager, ArrayList<Purchase?>())
                    )
                    this@BillingConnection.pendingTasks
                        .forEach { obj: PendingAction? -> obj?.run(this@BillingConnection) }
                    this@BillingConnection.pendingTasks.clear()
                    this@BillingConnection.resumePendingFlow()
                } else {
                    notifyListenersError(null, -1, code, StringDecoder.decode("", "") + result.b)
                    this@BillingConnection.scheduleRetry()
                }
            }
        }

        fun buildClient(context: Context?) {
            val builder = e1.a_2.a_3(context)
            builder.c = purchasesUpdatedListener
            builder.a = h0_2()
            if (context == null) {
                throw IllegalArgumentException("Please provide a valid Context.")
            }
            if (builder.c == null) {
                throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
            }
            if (builder.a == null) {
                throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
            }
            val pendingParams = builder.a
            client = (if (builder.c != null)
                if (builder.a()) e1.x_2(pendingParams, context, builder.c) else e1.b_2(pendingParams, context, builder.c)
            else
                if (builder.a()) e1.x_2(pendingParams, context) else e1.b_2(pendingParams, context))

            StringDecoder.decode("", "")
            resetAndConnect()
        }

        fun startConnection() {
            if (isConnected || isConnecting) return

            isConnecting = true
            mainHandler.removeCallbacks(retryRunnable)
            try {
                client!!.f(billingListener)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
                scheduleRetry()
            }
        }

        fun resetAndConnect() {
            if (retryCount >= 3) {
                retryCount = 0
            }
            startConnection()
        }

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
            val type = key.name
            if (productIdsByType[type] == null) {
                productIdsByType[type] = HashSet<String?>()
            }
            val list = ArrayList<String?>(key.parts)

            val created = ArrayList<e1.f_2.b_2>()
            for (id in list) {
                val builder = e1.f_2.b_2.a_2()
                builder.b = type
                builder.a = id
                if ("first_party".equals(type)) {
                    throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
                } else if (builder.a == null) {
                    throw IllegalArgumentException("Product id must be provided.")
                } else if (builder.b == null) {
                    throw IllegalArgumentException("Product type must be provided.")
                }
                created.add(e1.f_2.b_2(builder))
            }

            val paramsBuilder = e1.f_2.a_2()
            if (created.isEmpty()) {
                throw IllegalArgumentException("Product list cannot be empty.")
            }
            // play_pass_subs may be mixed with any one other product type
            val types = HashSet<String?>()
            for (product in created) {
                if ("play_pass_subs" != product.b) {
                    types.add(product.b)
                }
            }
            if (types.size > 1) {
                throw IllegalArgumentException("All products should be of the same product type.")
            }
            paramsBuilder.a = zzco.zzk(created)
            if (paramsBuilder.a == null) {
                throw IllegalArgumentException("Product list must be set to a non empty list.")
            }
            val flowParams = e1.f_2(paramsBuilder)
            client!!.d(flowParams, ProductDetailsCallback(this, key, type))
        }

        fun resumePendingFlow() {
            var pendingParams = pendingFlow
            if (pendingParams != null) {
                if (pendingParams.activityRef.get()!!.isFinishing) {
                    pendingFlow = null
                }
            }
            pendingParams = pendingFlow
            if (pendingParams != null) {
                val callback = ConnectionFlowCallback(this)
                val manager = this@BillingManager
                val key = pendingParams.key
                val searchKey = key.key
                val launcher = FlowLaunchConsumer(manager, callback, searchKey)
                if (key.version == 1) {
                    val continuation = ExistingPurchasesConsumer(manager, key, launcher)
                    if (searchKey == null) {
                        continuation.accept(ArrayList<Pair<Purchase, String?>>(0))
                    } else {
                        val collected = ArrayList<Pair<Purchase, String?>>()
                        manager.executeOrQueue(searchKey, RenewablePurchaseCollector(false, collected, continuation))
                    }
                } else {
                    launcher.accept(key.name)
                }
            }
        }

        fun queryProductPurchases(pa: PurchaseRequestAction) {
            try {
                val currentClient = client
                val paramsBuilder = e1.g_2.a_2()
                paramsBuilder.a = pa.key
                if (paramsBuilder.a == null) {
                    throw IllegalArgumentException("Product type must be set")
                }
                currentClient!!.e(e1.g_2(paramsBuilder), ListenerAdapter(pa, 0))
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        @JvmStatic
        fun executeBillingFlow(manager: BillingManager, flowParams: FlowParams, cached: e1.e_2) {
            val key = flowParams.key
            val version = key.version
            val basePlanId = cached.c
            LocalStore.saveKeyedValue(version, key.key, basePlanId)
            manager.flowSucceeded = version == 1
            if (version == 1) {
                manager.queryPurchasesAsync(flowParams.key.key, basePlanId, false)
                return
            }

            val activityRef = flowParams.activityRef
            if (activityRef.get()!!.isFinishing) return
            val activity: Activity? = activityRef.get()

            val productType = cached.d
            val cacheKey = productType + StringDecoder.decode("", "") + basePlanId

            val details = manager.productDetailsCache[cacheKey] ?: return

            val typeMatches = StringDecoder.decode("", "").equals(details.d)
            val offers = details.h
            if (typeMatches && (offers == null || offers.isEmpty())) return

            val productParamsBuilder = e1.c_2.a_2.a_3()
            productParamsBuilder.a = details
            if (details.a() != null) {
                val offerDetails = details.a().a
                if (offerDetails != null) {
                    productParamsBuilder.b = offerDetails
                }
            }
            if (typeMatches) {
                val offerToken = (offers!![0] as e1.e_2.d_2).a
                if (TextUtils.isEmpty(offerToken)) {
                    throw IllegalArgumentException("offerToken can not be empty")
                }
                productParamsBuilder.b = offerToken
            }
            manager.productId = productType
            manager.offerId = basePlanId

            var updateBuilder = e1.c_2.b_2.a_2()
            updateBuilder.c = 0
            updateBuilder.b = true
            zzbe.zzc(productParamsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.")
            if (productParamsBuilder.a.h != null) {
                zzbe.zzc(
                    productParamsBuilder.b,
                    "offerToken is required for constructing ProductDetailsParams for subscriptions."
                )
            }
            val modality: List<e1.c_2.a_2> = Collections.singletonList(e1.c_2.a_2(productParamsBuilder))
            val productDetailsParamsList = ArrayList<e1.c_2.a_2>(modality)

            val replacement = flowParams.replacement
            if (replacement != null) {
                val mode = replacement.replacementMode
                val oldToken = replacement.purchaseToken
                val hasOldPurchase = !(TextUtils.isEmpty(oldToken) && TextUtils.isEmpty(null))
                val noExternalId = TextUtils.isEmpty(null)
                if (hasOldPurchase && !noExternalId) {
                    throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                }
                if (!hasOldPurchase && noExternalId) {
                    throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
                }
                val updateParams = e1.c_2.b_2()
                updateParams.a = oldToken
                updateParams.b = mode
                updateBuilder = e1.c_2.b_2.a_2()
                updateBuilder.a = updateParams.a
                updateBuilder.c = updateParams.b
            }

            val client = manager.connection.client
            if (client != null) {
                val empty = productDetailsParamsList.isEmpty()
                if (empty) {
                    throw IllegalArgumentException("Details of the products must be provided.")
                }
                productDetailsParamsList.forEach(e1.z_2())
                val billingFlowParams = e1.c_2()
                billingFlowParams.a = !empty && !productDetailsParamsList[0].a.d().isEmpty()
                val hasOldPurchase = !TextUtils.isEmpty(updateBuilder.a) || !TextUtils.isEmpty(null)
                val noExternalId = TextUtils.isEmpty(null)
                if (hasOldPurchase && !noExternalId) {
                    throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                }
                if (!updateBuilder.b && !hasOldPurchase && noExternalId) {
                    throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
                }
                val updateParams = e1.c_2.b_2()
                updateParams.a = updateBuilder.a
                updateParams.b = updateBuilder.c
                billingFlowParams.b = updateParams
                billingFlowParams.d = ArrayList()
                billingFlowParams.c = zzco.zzk(productDetailsParamsList)
                client.c(activity, billingFlowParams)
            }
        }

        @JvmStatic
        fun processPendingPurchases(
            type: String?,
            newPurchases: MutableList<Purchase?>,
            query: Boolean,
            pendingPurchases: ArrayList<Pair<Purchase, String?>>
        ) {
            for (purchase in newPurchases) {
                if (purchase == null || purchase.b() != 1) continue
                val acknowledged = purchase.c.optBoolean("acknowledged", true)
                if (!acknowledged || !query) {
                    pendingPurchases.add(Pair(purchase, type))
                }
            }
        }

        @JvmStatic
        fun buildResult(version: Int, key: String?, name: String?): ItemKey {
            val itemKey = ItemKey(key)
            itemKey.name = name
            itemKey.version = version
            if (TextUtils.isEmpty(name) && version != 1) {
                throw RuntimeException(StringDecoder.decode("", ""))
            }
            return itemKey
        }

        @JvmStatic
        fun buildPurchaseResult(purchase: Purchase?, scope: String?): OrderInfo? {
            if (purchase == null) return null

            val accounts = purchase.a()
            val productId = accounts[0] as String
            val token = purchase.c()
            val info = OrderInfo(0)
            info.productId = productId
            info.token = token
            info.type = scope
            return info
        }
    }
}
