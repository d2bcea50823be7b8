/*
 * Runs a city-picking screen with a search box, two three-column city grids and overlay panels for
 * results. initViews styles the status bar, reads the launch source from the intent, creates the
 * two lateinit helpers, builds both grids over topCitiesAdapter and recentCitiesAdapter, and
 * starts CityPreloader in lifecycleScope. initData wires the click handlers, sends each search
 * query to searchHandler after a delay, observes four LiveData streams of cityViewModel, loads the
 * banner and starts ViewModelInitLoader on the IO dispatcher. The helpers are only assigned in
 * initViews, so anything that reads them must run after it. Picking a city collects a flow from
 * the view model and finishes the activity.
 */
package app.findcity

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.alert.ClickDispatcher
import app.ads2.ActionDispatcher
import app.ads2.ViewClickHandler
import app.dialog.ClickActionHandler
import app.list.DetailAdapter
import app.list.HighlightAdapter
import app.list.SummaryAdapter
import app.location.LocationLauncher
import app.location.NotificationPermissionRequester
import app.mvi.BaseLocaleActivity
import app.window.ViewUtils
import binding.CardListBinding
import binding.CityListLayoutBinding
import binding.FindCityBinding
import binding.PanelBinding
import app.concurrent.StringDecoder
import com.seldetix.noaa.advert.scene.ban.BannerView
import app.adconfig.CityFilterMode
import decor.GridDividerDecoration
import dialog.StatusBarUtil
import inform.Analytics
import kotlin.jvm.internal.FunctionAdapter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import app.model.City

open class FindCityActivity2 : BaseLocaleActivity<FindCityBinding>() {

    /**
     * Exposes the delegated view model under a second name, so outside helpers and the top-level
     * loadCities function can reach it.
     */
    val viewModel: FindCityViewModel
        get() = cityViewModel

    /**
     * Stays null until initViews reads it from the intent. It is later passed unchanged into each
     * createCityFlow call.
     */
    @JvmField
    var launchSource: String? = null
    var listAdapter: DetailAdapter? = null
    var searchResultAdapter: HighlightAdapter? = null
    /**
     * Assigned in initViews. Reading either helper before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nearbyCityHandler: NotificationPermissionRequester
    lateinit var historyHandler: LocationLauncher

    val cityViewModel: FindCityViewModel by viewModels()

    val topCitiesAdapter = SummaryAdapter(0)
    val recentCitiesAdapter = SummaryAdapter(0)

    /**
     * Runs on the main looper, so queued messages are handled on the UI thread. Messages with what
     * 1 carry the pending search query and are cancelled on every text change.
     */
    val searchHandler = Handler(Looper.getMainLooper(), SearchMessageHandler(this))

    /**
     * Both hide calls run before the check, so one back press closes every open panel. Only when
     * neither panel was visible does the key reach the default handling.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            val searchHidden = hideSearchPanel()
            val historyHidden = hideHistoryPanel()
            if (searchHidden || historyHidden) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    final override fun inflateBinding(): FindCityBinding {
        return FindCityBinding.inflate(layoutInflater)
    }

    final override fun initViews() {
        StatusBarUtil.setStatusBarColor(
            this,
            ContextCompat.getColor(this, 2131099783)
        )

        launchSource = intent?.getStringExtra(StringDecoder.decode("", ""))

        nearbyCityHandler = NotificationPermissionRequester(this)
        historyHandler = LocationLauncher(this)

        val nearbyPanel = binding.nearbyPanel
        nearbyPanel.titleText.text = getString(2131952599)

        val nearbyList = nearbyPanel.recyclerView
        // With the animator removed, list updates redraw at once with no change animations.
        nearbyList.itemAnimator = null
        // Uses three cells per row, so for example seven cities fill two full rows and one cell of
        // a third row.
        nearbyList.layoutManager = GridLayoutManager(this, 3)

        val nearbyDecoration = GridDividerDecoration(
            this,
            ContextCompat.getColor(this, 2131099791)
        )
        // Converts 10 dp to pixels and truncates to an int for the left and right insets of the
        // divider.
        nearbyDecoration.leftInset = ViewUtils.dpToPx(10f).toInt()
        nearbyDecoration.rightInset = ViewUtils.dpToPx(10f).toInt()
        nearbyList.addItemDecoration(nearbyDecoration)

        val nearbyClickListener = app.billing.ListenerAdapter(this, 6)
        val nearbyAdapter = topCitiesAdapter
        nearbyAdapter.itemClickListener = nearbyClickListener
        nearbyList.adapter = nearbyAdapter

        val historyPanel = binding.historyPanel
        historyPanel.titleText.text = getString(2131952597)

        val historyList = historyPanel.recyclerView
        historyList.itemAnimator = null
        historyList.layoutManager = GridLayoutManager(this, 3)

        val historyDecoration = GridDividerDecoration(
            this,
            ContextCompat.getColor(this, 2131099791)
        )
        historyDecoration.leftInset = ViewUtils.dpToPx(10f).toInt()
        historyDecoration.rightInset = ViewUtils.dpToPx(10f).toInt()
        historyList.addItemDecoration(historyDecoration)

        val historyClickListener = app.billing.ListenerAdapter(this, 6)
        val historyAdapter = recentCitiesAdapter
        historyAdapter.itemClickListener = historyClickListener
        historyList.adapter = historyAdapter

        // The preload is tied to the activity lifecycle and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(block = CityPreloader(this, null) as suspend CoroutineScope.() -> Unit)

        Analytics.logEvent(StringDecoder.decode("", ""), null)
    }

    final override fun initData() {
        ViewUtils.setOnClick(binding.backButton, FindCityCallback(this, 0))
        ViewUtils.setOnClick(binding.actionText, ActionDispatcher(this, 6))

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is ignored, so the clear button and any pending search stay as
                // they were.
                if (s == null) return
                val query = s.toString()
                val clearBtn = binding.clearButton
                clearBtn.visibility = if (query.isNotEmpty()) View.VISIBLE else View.GONE
                // Drops any search still waiting, so only the last text typed within the delay is
                // acted on.
                searchHandler.removeMessages(1)
                if (query.isEmpty()) {
                    // Clearing the box closes the search result panel without running a search.
                    hideHistoryPanel()
                } else if (query.length >= 2) {
                    // Debounce the search by 400 ms
                    val msg = searchHandler.obtainMessage(1, query)
                    // For a one-character query the pending message has just been removed and none
                    // is sent, so nothing runs. From two characters on, the query is delivered 400
                    // ms later unless more typing cancels it.
                    searchHandler.sendMessageDelayed(msg, 400L)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        ViewUtils.setOnClick(binding.clearButton, ClickActionHandler(this, 3))
        ViewUtils.setOnClick(binding.moreLayout, ViewClickHandler(this, 4))

        val detailLiveData = cityViewModel.status
        val detailObserver = ClickDispatcher(this, 6)
        // Each observer is bound to this activity as its lifecycle owner, so updates stop once the
        // activity is destroyed.
        detailLiveData.observe(this, FunctionObserver(detailObserver))

        val selectionLiveData = cityViewModel.selection
        val selectionObserver = SearchResultObserver(this, 1)
        selectionLiveData.observe(this, FunctionObserver(selectionObserver))

        val resultsLiveData = cityViewModel.results
        val resultsObserver = AddressListObserver(this, 1)
        resultsLiveData.observe(this, FunctionObserver(resultsObserver))

        val recentLiveData = cityViewModel.searchResults
        val recentObserver = FindCityCallback(this, 1)
        recentLiveData.observe(this, FunctionObserver(recentObserver))

        val adContainer = binding.bannerView
        adContainer.load(this, CityFilterMode.FIND_CITY)

        val vm = cityViewModel
        val viewModelScope = vm.viewModelScope

        // Launched in viewModelScope on the IO dispatcher, so this load survives a configuration
        // change and runs off the main thread.
        viewModelScope.launch(Dispatchers.IO, block = ViewModelInitLoader(vm, null) as suspend CoroutineScope.() -> Unit)
    }

    // Locates the device and lists the cities around it
    suspend fun loadCities() {
        CityPickHandler(this).handle()
    }

    // Adds the picked city and closes the screen
    suspend fun selectCity(city: City) {
        // collectLatest calls finish on every value the flow emits. The two false flags differ
        // from the top-level loadCities, which passes true and a caller-given flag.
        viewModel.createCityFlow(city, false, false, launchSource).collectLatest { finish() }
    }

    /**
     * Hides the container inside cityListPanel if it is visible. Returns true only when it
     * actually hid something, which onKeyDown uses to consume the back key.
     */
    fun hideSearchPanel(): Boolean {
        val panel = binding.cityListPanel.container
        return if (panel.visibility == View.VISIBLE) {
            binding.cityListPanel.container.visibility = View.GONE
            true
        } else {
            false
        }
    }

    /**
     * Works on the searchResultPanel container in the same way. It is also called when the search
     * box is cleared.
     */
    fun hideHistoryPanel(): Boolean {
        val panel = binding.searchResultPanel.container
        return if (panel.visibility == View.VISIBLE) {
            binding.searchResultPanel.container.visibility = View.GONE
            true
        } else {
            false
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Wraps a plain function so it can be registered as a LiveData Observer. Each emitted value is
     * passed to the function as is.
     */
    class FunctionObserver(
        val function: Function1<Any?, Unit>
    ) : Observer<Any?>, FunctionAdapter {

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        /**
         * Two wrappers are equal when they hold the same function. This lets LiveData recognise
         * the same observer again, and hashCode uses the same function to stay consistent with
         * equals.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                function == other.getFunctionDelegate()
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }
    }
}
