package com.seldetix.noaa.ui.main

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CardAdapter
import app.badweather.refreshHourlyList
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

/** The hourly forecast screen of one city: one card an hour (CardAdapter), filled by HourlyListRefresh. */
class HourlyWeatherActivity : BaseLocaleActivity<ActivityHourlyWeatherBinding>() {
    /** The city whose hours the list shows. */
    val place: Place by lazy { listCity(intent, EXTRA_CITY_ID) }

    val adapter = CardAdapter()

    val viewModel: Lazy<HourlyViewModel> = viewModels()

    fun getSectionData(): Place = place

    fun currentPlace(): Place = place

    override fun inflateBinding(): ActivityHourlyWeatherBinding = ActivityHourlyWeatherBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.titleBar.setTitle(place.nickname)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.value.hours.observe(this) { hours ->
            if (!hours.isNullOrEmpty()) lifecycleScope.launch { refreshHourlyList(this@HourlyWeatherActivity, hours) }
        }
    }

    override fun initData() {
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
