/*
 * Builds the settings sidebar screen: a title bar, an account card for the default city, and a
 * list of menu entries whose taps go to a ClickDispatcher. inflateBinding resolves the four child
 * views the binding needs, initViews fills the title, status bar colour, card and list, and
 * initData subscribes to SidebarEvent through MainObserver. Each list entry carries one of the
 * companion tags as its code, and that tag is how a tap is told apart. The account card reads
 * CityRepository.defaultCity and loads its weather on an IO coroutine. When reloadOnDestroy is
 * set, destroying the activity posts that city as a ModelLiveEvent and calls
 * GoingOnPush.postNotify(true).
 */
package com.seldetix.noaa.ui.main

import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.weather.SearchDraft
import app.util3.LocaleHelper
import app.ads2.ClickDispatcher
import app.ads2.ConsentManager
import app.push.GoingOnPush
import app.push.ViewUpdater
import app.repository.CityRepository
import app.mvi.BaseLocaleActivity
import app.window.ViewUtils
import dialog.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R.color
import com.seldetix.noaa.R.drawable
import com.seldetix.noaa.R.string
import com.seldetix.noaa.ui.set.unitdetails.LanguageDetailsActivity
import com.seldetix.noaa.ui.widget.WeatherTitleBarView
import app.badweather.MainObserver
import app.badweather.updateSidebarWeather
import app.AppLifecycle
import app.adapter.ItemListAdapter
import app.liveevents.ModelLiveEvent
import app.liveevents.SidebarEvent
import databinding.AccountCardBinding
import databinding.MainSidebarBinding
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("NAME_SHADOWING", "DEPRECATION")
class MainSidebarActivity : BaseLocaleActivity<MainSidebarBinding>() {

    /**
     * Starts false and is never set in this class, so onDestroy posts nothing unless another
     * caller sets it before the activity is destroyed.
     */
    var reloadOnDestroy = false

    /**
     * These tags are shared by every instance. To add a menu entry, add a tag here and pass that
     * same reference as the entry's code, because a string that is merely equal but built
     * elsewhere would not match.
     */
    companion object {

        /**
         * The tags are hidden strings (all empty here): each tag is its own String instance, which
         * ClickDispatcher kind 6 tells apart by identity.
         */
        private fun tag(text: String) = String(text.toCharArray())

        val firstItemTag = tag(StringDecoder.decode("", ""))
        val secondItemTag = tag(StringDecoder.decode("", ""))
        val locationItemTag = tag(StringDecoder.decode("", ""))

        init {
            // Decoded without keeping the result
            StringDecoder.decode("", "")
        }

        val permissionItemTag = tag(StringDecoder.decode("", ""))
        val thirdItemTag = tag(StringDecoder.decode("", ""))
        val languageItemTag = tag(StringDecoder.decode("", ""))
        val fourthItemTag = tag(StringDecoder.decode("", ""))

        init {
            // Decoded without keeping the result
            StringDecoder.decode("", "")
        }

        val fifthItemTag = tag(StringDecoder.decode("", ""))
        val sixthItemTag = tag(StringDecoder.decode("", ""))

        init {
            // Decoded without keeping the result
            StringDecoder.decode("", "")
        }

        val seventhItemTag = tag(StringDecoder.decode("", ""))
        val eighthItemTag = tag(StringDecoder.decode("", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                // Switches to the main dispatcher without doing any work
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * super.onDestroy runs first. The default city is read at destroy time, so a city changed
     * while the sidebar was open is the one that gets posted.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (reloadOnDestroy) {
            // With no default city, the ModelLiveEvent is skipped, but postNotify still runs.
            CityRepository.defaultCity?.let {
                LiveEventBus.get(ModelLiveEvent::class.java).post(ModelLiveEvent(it))
            }
            GoingOnPush.postNotify(true)
        }
    }

    /**
     * Each required child is looked up in turn, and missingId always holds the id currently being
     * checked. For example, if the RecyclerView is found but the account view is not, missingId is
     * 2131363486 when the loop falls through, and that id's resource name is appended to the
     * exception message.
     */
    override fun inflateBinding(): MainSidebarBinding {
        val view = layoutInflater.inflate(2131558441, null, false)
        // Id of the required view that is checked next; reported if it is missing
        var missingId = 2131363442
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363442)
        if (recyclerView != null) {
            missingId = 2131363486
            val accountView: View? = ViewBindings.findChildViewById(view, 2131363486)
            if (accountView != null) {
                val accountCard = AccountCardBinding.bind(accountView)
                missingId = 2131363584
                val titleBar = ViewBindings.findChildViewById<WeatherTitleBarView>(view, 2131363584)
                if (titleBar != null) {
                    missingId = 2131363842
                    val lineView: View? = ViewBindings.findChildViewById(view, 2131363842)
                    if (lineView != null) {
                        // The cast assumes the inflated root is a LinearLayout. Any other root
                        // type throws ClassCastException here instead of the NullPointerException
                        // below.
                        return MainSidebarBinding(view as LinearLayout, recyclerView, accountCard, titleBar, lineView)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun initViews() {
        binding.titleBar.setTitle(getString(string.settings_title))
        StatusBarUtil.setStatusBarColor(
            this,
            ContextCompat.getColor(this, color.colorPrimaryDark)
        )
        // The card is filled before the list is built, so its weather load starts as early as
        // possible in initViews.
        bindAccountCard()

        // Each entry uses index for a drawable id, name for the label and code for the tag. Eight
        // entries are always added, and the location and permission entries are added only when
        // their checks pass, so the list has 8 to 10 rows in this fixed order.
        val data: ArrayList<SearchDraft> = ArrayList()
        data.add(SearchDraft().apply {
            index = drawable.ic_language_unselected
            name = getString(string.language)
            code = firstItemTag
        })
        data.add(SearchDraft().apply {
            index = drawable.ic_units_unselected
            name = getString(string.weather_units)
            code = secondItemTag
        })
        // The locations entry is shown only when the consent manager reports that privacy options
        // are required.
        if (ConsentManager.getInstance(MyApplication.appContext).isPrivacyOptionsRequired) {
            data.add(SearchDraft().apply {
                index = drawable.sidebar_location
                name = getString(string.forecast_locations)
                code = locationItemTag
            })
        }
        if (AppLifecycle.isScanGuardIfNeeded(this)) {
            data.add(SearchDraft().apply {
                index = drawable.sidebar_permission
                name = getString(string.view_manage_permission)
                code = permissionItemTag
            })
        }
        data.add(SearchDraft().apply {
            index = drawable.sidebar_about
            name = getString(string.other)
            code = thirdItemTag
        })
        data.add(SearchDraft().apply {
            index = drawable.baseline_language_24
            name = getString(string.language_detail)
            code = languageItemTag
            // Names and codes are read as parallel arrays, so the index that matches a code is
            // used to pick its name. If the names array is shorter than the codes array, a match
            // past its end would throw.
            val languageNames = LanguageDetailsActivity.getLanguageNames(this@MainSidebarActivity)
            val languageCodes = LanguageDetailsActivity.getLanguageCodes(this@MainSidebarActivity)
            val storedLanguage = LocaleHelper.storedLanguage
            var languageName = ""
            // For example, with codes [en, fr], names [English, Français] and a stored language of
            // fr, the loop stops at i = 1 and the note becomes Français. If no code matches, the
            // note stays blank.
            for (i in languageCodes.indices) {
                if (storedLanguage == languageCodes[i]) {
                    languageName = languageNames[i]
                    break
                }
            }
            note = languageName
        })
        data.add(SearchDraft().apply {
            index = drawable.sidebar_help
            name = getString(string.information)
            code = fourthItemTag
        })
        data.add(SearchDraft().apply {
            index = drawable.sidebar_share
            name = getString(string.feedback)
            code = fifthItemTag
        })
        data.add(SearchDraft().apply {
            index = drawable.sidebar_rate
            name = getString(string.rate_us)
            code = sixthItemTag
        })
        data.add(SearchDraft().apply {
            index = drawable.sidebar_content
            name = getString(string.terms_conditions)
            code = seventhItemTag
        })
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager

        // Taps on any row are handled by the dispatcher, not the adapter. The dispatcher receives
        // this activity and kind 6, so it can act on the row's tag.
        val adapter = ItemListAdapter(data, ClickDispatcher(this, 6))
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        // The observer is bound to this activity's lifecycle, so SidebarEvent updates stop
        // reaching it once the activity is destroyed.
        LiveEventBus.get(SidebarEvent::class.java).observe(this, MainObserver(this, 2))
    }

    /**
     * This method is public and can be called again to refresh the card. Each call rebinds the
     * views and launches another weather load.
     */
    fun bindAccountCard() {
        val draft = CityRepository.defaultCity
        // With no default city, only the empty view is hidden, and none of the remaining card
        // fields are touched.
        if (draft == null) {
            binding.accountCard.emptyView.visibility = View.GONE
            return
        }
        val cardBinding = binding.accountCard

        cardBinding.nameText.text = draft.nickname
        val isLoc = draft.isLocSelect
        val locBadge = cardBinding.locBadge
        val followButton = cardBinding.followButton
        if (isLoc) {
            locBadge.visibility = View.VISIBLE
            followButton.visibility = View.GONE
            // The listener is cleared so that a follow handler bound on an earlier call cannot
            // fire while the button is hidden for a location-selected city.
            followButton.setOnClickListener(null)
        } else {
            locBadge.visibility = View.GONE
            followButton.visibility = View.VISIBLE
            // The icon reflects the current follow state. The ViewUpdater gets the draft and the
            // card binding, so it can act on this city and update this card when tapped.
            val followIcon = if (draft.isFollow) drawable.ic_collection_fill_night else drawable.ic_collection
            followButton.setImageResource(followIcon)
            ViewUtils.bindTapHandler(
                followButton,
                ViewUpdater(this, 1, draft, cardBinding)
            )
        }

        cardBinding.hintView.visibility = View.GONE
        cardBinding.timezoneView.visibility = View.GONE
        cardBinding.detailsView.visibility = View.VISIBLE
        // The load runs on Dispatchers.IO inside lifecycleScope, so it is cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) { updateSidebarWeather(draft, this@MainSidebarActivity) }
    }
}
