/*
 * Builds a card with a horizontally snapping RecyclerView showing SummaryAdapter and
 * ForecastAdapter pages, joined by a ConcatAdapter, plus an IndicatorView for the current page.
 * Current conditions and daily forecasts arrive separately through bindPageData and bindList. Each
 * stores its input and resubmits one Triple of place, current data and days to both adapters, so
 * the later call fills in what the earlier one lacked. The init block binds the layout, sets up
 * the header and presenter, and attaches the adapter, snap helper and scroll listener.
 */
package homecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewbinding.ViewBindings
import app.adapter.ForecastAdapter
import app.adapter.SummaryAdapter
import app.adapter2.PagerItem
import app.ads2.ViewClickHandler
import app.model.DailyForecasts
import app.model.LiveWeather
import app.prefs.LocalStore
import app.weather.Place
import app.window.ViewUtils
import com.seldetix.noaa.ui.widget.IndicatorView
import databinding.CardHeaderBinding
import databinding.PagerCardBinding
import handlers.HeaderClickAction
import shortcuts.ShortcutAction

class PagerCardView(
  context: Context,
  data: Place,
) : BaseHomeCardView(context, null, 0) {

  /**
   * Kept so bindList can reuse the current data when forecasts arrive later.
   */
  var pageData: LiveWeather? = null
  /**
   * Kept so bindPageData can reuse the days when current data arrives later.
   */
  var listData: DailyForecasts? = null

  val binding: PagerCardBinding

  private val style1Adapter: SummaryAdapter by lazy { SummaryAdapter() }
  private val style2Adapter: ForecastAdapter by lazy { ForecastAdapter() }

  /**
   * Built on first access from the two adapters in order, so the style1Adapter items come before
   * the style2Adapter items.
   */
  private val adapter: ConcatAdapter by lazy {
    createConcatAdapter(this)
  }

  fun bindPageData(envelope: LiveWeather?, location: Place?) {
    // Ignores the update when current data or the place is missing, leaving any earlier pageData
    // in place.
    if (envelope?.current == null || location == null) return
    pageData = envelope

    val data = envelope.current
    val daily = listData?.days ?: emptyList()
    style1Adapter.submitList(listOf(Triple(location, data, daily)))
    style2Adapter.submitList(listOf(Triple(location, data, daily)))

    // The indicator count follows the combined item count, e.g. one item from each adapter gives
    // 2.
    binding.indicator.setIndicatorCount(adapter.itemCount)
  }

  fun bindList(response: DailyForecasts?, location: Place?) {
    // An empty days list is rejected, but a null days field passes, is stored and is sent as an
    // empty list.
    if (response == null || response.days?.isEmpty() == true || location == null) return
    listData = response

    // Current data may still be null here, so the Triple can carry a null middle value until
    // bindPageData runs.
    val data = pageData?.current
    val daily = listData?.days ?: emptyList()
    style1Adapter.submitList(listOf(Triple(location, data, daily)))
    style2Adapter.submitList(listOf(Triple(location, data, daily)))

    binding.indicator.setIndicatorCount(adapter.itemCount)
  }

  companion object {
    @JvmStatic
    fun createConcatAdapter(card: PagerCardView) =
      ConcatAdapter(card.style1Adapter, card.style2Adapter)
  }

  init {
    val view = LayoutInflater.from(context).inflate(2131558887, this, false)
    addView(view)
    val headerView = ViewBindings.findChildViewById<View>(view, 2131362698)
      ?: throw missingViewException(view, 2131362698)
    val header = CardHeaderBinding.bind(headerView)
    val indicator = ViewBindings.findChildViewById<IndicatorView>(view, 2131362705)
      ?: throw missingViewException(view, 2131362705)
    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363450)
      ?: throw missingViewException(view, 2131363450)
    val actionText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363699)
      ?: throw missingViewException(view, 2131363699)
    val linkText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363754)
      ?: throw missingViewException(view, 2131363754)
    val layout = view as LinearLayout
    binding = PagerCardBinding(layout, header, indicator, recyclerView, actionText, linkText)

    val cardTitle = context.getString(2131952384)
    val presenter = PagerItem(context, this, binding, data, cardTitle, DialogLauncher(context, this))

    header.headerLayout.setBackgroundResource(2131231954)
    header.titleText.text = presenter.title
    header.arrowIcon.rotation = 180f
    ViewUtils.setClickAction(header.moreButton, HeaderClickAction(presenter, 12))

    // When LocalStore has a key for the presenter's index and place label, the main content is
    // hidden and the overlay shown; otherwise the overlay is hidden only if the presenter is open.
    val hasKey = LocalStore.hasKeyWithCode(presenter.index, presenter.place.getLabel())
    if (hasKey) {
      presenter.binding.root.visibility = View.GONE
      presenter.overlayBinding.root.visibility = View.VISIBLE
    } else {
      presenter.binding.root.visibility = View.VISIBLE
      if (presenter.isOpen) {
        presenter.overlayBinding.root.visibility = View.GONE
      }
    }

    // PagerSnapHelper makes each swipe settle on one page, so the position PageScrollListener
    // reads when scrolling stops is the page shown.
    recyclerView.adapter = adapter
    recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    PagerSnapHelper().attachToRecyclerView(recyclerView)
    recyclerView.addOnScrollListener(PageScrollListener(this))

    ViewUtils.setClickAction(linkText, ShortcutAction(3))
    ViewUtils.setClickAction(actionText, ViewClickHandler(this, 6))
  }
}
