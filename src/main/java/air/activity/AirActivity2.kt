/*
 * Shows air-quality data for one city, whose id travels as a Long intent extra that start writes
 * and initViews reads back under the same decoded key. initViews resolves the city into station,
 * then wires the title, the no-network view, pull-to-refresh, the click handlers and the pager.
 * initData starts a refresh, and each refresh runs an AirActivityLoader that reads adapter,
 * viewModel and station from this activity. The loader therefore needs station assigned in
 * initViews before any refresh fires.
 */
package air.activity

import android.widget.LinearLayout
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.core.content.ContextCompat
import app.ads2.ViewClickHandler
import app.alert.ClickDispatcher
import app.concurrent.StringDecoder
import app.adconfig.CityFilterMode
import app.mvi.BaseLocaleActivity
import app.net.AirNoNetListener
import app.repository.CityRepository
import app.util2.ClickHandler
import app.weather.Place
import app.window.dp
import app.window.onClick
import air.card.AirCardAdapter
import com.seldetix.noaa.R
import com.seldetix.noaa.databinding.ActivityAirBinding
import dialog.StatusBarUtil
import kotlinx.coroutines.launch

class AirActivity : BaseLocaleActivity<ActivityAirBinding>() {

    /**
     * The single adapter the pager shows and the loader fills with each successful result.
     */
    internal val adapter = AirCardAdapter()

    internal val viewModel by viewModels<AirViewModel>()

    /**
     * Assigned only in initViews; reading it before then throws
     * UninitializedPropertyAccessException, for example from a refresh.
     */
    internal lateinit var station: Place

    override fun inflateBinding(): ActivityAirBinding =
            ActivityAirBinding.inflate(layoutInflater)

    override fun initViews() {
        val stationId = intent?.getLongExtra(StringDecoder.decode("", ""), -1L)
        // Without a station id there is nothing to show
        if (stationId == null || stationId == -1L) {
            finish()
            return
        }
        // When no city matches the id, initViews returns here, so none of the view setup below
        // runs.
        station = CityRepository.findCityById(stationId) ?: return
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,
                R.color.colorStatusBar
        ))
        binding.titleBar.setTitle(getString(R.string.air_chart))

        binding.noNetView.noNetRefreshListener = AirNoNetListener(this)
        // Each pull launches a new loader coroutine in lifecycleScope, which is cancelled when the
        // activity is destroyed.
        binding.refreshLayout.setOnRefreshListener { lifecycleScope.launch { AirActivityLoader(this@AirActivity).load() } }

        binding.shareView.onClick(ViewClickHandler(this, 1))
        binding.alertView.onClick(ClickDispatcher(this, 2))
        binding.adView.onClick(ClickHandler(this, 2))
        binding.pager.apply {
            adapter = this@AirActivity.adapter
            // Keeps three pages on each side of the current one attached.
            offscreenPageLimit = 3
            registerOnPageChangeCallback(AirPageChangeListener(this@AirActivity))
        }
        binding.currentView.apply {
            setBackgroundResource(R.drawable.bg_card)
            setPadding(0, 20.dp.toInt(), 0, 20.dp.toInt())
            (layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(20.dp.toInt(), 10.dp.toInt(), 20.dp.toInt(), 0)
                layoutParams = this
            }
        }
    }

    override fun initData() {
        binding.refreshLayout.autoRefresh()
        binding.bannerView.load(this, CityFilterMode.AIR)
    }

    companion object {
        /** Opens the air quality screen of the city [cityId]. */
        @JvmStatic
        fun start(context: Context, cityId: Long) {
            val intent = Intent(context, AirActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), cityId)
            context.startActivity(intent)
        }
    }
}
