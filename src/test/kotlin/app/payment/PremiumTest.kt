package app.payment

import ads2.LoadingDialogFragment
import androidx.lifecycle.lifecycleScope
import app.advert.InterstitialShowCoroutine
import app.billing.listener.ConnectionCallbacks
import app.billing.model.PurchaseRecord
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.repository.AppStartupTask
import app.repository.WeatherServerRule
import app.state.AppState
import callback.ResultCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import request.AdRequest2
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    @get:Rule
    val host = WeatherServerRule(File("src/test/resources/pay/premium.json"))
    private val server get() = host.server

    @Before
    fun startServer() {
        AppState.billing = null
        AppState.remoteEnabled = null
    }

    @After
    fun stopServer() {
        BillingClient.setPurchasesForTest(emptyList())
    }

    private fun waitFor(millis: Long = 10000, required: Boolean = true, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        if (required) assertTrue(condition())
        return condition()
    }

    /** The pay screen with the server's products listed; no goods were cached before (the store's keys are hidden and shared). */
    private fun openPayScreen(): PayActivity2 {
        // the app's start work writes the same hidden key meanwhile: a screen that found a "fresh" cache is opened again
        repeat(4) {
            LocalStore.store.putLong(StringDecoder.decode("", ""), 0L)
            val pay = Robolectric.buildActivity(PayActivity2::class.java).setup().get()
            if (waitFor(5000, false) { (pay.binding.recyclerView.adapter?.itemCount ?: 0) > 0 }) return pay
        }
        throw AssertionError("the pay screen listed no products")
    }

    /** Taps the first product: the purchase goes to Play Billing (the stand-in: unpaid). */
    private fun buyFirst(pay: PayActivity2) {
        pay.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The start-up sync of the premium status with the server; the flag it stores. */
    private fun syncPremium(): Boolean? {
        runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { AppStartupTask.syncPremiumStatus(true, it) } }
        return AppState.remoteEnabled
    }

    /** Hands the app's billing manager a purchase (the test's own call) and returns what its listeners heard. */
    private fun purchase(token: String): String {
        val billing = AppState.billing!!
        var heard = ""
        billing.purchaseListeners.add(object : ConnectionCallbacks {
            override fun onEvent(code: Int, subCode: Int, message: String?) { heard = "refused" }
            override fun onPurchase(result: PurchaseRecord) { heard = "bought" }
            override fun onReady() {}
        })
        val json = """{"productId":"weather_pro_month","purchaseToken":"$token","acknowledged":false}"""
        billing.handlePurchase(Purchase(json, ""), BillingClient.ProductType.SUBS, true, false)
        waitFor { heard.isNotEmpty() }
        return heard
    }

    @Test
    fun payScreenListsServerProducts() {
        val pay = openPayScreen()
        assertEquals(2, pay.binding.recyclerView.adapter!!.itemCount)
        assertEquals(android.view.View.VISIBLE, pay.binding.listContainer.visibility)
    }

    @Test
    fun purchaseOnStandInEndsUnpaidAndAppStaysFree() {
        val pay = openPayScreen()
        val requests = server.requestCount
        buyFirst(pay)
        assertNotNull(AppState.billing)
        assertFalse(pay.isFinishing)
        assertEquals(requests, server.requestCount) // nothing was sent for checking
        assertEquals(false, syncPremium())
    }

    @Test
    fun setPurchaseIsVerifiedAndPremiumStoredThenNoInterstitial() {
        val pay = openPayScreen()
        buyFirst(pay)
        assertEquals("bought", purchase("token-month-1"))
        waitFor { AppState.remoteEnabled == true } // the app syncs the premium status after the verified purchase
        // the interstitial reads the stored premium flag afresh
        AppState.flagCache = null
        AppState.valueCache = null
        val seen = ArrayList<String>()
        val steps = object : ResultCallback {
            override fun onComplete() { seen += "complete" }
            override fun onProgress(progress: Float) {}
            override fun onLoadResult(success: Boolean) { seen += "filled=$success" }
        }
        pay.lifecycleScope.launch { with(InterstitialShowCoroutine(steps, AdRequest2.FIND_CITY, pay)) { showInt() } }
        assertEquals(listOf("complete"), seen)
        assertFalse(pay.supportFragmentManager.fragments.any { it is LoadingDialogFragment })
    }

    /** The start connects billing, which restores a purchase the store holds: verified by the server, premium synced. */
    @Test
    fun restoreOnStartVerifiesStoredPurchaseAndStoresPremium() {
        val json = """{"productId":"weather_pro_month","purchaseToken":"token-month-1","acknowledged":false}"""
        BillingClient.setPurchasesForTest(listOf(Purchase(json, "")))
        AppState.billing = null
        AppState.connectBilling(RuntimeEnvironment.getApplication())
        waitFor { AppState.remoteEnabled == true }
    }

    @Test
    fun refusedVerificationLeavesPremiumUnset() {
        val pay = openPayScreen()
        buyFirst(pay)
        assertEquals("refused", purchase("token-forged"))
        assertEquals(false, syncPremium())
    }
}
