package ads

import ads2.LoadingDialogFragment
import android.Manifest
import android.location.Location
import android.location.LocationManager
import app.repository.CityRepository
import app.mirevel.RefreshGate
import places.waitUntil
import androidx.lifecycle.lifecycleScope
import app.advert.InterstitialShowCoroutine
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.state.AppState
import app.ads2.ConsentManager
import app.consent.ConsentCallback
import app.payment.PayActivity2
import app.home2.HomeActivity2
import android.view.View
import app.adconfig.CityFilterMode
import com.seldetix.noaa.advert.scene.ban.BannerView
import org.junit.Assert.assertNotNull
import callback.ResultCallback
import com.seldetix.noaa.ui.main.HomeActivity
import com.seldetix.noaa.ui.splash.SplashActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import places.waitUntil
import request.AdRequest2
import update.ConsentUpdateSuccess

@RunWith(RobolectricTestRunner::class)
class AdFlowsTest {

    /** Records what an ad step tells its screen. */
    private class Steps : ResultCallback {
        val seen = ArrayList<String>()
        override fun onComplete() { seen += "complete" }
        override fun onProgress(progress: Float) {}
        override fun onLoadResult(success: Boolean) { seen += "filled=$success" }
    }

    @Test
    fun splashAdNoFillGoesOnToHome() {
        // the store's keys are hidden (empty) and shared: one stored "on" is the guard's switch and the splash ad's
        // the app's start work writes the same key meanwhile: a splash that read another value is built again
        val splash = (1..4).asSequence().map {
            LocalStore.store.putBoolean(StringDecoder.decode("", ""), true)
            // the launch guard stops the splash here; its ad step is driven as the consent's end drives it
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            assertFalse(splash.adInitStarted)
            LocalStore.store.putBoolean(StringDecoder.decode("", ""), true)
            shadowOf(splash).clearNextStartedActivities()
            splash.initAd()
            // its ad step is over when it has gone on (to home) or the ad failed
            waitUntil(30) { splash.adFailed || shadowOf(splash).peekNextStartedActivity() != null }
            splash
        }.first { it.adFailed }
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun consentResultIsStored() {
        val manager = ConsentManager.getInstance(RuntimeEnvironment.getApplication())
        ConsentUpdateSuccess(manager, ConsentCallback()).onConsentInfoUpdateSuccess()
        assertTrue(manager.isLoading)
        assertTrue(manager.lastRequestTime > 0)
        assertFalse(manager.isLoaded)
        assertEquals(!manager.consentInformation.canRequestAds(), manager.isShowing)
    }

    @Test
    fun interstitialShowsLoadingThenGoesOnAfterNoFill() {
        // created, not started: the app's foreground start work (which shares the store's hidden key) stays out
        val activity = Robolectric.buildActivity(PayActivity2::class.java).create().get()
        // a free user (the premium flag as read at start), no ad shown before (the store's keys are hidden and shared:
        // the last-shown time, the check interval and the day of the click counters all read this one value)
        AppState.flagCache = false
        val loading = { activity.supportFragmentManager.fragments.any { it is LoadingDialogFragment } }
        // the app's start work writes the same key meanwhile: a flow that read another value (and ended at a gate,
        // without its dialog) is started again
        val steps = (1..4).asSequence().map {
            LocalStore.store.putLong(StringDecoder.decode("", ""), 1L)
            val steps = Steps()
            activity.lifecycleScope.launch {
                with(InterstitialShowCoroutine(steps, AdRequest2.FIND_CITY, activity)) { showInt() }
            }
            waitUntil { loading() || steps.seen.isNotEmpty() }
            steps
        }.first { loading() }
        assertTrue(steps.seen.isEmpty())
        // the flow is done: told its screen and took its dialog away
        waitUntil { steps.seen.isNotEmpty() && !loading() }
        assertEquals(listOf("complete"), steps.seen)
        assertFalse(loading())
    }

    @Test
    fun bannerScreenLaysOutWithBannerHiddenAfterNoFill() {
        // the city list, one of the screens that hold a banner
        val screen = Robolectric.buildActivity(HomeActivity2::class.java).setup().get()
        val banner: BannerView = screen.binding.b
        waitUntil { banner.adReader != null && banner.visibility == View.GONE }
        assertEquals(CityFilterMode.CITY_LIST, banner.mode)
        assertNotNull(banner.adReader) // a banner was asked for
        assertEquals(View.GONE, banner.visibility)
        assertTrue(screen.window.decorView.width > 0)
    }

    @Test
    fun firstRunLocateShowsTheLoadingDialogWhileItsInterstitialLoads() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)!!
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 47.6062; longitude = -122.3321; accuracy = 10f }
        // a free user, no ad shown before (no cool-down from an earlier flow; the store's hidden keys shared by the
        // last-shown time and the day's attempt counters are kept low: the app's start work writes them meanwhile)
        AppState.flagCache = false
        val step = {
            LocalStore.store.putLong(StringDecoder.decode("", ""), 1L)
            shadowOf(lm).simulateLocation(fix.apply { time = System.currentTimeMillis() })
        }
        fun loading(home: HomeActivity) = home.supportFragmentManager.fragments.filterIsInstance<LoadingDialogFragment>().firstOrNull()
        // home with no city locates it; the interstitial of the locate step (AdRequest2.LOCATE) shows its loading dialog.
        // A locate that read another value of the shared key (and ended at a gate, without its dialog) is started again
        val home = (1..4).asSequence().map {
            CityRepository.cities = arrayListOf()
            RefreshGate.forced.set(false)
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            runCatching { waitUntil(10, step = step) { loading(home)?.binding != null } }
            home
        }.first { loading(it)?.binding != null }
        fun loading() = loading(home)
        assertTrue(loading()!!.dialog!!.isShowing)
        // no fill: the dialog goes and the locate goes on
        waitUntil(30) { loading() == null }
    }
}
