package com.seldetix.noaa.ui.main

import android.content.Intent
import android.view.KeyEvent
import app.alert.NotificationPermission
import app.alert.NotificationSettingsHelper
import app.alert.PermissionRequester
import app.mvi.BaseLocaleActivity
import com.seldetix.noaa.databinding.ActivityHomeBinding
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.adapter.DayPagerAdapter
import app.badweather.ActiveStateObserver
import app.badweather.DialogUpdateObserver
import app.badweather.MainActionHandler
import app.concurrent.StringDecoder
import app.intent.route.DelayedPromptReset
import app.intent.route.StartupObserver
import app.liveevents.ItemLiveEvent
import app.repository.CityRepository
import androidx.lifecycle.lifecycleScope
import app.liveevents.AnimBgLiveEvent
import app.liveevents.CityChangedEvent
import app.liveevents.ModelLiveEvent
import app.liveevents.WeatherEvent
import app.location.NotificationPermissionRequester
import app.weather.viewmodel.HomeInitCoroutine
import app.weather.viewmodel.HomeViewModel
import app.weather.viewmodel.SetCurCityCoroutine
import com.jeremyliao.liveeventbus.LiveEventBus
import com.seldetix.noaa.ui.animbg.AnimBgState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The home screen's base: a pager of the stored cities' pages (HomeCityFragment, then the add-a-city page)
 * over the animated background of the shown city's weather.
 */
open class HomeActivity2 : BaseLocaleActivity<ActivityHomeBinding>() {

    private val homeViewModel: HomeViewModel by viewModels()

    fun getViewModel(): HomeViewModel = homeViewModel

    /** The cities' pages. */
    val pagerAdapter by lazy { DayPagerAdapter(this) }

    private var inFront = false

    /** Whether the screen is in front (resumed). */
    val visible: Boolean
        get() = inFront

    /** Asks for the location permission (locate the user's city). */
    var permissionHelper: NotificationPermissionRequester? = NotificationPermissionRequester(this)

    override fun initViews() {
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val place = pagerAdapter.items.getOrNull(position)?.place
                homeViewModel.background.value =
                    place?.let { homeViewModel.animStates[it.coordinateKey] } ?: AnimBgState.Idle
            }
        })
        homeViewModel.cities.observe(this) { list ->
            pagerAdapter.items = list
            pagerAdapter.notifyDataSetChanged()
        }
        homeViewModel.background.observe(this) { binding.animBg.setData(it) }
        // A page's weather was loaded: its scene is kept, and shown when it is the shown page's
        LiveEventBus.get(AnimBgLiveEvent::class.java).observe(this) { event ->
            val scene = event.payload
            homeViewModel.animStates[scene.animation.coordinateKey] = scene
            if (pagerAdapter.items.getOrNull(binding.viewPager.currentItem)?.place == scene.animation) {
                homeViewModel.background.value = scene
            }
        }
        LiveEventBus.get<Any?>(CityChangedEvent::class.java.name).observe(this, ActiveStateObserver(this))
        LiveEventBus.get<Any?>(WeatherEvent::class.java.name).observe(this, DialogUpdateObserver(this))
        LiveEventBus.get(ModelLiveEvent::class.java).observe(this) { event ->
            homeViewModel.viewModelScope.launch(Dispatchers.IO,
                block = SetCurCityCoroutine(homeViewModel, event.payload, null) as suspend CoroutineScope.() -> Unit)
        }
        // the start dialog chain (AdConfigReader posts its steps)
        LiveEventBus.get(ItemLiveEvent::class.java).observe(this, StartupObserver(this, StringDecoder.decode("", "")))
    }

    override fun initData() {
        homeViewModel.viewModelScope.launch(Dispatchers.IO,
            block = HomeInitCoroutine(homeViewModel, null) as suspend CoroutineScope.() -> Unit)
        lifecycleScope.launch { DelayedPromptReset(this@HomeActivity2).execute() }
        // first start, no city yet: locate the user's city
        @Suppress("UNCHECKED_CAST")
        if (CityRepository.getCities().isEmpty()) permissionHelper?.requestPermission(MainActionHandler(this, 1) as (Boolean) -> Unit)
    }

    override fun onResume() {
        super.onResume()
        inFront = true
    }

    override fun onPause() {
        super.onPause()
        inFront = false
    }

    /** Opens the notification settings when the notifications prompt is confirmed. */
    var notificationSettings: NotificationSettingsHelper? = NotificationSettingsHelper(this)

    /** Asks for the notification permission (Android 13+) in the start chain. */
    var adHelper: NotificationPermission? = NotificationPermission(this)

    /** Shows the full-screen alert permission dialog in the start chain. */
    var bannerHelper: PermissionRequester? = PermissionRequester(this)

    override fun inflateBinding(): ActivityHomeBinding = ActivityHomeBinding.inflate(layoutInflater)

    /** Opens the sidebar (settings menu, MainSidebarActivity); the menu key opens it too. */
    fun openSidebar() = startActivity(Intent(this, MainSidebarActivity::class.java))

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openSidebar()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }
}
