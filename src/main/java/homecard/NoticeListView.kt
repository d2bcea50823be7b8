/*
 * Shows a home card with a horizontal row of hourly forecasts followed by a footer adapter,
 * managed through an ExpandableItem presenter. The constructor inflates the layout, creates the
 * presenter and binds its collapsed view, and render must then be called with data. The first
 * render with usable data sets up the recycler view and click handlers. Each later render only
 * refreshes the toggle state and the adapters' data. Both adapters are created lazily on first
 * access.
 */
package homecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HourlyChartAdapter
import app.adapter.ToggleCardAdapter
import app.adapter2.ExpandableItem
import app.ads2.LambdaDispatcher
import app.ads2.ViewClickHandler
import app.badweather.ScreenFactory
import app.concurrent.StringDecoder
import app.databinding.NoticeListBinding
import app.dialog.ClickActionHandler
import app.model.HourlyForecasts
import app.prefs.LocalStore
import app.state.AppState
import app.util3.MiscComponentFactory
import app.weather.Place
import app.window.ViewUtils
import com.seldetix.noaa.R
import inform.Analytics
import java.util.ArrayList

class NoticeListView(
    context: Context,
    val callbacks: Place,
) : BaseHomeCardView(context, null, 0) {

    val presenter: ExpandableItem

    val binding: NoticeListBinding

    /**
     * Created lazily; mFooterAdapter casts the value to ToggleCardAdapter, so first access throws
     * ClassCastException if the factory yields another type.
     */
    val footerAdapter = lazy(LambdaDispatcher(this, 4))

    /**
     * mAdapter casts this lazy value to HourlyChartAdapter in the same way.
     */
    val adapter = lazy(MiscComponentFactory(6))

    private val mAdapter: HourlyChartAdapter get() = adapter.value as HourlyChartAdapter
    private val mFooterAdapter: ToggleCardAdapter get() = footerAdapter.value as ToggleCardAdapter

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.notice_list, this, false)
        addView(root)
        binding = NoticeListBinding.bind(root)

        presenter = ExpandableItem(
            context,
            this,
            binding,
            callbacks,
            1,
            context.getString(R.string.home_page_subtitle_notice_list),
            ScreenFactory(this, 3) as () -> Unit,
        )

        presenter.bindView(binding.expandableBinding)
        Analytics.logEvent(StringDecoder.decode("", ""), null)
    }

    fun render(owner: LifecycleOwner, cityUpdate: HourlyForecasts?) {
        // Returns early only on a null update or an empty list, so the one-time setup waits for
        // data; a null forecasts field still passes this check.
        if (cityUpdate == null || cityUpdate.forecasts?.isEmpty() == true) return

        with(binding) {
            // The list is set up once, on the first data after loading
            if (progressBar.visibility == View.VISIBLE) {
                progressBar.visibility = View.GONE

                toggleButton.visibility = View.VISIBLE
                presenter.bindExpanded(expandableBinding)
                ViewUtils.setOnClick(toggleButton, ClickActionHandler(this@NoticeListView, 8))
                ViewUtils.setOnClick(container, ViewClickHandler(this@NoticeListView, 8))

                recyclerView.itemAnimator = null
                recyclerView.layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false,
                )
                val footers = ArrayList<RecyclerView.Adapter<*>>(0)
                val concatAdapter = ConcatAdapter(ConcatAdapter.Config.DEFAULT)
                // ConcatAdapter shows its adapters in the order they were added, so the footer
                // sits after the forecast items at the end of the row.
                concatAdapter.addAdapter(mAdapter)
                if (concatAdapter.addAdapter(mFooterAdapter)) {
                    footers.add(mFooterAdapter)
                }
                recyclerView.adapter = concatAdapter
                toggleButton.visibility = View.GONE
            }

            // Both flags are read from storage once and then cached in AppState
            var enabled = AppState.cachedEnabled
            if (enabled == null) {
                enabled = LocalStore.hasStoredFlag()
                AppState.cachedEnabled = enabled
            }
            // When the flag is off, the stored selection is neither read nor cached, so
            // cachedSelected stays null until a render runs with the flag on.
            val selected = if (!enabled) {
                false
            } else {
                var stored = AppState.cachedSelected
                if (stored == null) {
                    stored = LocalStore.store.readBoolean(StringDecoder.decode("", ""), false)
                    AppState.cachedSelected = stored
                }
                stored
            }
            toggleButton.isSelected = selected
            toggleButton.text = context.getString(R.string.button_text_view_all_site)

            // forecasts may still be null here, because the early return catches only an empty
            // list.
            mAdapter.setData(
                owner,
                cityUpdate.forecasts,
                callbacks,
                12,
            )
            // The footer is enabled only for a non-null, non-empty forecast list, and
            // notifyDataSetChanged redraws it with that state.
            mFooterAdapter.enabled = !cityUpdate.forecasts.isNullOrEmpty()
            mFooterAdapter.notifyDataSetChanged()
        }
    }
}
