/*
 * Supplies a section whose view holds an inner list made of two adapters joined in a
 * ConcatAdapter: an hourly chart adapter followed by a toggle card adapter. Both inner adapters
 * are created lazily and shared by every bind of this section adapter. submitForecasts pushes
 * forecasts into the chart with a row limit picked from a stored preference, enables the toggle
 * card when there is data, and asks for the section to be redrawn. Whether the inner list is shown
 * depends on visible as read at bind time.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.util3.DataProvider
import app.util3.MmkvStorage
import app.weather.Place
import app.base.BaseSectionAdapter
import databinding.SectionBinding
import androidx.appcompat.app.AppCompatActivity
import app.model.Forecast
import app.state.AppState

class SectionAdapter(
    activity: AppCompatActivity,
    place: Place,
    dataProvider: DataProvider
) : BaseSectionAdapter<SectionAdapter.SectionViewHolder>() {
    val host: AppCompatActivity

    val sectionData: Place
    val provider: DataProvider

    /**
     * visible is read only in bindViewHolder, so a change takes effect at the next bind. bound
     * becomes true once any bind has run.
     */
    var visible = false
    var bound = false

    /**
     * The toggle card is built with arguments 1 and false, and with a callback that runs provider.
     */
    val adapter: Lazy<ToggleCardAdapter> = lazy {
        ToggleCardAdapter(1, false) { provider.invoke() }
    }
    val contentAdapter: Lazy<HourlyChartAdapter> = lazy { HourlyChartAdapter() }

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(parent)
    }

    override fun bindViewHolder(holder: SectionViewHolder) {
        val binding = holder.binding
        val existingAdapter = binding.recyclerView.adapter
        val recyclerView = binding.recyclerView

        // Setup runs only when the view has no adapter yet: the item animator is removed, the
        // layout is horizontal (orientation 0), and the chart is placed before the toggle card.
        // Later binds only update visibility.
        if (existingAdapter == null) {
            recyclerView.itemAnimator = null
            recyclerView.layoutManager = LinearLayoutManager(this@SectionAdapter.host, 0, false)
            val contentAdapter = this.contentAdapter.value
            val config = ConcatAdapter(ConcatAdapter.Config.DEFAULT)
            config.addAdapter(contentAdapter)
            val adapter = this.adapter.value
            val dedupList: MutableList<RecyclerView.Adapter<*>> = ArrayList(0)
            if (config.addAdapter(adapter)) {
                dedupList.add(adapter)
            }
            recyclerView.adapter = config
        }

        recyclerView.visibility = if (!visible) View.GONE else View.VISIBLE
        bound = true
    }

    @JvmName("submitForecasts") fun submitList(list: List<Forecast>) {
        val contentAdapter: HourlyChartAdapter = this.contentAdapter.value

        // The stored flag and preference are cached in AppState after their first read, so later
        // calls skip LocalStore and MMKV. The preference is read only when the flag is set;
        // otherwise it is false and nothing is cached for it.
        val flag = AppState.cachedFlag
        val hasFlag = flag ?: LocalStore.hasStoredFlag().also {
            AppState.cachedFlag = it
        }
        val pref = if (hasFlag) {
            val cached = AppState.cachedValue
            cached ?: MmkvStorage.readBoolean(LocalStore.store, StringDecoder.decode("", ""), false).also {
                AppState.cachedValue = it
            }
        } else {
            false
        }
        // A true preference allows up to 300 chart entries, otherwise 12. With no stored flag, the
        // limit is 12.
        val limit = if (pref) 300 else 12

        contentAdapter.setData(host, list, sectionData, limit)
        val adapter = this.adapter.value
        // An empty forecast list disables the toggle card, and the full refresh makes it re-render
        // with the new state.
        adapter.enabled = !list.isEmpty()
        adapter.notifyDataSetChanged()
        // a strip bound before its hours came is shown again with them
        notifyDataSetChanged()
    }

    /**
     * The view is inflated from the parent's context without attaching, since RecyclerView
     * attaches the holder view itself.
     */
    class SectionViewHolder private constructor(val binding: SectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        constructor(parent: ViewGroup) : this(inflateBinding(parent))

        companion object {
            private fun inflateBinding(parent: ViewGroup): SectionBinding =
                SectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    }

    init {
        host = activity
        sectionData = place
        provider = dataProvider
    }
}
