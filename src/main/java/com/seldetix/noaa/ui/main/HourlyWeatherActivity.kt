package com.seldetix.noaa.ui.main

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CardAdapter
import app.adapter.SectionAdapter
import app.alert.ClickDispatcher
import app.badweather.ScreenFactory
import app.badweather.ViewObserver
import app.liveevents.SevenDayEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import app.loading.LoadingDialogs
import app.concurrent.StringDecoder
import app.launch.Logger
import app.mvi.BaseLocaleActivity
import app.weather.Place
import app.weather.viewmodel.HourlyLoadCoroutine
import app.weather.viewmodel.HourlyViewModel
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.databinding.ActivityHourlyWeatherBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The hourly forecast screen of one city: the section strip (SectionAdapter, the hours' chart) and one card an hour
 * (CardAdapter, filled by HourlyListRefresh); the hours come through app.alert.ClickDispatcher kind 8.
 */
class HourlyWeatherActivity : BaseLocaleActivity<ActivityHourlyWeatherBinding>() {
    /** The city whose hours the list shows. */
    val place: Place by lazy { listCity(intent, EXTRA_CITY_ID) }

    val cardAdapter = CardAdapter()

    /** The cards under the name the list refresher (HourlyListRefresh) reads. */
    val adapter: CardAdapter get() = cardAdapter

    /** The section strip above the cards: the hours' chart (ScreenFactory kind 0). */
    val sectionAdapter: SectionAdapter by lazy { ScreenFactory(this, 0).invoke() as SectionAdapter }

    val viewModel: Lazy<HourlyViewModel> = viewModels()

    fun getSectionData(): Place = place

    fun currentPlace(): Place = place

    override fun inflateBinding(): ActivityHourlyWeatherBinding = ActivityHourlyWeatherBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.titleBar.setTitle(place.nickname)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = ConcatAdapter(sectionAdapter, cardAdapter)
        viewModel.value.hours.observe(this, ClickDispatcher(this, 8)::invoke)
        // a new 7-day event reloads the hours (ViewObserver's hourly kind)
        LiveEventBus.get(SevenDayEvent::class.java).observe(this, ViewObserver(this, 1)::onChanged)
    }

    override fun initData() {
        LoadingDialogs.showLoadingDialog(this)
        val vm = viewModel.value
        vm.viewModelScope.launch(Dispatchers.IO, block = HourlyLoadCoroutine(true, place, vm, null) as suspend CoroutineScope.() -> Unit)
    }

    companion object Launcher {
        /** Intent extra: the city id. */
        @JvmField
        val EXTRA_CITY_ID: String = StringDecoder.decode("", "")

        @JvmField
        val launcher: Launcher = this

        /** Opens the screen for [cityId], from the application context as a new task. */
        @JvmStatic
        fun open(cityId: Long) {
            val intent = Intent(MyApplication.appContext, HourlyWeatherActivity::class.java)
            intent.putExtra(EXTRA_CITY_ID, cityId)
            Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
        }
    }
}
