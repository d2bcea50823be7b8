/*
 * Builds a scrolling page of home cards for one city, which it finds by an id taken from the
 * fragment arguments. setupViews creates a header plus cards chosen by the numbers in
 * SampleValues.numbers, then stacks them in the container in that order. While the page scrolls, a
 * listener marks the leading cards with isTop, and updateCardVisibility calls onReset once on each
 * qualifying card. Each view-model stream is passed to a handler object. Reloads go through
 * refresh, which is triggered by a pull, by a refresh request, by bus events, or on resume once 30
 * minutes have passed.
 */
package app.home

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.ads2.DispatchingListener
import app.common.HeaderOptions
import app.concurrent.StringDecoder
import app.databinding.HomeCityBinding
import app.lifecycle.AppLifecycle
import app.liveevents.RefreshEvent
import app.liveevents.SevenDayEvent
import app.liveevents.SidebarEvent
import app.prefs.LocalStore
import app.repository.CityRepository
import app.sample.SampleValues
import app.weather.Place
import com.jeremyliao.liveeventbus.LiveEventBus
import dialog.BaseFragment
import homecard.BaseHomeCardView
import homecard.AirCurrentCardView
import homecard.ComparisonView
import homecard.CountCardView
import homecard.CurrentWeatherView
import homecard.HomeCardTopDefaultView
import homecard.ImageCardView
import homecard.ImageCardView2
import homecard.NoticeListView
import homecard.PagerCardView
import homecard.ProductCardView
import homecard.RainfallView
import homecard.RiseSetView
import homecard.TextCardView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeCityFragment : BaseFragment<HomeCityBinding>() {

    companion object {
        /**
         * Key under which setupViews reads the city id, as a Long, from the fragment arguments.
         */
        val argumentKey = StringDecoder.decode("", "")
    }

    /**
     * viewModels() scopes the view model to this fragment, so its data survives configuration
     * changes.
     */
    private val viewModel: WeatherViewModel by viewModels()

    /**
     * Set only in setupViews, and only when the id resolves to a city; while it is null, refresh
     * does nothing.
     */
    var city: Place? = null

    /**
     * Index 0 always holds the header, and container child i is always cards[i], which the scroll
     * listener relies on when it reads children by index.
     */
    val cards = ArrayList<BaseHomeCardView>()
    /**
     * Each panel field stays null when the configured numbers contain no matching entry, and
     * alertPanel also stays null when the case 9 check fails.
     */
    var hourlyPanel: NoticeListView? = null
    var forecastPanel: TextCardView? = null
    var alertPanel: PagerCardView? = null
    var radarPanel: AirCurrentCardView? = null
    var airQualityPanel: RiseSetView? = null
    var sunPanel: CurrentWeatherView? = null
    var windPanel: ProductCardView? = null
    var adPanel: RainfallView? = null
    var tipsPanel: ComparisonView? = null
    var footerPanel: CountCardView? = null
    var header: HomeCardTopDefaultView? = null
    /**
     * Holds only the latest delayed auto-refresh coroutine; each call to refresh(true) replaces
     * the reference.
     */
    var refreshJob: Job? = null
    override fun createBinding() = HomeCityBinding.inflate(layoutInflater)
    /**
     * Starts at construction, so onResume reloads only once 30 minutes have passed since the
     * fragment was created or last refreshed.
     */
    private var lastRefreshTime = System.currentTimeMillis()
    override fun setupViews() {
        // The list is a fragment field that outlives the view, so clearing it keeps cards from an
        // earlier view from being added a second time.
        cards.clear()
        // Without arguments the whole setup is skipped; a missing key makes Bundle.getLong return
        // 0, which is looked up like any other id.
        arguments?.getLong(argumentKey)?.let {
            // When no city matches, no cards or listeners are created and the page stays empty.
            CityRepository.findCityById(it)?.let { c ->
                city = c
                // A pull goes through refresh(true), which also schedules the delayed autoRefresh
                // call.
                binding?.refreshLayout?.setOnRefreshListener {
                    refresh(true)
                }

                val ctx = requireContext()
                // The header is created first, so it sits at index 0 of both cards and the
                // container.
                val td = HomeCardTopDefaultView(ctx, this, city!!, HeaderOptions())

                cards.add(td)

                header = td
                // Cards are built in the configured order; 99 marks the footer card
                for (t in SampleValues.numbers) {
                    when (t) {
                        1 -> {
                            NoticeListView(ctx, city!!).apply {
                                cards.add(this)
                                hourlyPanel = this
                            }
                        }

                        2 -> {
                            TextCardView(ctx, city!!).apply {
                                cards.add(this)
                                forecastPanel = this
                            }
                        }

                        3 -> {
                            ImageCardView2(ctx, city!!).apply {
                                cards.add(this)
                            }
                        }

                        4 -> {
                            ImageCardView(ctx, city!!).apply {
                                cards.add(this)
                            }
                        }

                        5 -> {
                            AirCurrentCardView(ctx, city!!).apply {

                                cards.add(this)
                                radarPanel = this
                            }
                        }

                        6 -> {
                            RiseSetView(ctx, city!!).apply {

                                cards.add(this)
                                airQualityPanel = this

                            }
                        }

                        7 -> {
                            CurrentWeatherView(ctx, city!!).apply {
                                cards.add(this)
                                sunPanel = this
                            }
                        }

                        8 -> {

                            ProductCardView(ctx, city!!).apply {
                                cards.add(this)
                                windPanel = this
                            }
                        }

                        9 -> {
                            // The pager card is added only when AppLifecycle.isEnabled returns
                            // true and the stored flag is false; when it is skipped, every later
                            // card sits one index earlier.
                            if (AppLifecycle.isEnabled(ctx) && !LocalStore.store.readBoolean(StringDecoder.decode("", ""), false)) {
                                PagerCardView(ctx, city!!).apply {
                                    cards.add(this)
                                    alertPanel = this
                                }
                            }
                        }

                        10 -> {
                            RainfallView(ctx).apply {
                                // This card starts hidden, and nothing in this fragment makes it
                                // visible.
                                visibility = View.GONE
                                cards.add(this)
                                adPanel = this
                            }
                        }

                        11 -> {
                            ComparisonView(ctx, city!!).apply {
                                visibility = View.GONE
                                cards.add(this)
                                tipsPanel = this
                            }
                        }

                        99 -> {
                            CountCardView(ctx).apply {
                                cards.add(this)
                                footerPanel = this
                            }
                        }

                        else -> {}
                    }
                }
                // Adding the cards in list order keeps container children aligned with cards.
                for (item in cards) {
                    binding?.container?.addView(item)
                }
                // the page's scroll-stop hook marks the cards scrolled into view as shown
                val scrollStop = DispatchingListener(this@HomeCityFragment, 0)
                binding?.scrollView?.setOnScrollChangeListener(
                    NestedScrollView.OnScrollChangeListener {
                            _: NestedScrollView?,
                            _: Int,
                            scrollY: Int,
                            _: Int,
                            _: Int,
                        ->
                        scrollStop.onScrollStop(binding!!.scrollView)

                        // The flags are rewritten only while scrollY is at or above the top of
                        // child 1. With child tops of 600 and 1400, scrollY 500 clears every flag
                        // and then sets child 0 and child 1. At scrollY 700 nothing changes, so
                        // the last flags stay in place.
                        if (((binding?.container?.childCount ?: 0) > 1) && scrollY <= (binding?.container?.getChildAt(
                                1,
                            )?.top ?: 0)
                        ) {
                            val childCount: Int = binding!!.container.childCount
                            for (i in 0 until childCount) {
                                (binding!!.container.getChildAt(i) as? BaseHomeCardView)?.isTop =
                                    false
                            }

                            (binding!!.container.getChildAt(0) as? BaseHomeCardView)?.isTop = true
                            if ((binding!!.container.childCount > 2) && scrollY <= binding!!.container.getChildAt(
                                    2,
                                ).top
                            ) {
                                (binding!!.container.getChildAt(1) as? BaseHomeCardView)?.isTop =
                                    true
                            }
                        }
                    },
                )

                // Posting waits until the cards have been laid out, so the first check measures
                // real positions.
                binding?.scrollView?.post {
                    updateCardVisibility()
                }
            }
        }
    }

    fun updateCardVisibility() {
        // One Rect is reused for every card in the loop.
        val bounds = Rect()
        for (c in cards) {
            // Each card gets onReset at most once, because uiShown is never cleared here.
            if (c.isTopCard() && !c.uiShown) {
                c.getLocalVisibleRect(bounds)
                // getLocalVisibleRect gives the card's visible part in its own coordinates. If the
                // upper 200 px are scrolled off, top is 200 and the card is skipped; a top of 0
                // means the top edge is showing.
                if (bounds.top == 0) {
                    c.uiShown = true
                    c.onReset()
                }
            }
        }
    }

    override fun observeViewModel() {
        // These observers follow viewLifecycleOwner. Each emission builds a new handler from this
        // fragment and an int, then invokes it with the value.
        viewModel.currentWeather.observe(viewLifecycleOwner) { data ->
            UpdateCallback(this, 0).invoke(data)
        }
        viewModel.alerts.observe(viewLifecycleOwner) { data ->
            CityPairUpdater(this, 1).invoke(data)
        }
        viewModel.airQuality.observe(viewLifecycleOwner) { data ->
            app.ads2.ViewActionHandler(this, 8).invoke(data)
        }
        viewModel.forecast.observe(viewLifecycleOwner) { data ->
            app.ads2.ClickDispatcher(this, 9).invoke(data)
        }
        viewModel.isRefreshing.observe(viewLifecycleOwner) { refreshing ->
            if (!refreshing) {
                binding?.refreshLayout?.finishRefresh()
            }
        }
        viewModel.radarFrames.observe(viewLifecycleOwner) { data ->
            app.dialog.ClickActionHandler(this, 7).invoke(data)
        }
        viewModel.cityInfo.observe(viewLifecycleOwner) { data ->
            UpdateCallback(this, 1).invoke(data)
        }
        viewModel.forecastList.observe(viewLifecycleOwner) { data ->
            CityDataUpdater(this, 1).invoke(data)
        }
        viewModel.almanac.observe(viewLifecycleOwner) { data ->
            CityDataUpdater(this, 0).invoke(data)
        }
        viewModel.temperatureRange.observe(viewLifecycleOwner) { data ->
            CityPairUpdater(this, 0).invoke(data)
        }

        // These three bus observers use the fragment itself as owner, so they follow the
        // fragment's lifecycle rather than the view's, unlike the view-model observers above.
        LiveEventBus.get<Any?>(RefreshEvent::class.java.name).observe(this /* lifecycleOwner */, DataObserver(this))
        LiveEventBus.get(SidebarEvent::class.java).observe(this /* lifecycleOwner */, ::updateSidebar)
        LiveEventBus.get(SevenDayEvent::class.java).observe(this /* lifecycleOwner */, ::updateSevenDaysea)
    }

    // A display setting changed: the cards are drawn again from the loaded data.
    fun updateSidebar(event: SidebarEvent) {
        // refresh(false) records the time and asks the view model to refresh this city, without
        // the pull animation.
        refresh(false)
    }

    // The forecast is asked for again.
    fun updateSevenDaysea(event: SevenDayEvent) {
        refresh(false)
    }

    /**
     * Outside refresh requests take the animated path, the same as a manual pull.
     */
    override fun onRefreshRequested() {
        refresh(true)
    }

    /**
     * Does nothing while city is null. Otherwise it requests new weather, and with showAnimation
     * it also shows the pull indicator after a delay.
     */
    fun refresh(showAnimation: Boolean) {
        val currentCity = city
        currentCity?.let { c ->
            if (showAnimation) {
                refreshJob = this@HomeCityFragment.lifecycleScope.launch {
                    // After 500 ms, withStateAtLeast suspends until the fragment is at least
                    // STARTED, so autoRefresh never runs on a stopped page. lifecycleScope cancels
                    // the job when the fragment is destroyed.
                    delay(500)
                    withStateAtLeast(Lifecycle.State.STARTED) {
                        binding?.refreshLayout?.autoRefresh()
                    }
                }
            }

            // The time is recorded before the request and whatever its outcome, so onResume
            // measures from the last request.
            lastRefreshTime = System.currentTimeMillis()
            viewModel.refreshWeather(c)
        }
    }

    override fun onResume() {
        super.onResume()

        // Reload when the shown data is older than 30 minutes
        if (System.currentTimeMillis() - lastRefreshTime > 30 * 60 * 1000) {
            refresh(false)
        }
    }
}
