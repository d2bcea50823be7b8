/*
 * Runs the splash screen: it checks how the activity was started, sets up the loading views,
 * resolves ad consent and region, then either shows a privacy notice or starts the splash ad.
 * Navigation depends on shared flags: initAd starts the ad once, AdLoadListener sets adLoaded or
 * adFailed, and proceedToHome moves on only after an outcome is known and while the activity is
 * not paused. onResume restarts ad setup if the activity was paused before initAd ran; otherwise
 * it retries proceedToHome, so an ad result that arrived in the background is acted on when the
 * user returns.
 */
package com.seldetix.noaa.ui.splash

import android.content.Context
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import com.seldetix.noaa.core.daily.DailyService
import com.seldetix.noaa.ui.main.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import app.util3.StatusBarUtils
import ads.PrivacyNotice
import ads.SplashAds
import inform.Analytics
import app.mvi.BaseLocaleActivity
import common.ConsentFormLoadFailure
import app.concurrent.StringDecoder
import databinding.SplashBinding
import form.ConsentFormLoaded
import guard.LaunchGuard
import keys.KeyBuilder
import listener.ConsentUpdateFailure
import preload.Preloader
import region.RegionCache
import shared.ActivityAction
import app.consent.ConsentCallback
import app.ads2.ConsentManager
import shared.EventConfig
import shared.EventType
import shared.LinkAction
import state.AdState
import app.prefs.LocalStore
import update.ConsentUpdateSuccess
import utils.DateFormats
import viewmodel.SplashTasks
import viewmodel.SplashViewModel
import app.window.ViewUtils

open class SplashActivityImpl : BaseLocaleActivity<SplashBinding>() {
    private val viewModel by viewModels<SplashViewModel>()
    /**
     * True when the start intent carried the matching extra; it hides the loading views, always
     * shows the ad and stops proceedToHome from starting HomeActivity.
     */
    var launchedFromIntent = false
    /**
     * Set in onPause and cleared in onResume; proceedToHome does nothing while it is true.
     */
    var paused = false
    /**
     * Set once navigation happens, so later calls to proceedToHome return early.
     */
    var navigated = false
    var adLoaded = false
    var adFailed = false
    /**
     * Guards initAd so the ad flow starts at most once per activity instance.
     */
    var adInitStarted = false

    final override fun isFullScreen(): Boolean = true

    /**
     * Swallows the back key's down event so the splash cannot be left with back; other keys go to
     * the default handling.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) return true
        return super.onKeyDown(keyCode, event)
    }

    final override fun onPause() {
        super.onPause()
        paused = true
        LocalStore.store.putBoolean(StringDecoder.decode("", ""), false)
    }

    /**
     * On the first resume, paused is still false, so this takes the else branch, and proceedToHome
     * returns because no ad outcome exists yet.
     */
    final override fun onResume() {
        super.onResume()
        // Returning from the background before initAd ran starts the ad flow now, because
        // initViews may have deferred it behind the privacy notice.
        if (paused && !adInitStarted) {
            paused = false
            initAd()
        } else {
            paused = false
            StringDecoder.decode("", "")
            proceedToHome()
        }
    }

    /**
     * Each child view is looked up by id; if one is missing, a NullPointerException is thrown with
     * that id's resource name appended. The root must be a FrameLayout for the cast below.
     */
    final override fun inflateBinding(): SplashBinding {
        val root = layoutInflater.inflate(R.layout.a_splash, null, false)
        val loadingContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.loading_container)
            ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.loading_container))
        val loadingIndicator = ViewBindings.findChildViewById<ProgressBar>(root, R.id.loading_indicator)
            ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.loading_indicator))
        val disclaimer = ViewBindings.findChildViewById<TextView>(root, R.id.disclaimer)
            ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.disclaimer))
        val notDevice = ViewBindings.findChildViewById<TextView>(root, R.id.not_device)
            ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.not_device))
        val overlayLabel = ViewBindings.findChildViewById<TextView>(root, R.id.overlay_label)
            ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.overlay_label))
        val policy = ViewBindings.findChildViewById<TextView>(root, R.id.policy)
            ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.policy))
        val version = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.version)
            ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(
                R.id.version))
        return SplashBinding(root as FrameLayout, loadingContainer, loadingIndicator, disclaimer, notDevice, overlayLabel, policy, version)
    }

    final override fun initViews() {
        // When the guard is enabled and its check succeeds, only the blocked task runs, and all
        // the setup below is skipped.
        if (LaunchGuard.isEnabled(MyApplication.appContext) && LaunchGuard.check(this, true)) {
            CoroutineScope(Dispatchers.IO).launch {
                SplashTasks.onBlocked()
            }
            return
        }

        DailyService.Scheduler.startSafely(this)
        // Throws if the activity has no intent.
        val startIntent = intent!!
        val action = startIntent.action
        // Both the category and the action must match for a normal launch.
        val normalLaunch = startIntent.hasCategory(StringDecoder.decode("", "")) &&
                action != null && action == StringDecoder.decode("", "")

        // When this activity is not the task root, an intent with the extra goes straight to
        // HomeActivity, and a normal launch simply finishes, leaving the existing task in front.
        if (!isTaskRoot) {
            if (startIntent.getStringExtra(StringDecoder.decode("", "")) != null) {
                HomeActivity.startSelf(this)
                finish()
                return
            }
            if (normalLaunch) { finish(); return }
        }

        if (normalLaunch) Analytics.logEvent(StringDecoder.decode("", ""), null)
        launchedFromIntent = StringDecoder.decode("", "") == startIntent.getStringExtra(StringDecoder.decode("", ""))

        val text = binding.loadingContainer
        StatusBarUtils.resetPadding(text)

        binding.version.text = DateFormats.format(System.currentTimeMillis(), this)
        binding.version.visibility = View.INVISIBLE
        binding.policy.visibility = View.INVISIBLE

        // Tied to the activity lifecycle, so the start tasks are cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            SplashTasks.start(this@SplashActivityImpl)
        }

        if (launchedFromIntent) binding.loadingContainer.visibility = View.INVISIBLE
        else binding.loadingContainer.visibility = View.VISIBLE

        binding.disclaimer.text = " ${resources.getString(R.string.facebook_splash_ad_platform_policies)} "

        val possible = resources.getString(R.string.possible_by)
        binding.overlayLabel.text = StringDecoder.decode("", "") + possible + StringDecoder.decode("", "")
        // Each label is wrapped with fixed text and gets its own click action; the second argument
        // tells the two link actions apart.
        ViewUtils.setClickAction(binding.overlayLabel, LinkAction(possible, 16))

        val applyGroup = resources.getString(R.string.refer_and_earn)
        binding.notDevice.text = StringDecoder.decode("", "") + applyGroup + StringDecoder.decode("", "")
        ViewUtils.setClickAction(binding.notDevice, LinkAction(applyGroup, 18))

        LocalStore.store.putBoolean(StringDecoder.decode("", ""), true)
        // Resets the shared ad-showing flag at every splash start.
        AdState.showing = false

        val context = applicationContext
        // The flag is checked and set on the main thread before the IO launch, so only the first
        // splash in a process starts the preload.
        if (!Preloader.started) {
            Preloader.started = true
            CoroutineScope(Dispatchers.IO).launch {
                Preloader.load(context)
            }
        }

        if (!EventConfig.registry.isEnabled(EventType.EVENT_C)) {
            ConsentCallback.log("", null)
        }

        // Use the cached consent state while it is less than a day old, otherwise request an update
        val consentManager = ConsentManager.getInstance(applicationContext)
        val consentCallback = ConsentCallback()
        // An already-loaded manager reports an error result with code -1 and no form; a manager
        // that holds a form reports success at once.
        if (consentManager.isLoaded) {
            consentCallback.onResult(false, FormError(-1, ""), false)
        } else if (consentManager.consentForm != null) {
            consentCallback.onResult(true, null, false)
        } else {
            // Marked loaded before any request, so a second splash during the request takes the
            // first branch; it is cleared again only when ads can be requested from the cached
            // state.
            consentManager.isLoaded = true
            if (consentManager.isLoading && System.currentTimeMillis() - consentManager.lastRequestTime <= 86400000L) {
                val canRequestAds = consentManager.consentInformation.canRequestAds()
                // When ads cannot be requested from the cached state, the manager is marked as
                // showing and the consent form is loaded instead.
                consentManager.isShowing = !canRequestAds
                if (!EventConfig.registry.isEnabled(EventType.EVENT_C)) {
                    ConsentCallback.log("", null)
                }
                if (canRequestAds) {
                    consentCallback.onResult(false, null, false)
                    consentManager.isLoaded = false
                } else {
                    UserMessagingPlatform.loadConsentForm(
                        consentManager.context,
                        ConsentFormLoaded(consentManager, consentCallback),
                        ConsentFormLoadFailure(consentManager, consentCallback)
                    )
                }
            } else {
                // With no recent cached state, fresh consent information is requested with default
                // parameters; the success and failure handlers receive the same callback.
                val parameters = ConsentRequestParameters.Builder().build()
                consentManager.consentInformation.requestConsentInfoUpdate(
                    this,
                    parameters,
                    ConsentUpdateSuccess(consentManager, consentCallback),
                    ConsentUpdateFailure(2, consentManager, consentCallback)
                )
            }
        }

        // True if the stored count is positive or the default-preferences string is non-empty; for
        // a missing preferences object or an empty string the value is true xor true, which is
        // false, and for "abc" it is false xor true, which is true.
        val shouldCheckLocation = (LocalStore.store.getInt(StringDecoder.decode("", ""), 0) > 0) ||
                (PreferenceManager.getDefaultSharedPreferences(MyApplication.appContext)
                    ?.getString(StringDecoder.decode("", ""), "")?.isEmpty() ?: true).xor(true)

        val appContext = MyApplication.appContext
        val clicks = LocalStore.store.getInt(
            KeyBuilder.build(appContext, "", "", "", ""), 0)

        val locationManager = ConsentManager.getInstance(appContext)
        // While the consent manager is not loading, region is decided locally from the device
        // country; otherwise the manager's privacy-options requirement is used.
        val withinEea = if (!locationManager.isLoading) {
            val countries = listOf("", "", "", "", "", "", "", "EE", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "")
            var country = ""
            // The resolved country is cached for the process; if every source is empty, an empty
            // string is cached and this lookup runs again next time.
            if (RegionCache.country.isEmpty()) {
                // SIM country first, then the default locale, the configured locales and the network country
                val telephonyManager = appContext.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val simCountryIso = telephonyManager.simCountryIso
                if (!TextUtils.isEmpty(simCountryIso)) {
                    country = simCountryIso.uppercase(Locale.ROOT)
                } else {
                    val localeCountry = Locale.getDefault().country
                    if (!TextUtils.isEmpty(localeCountry)) {
                        country = localeCountry.uppercase(Locale.ROOT)
                    } else {
                        val locales = appContext.applicationContext.resources.configuration.locales
                        val firstCountry = if (locales.size() > 0) locales.get(0).country else ""
                        if (!TextUtils.isEmpty(firstCountry)) {
                            country = firstCountry.uppercase(Locale.ROOT)
                        } else {
                            val networkCountryIso = telephonyManager.networkCountryIso
                            if (!TextUtils.isEmpty(networkCountryIso)) {
                                country = networkCountryIso.uppercase(Locale.ROOT)
                            }
                        }
                    }
                }
                RegionCache.country = country
            } else {
                country = RegionCache.country
            }
            // Case-insensitive match against the fixed country list.
            countries.any { country.equals(it, ignoreCase = true) }
        } else {
            locationManager.isPrivacyOptionsRequired()
        }

        // Within the region, a positive click count shows the notice only when it is exactly 1 (2
        // gives false); with a count of 0 the region result decides, and outside the region the
        // result is false.
        val showNotice = if (withinEea && clicks > 0) clicks == 1 else withinEea

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")

        // The notice is shown only when there is no location check and showNotice is true;
        // otherwise the ad starts right away.
        if (!shouldCheckLocation && showNotice) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            PrivacyNotice.show(this, onDismiss = ActivityAction(this, 4))
        } else {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            initAd()
        }
    }

    final override fun initData() {
    }

    fun initAd() {
        if (adInitStarted) {
            return
        }
        adInitStarted = true
        // The main-thread scope is not tied to the activity lifecycle, so this coroutine can
        // outlive the activity.
        MainScope().launch {
            var showAd = true
            // Launches with the extra always try the ad; other launches ask SplashAds whether the
            // placement is enabled.
            if (!launchedFromIntent) {
                showAd = SplashAds.isEnabled(SplashAds.placement)
            }
            if (showAd) {
                val adSubscriber = AdLoadListener(this@SplashActivityImpl)
                // Runs show in a child scope, so this coroutine waits for it before finishing.
                coroutineScope {
                    SplashAds.show(this@SplashActivityImpl, adSubscriber)
                }
            } else {
                // With the ad disabled, it navigates directly, without waiting for any listener
                // outcome.
                HomeActivity.startSelf(this@SplashActivityImpl)
                finish()
            }
        }
    }

    /**
     * Called from the listener's completion and from onResume; the guards below let only one call
     * navigate, and only once an ad outcome exists.
     */
    fun proceedToHome() {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        if (paused) { StringDecoder.decode("", ""); StringDecoder.decode("", ""); return }
        if (navigated) { StringDecoder.decode("", ""); StringDecoder.decode("", ""); return }
        if (!adLoaded && !adFailed) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return
        }
        if (adLoaded) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }
        // Set before starting the activity, so a call that comes in during navigation returns at
        // the guard above.
        navigated = true
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // Launches with the extra finish without starting HomeActivity, which returns to whatever
        // lies below in the task.
        if (!launchedFromIntent) {
            HomeActivity.startSelf(this)
        }
        finish()
    }
}
