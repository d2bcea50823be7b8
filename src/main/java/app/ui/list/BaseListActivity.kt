/*
 * Abstract base for single-choice list screens. It inflates a layout holding a RecyclerView and a
 * WeatherTitleBarView into an NtpPacket. initViews then sets the title and status bar color, reads
 * the saved index for sourceKey from WeatherUnits and attaches a ChoiceAdapter over getItems().
 * initialSelection and currentSelection start equal, and a SidebarEvent is posted on exit only
 * when they differ. The back key leads to finishAndNotifyIfChanged.
 */
package app.ui.list

import android.view.KeyEvent
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.dialog.ClickActionHandler
import app.liveevents.SidebarEvent
import app.mvi.BaseLocaleActivity
import app.ui.adapters.ChoiceAdapter
import app.util3.StatusBarUtils
import app.util3.WeatherUnits
import app.weather.HeaderText
import binding.NtpPacket
import com.jeremyliao.liveeventbus.LiveEventBus
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.widget.WeatherTitleBarView
import dialog.StatusBarUtil

/**
 * 通用列表页面基类，提供 ChoiceAdapter、标题栏等统一逻辑。
 */
abstract class BaseListActivity : BaseLocaleActivity<NtpPacket>() {

    /** 初始选中的 index。*/
    var initialSelection = 0
    /** 当前选中的 index。*/
    var currentSelection = 0

    /** 复用的 RecyclerView 适配器。*/
    lateinit var adapter: ChoiceAdapter

    /** 子类提供列表项数据源。*/
    abstract fun getItems(): ArrayList<HeaderText>

    /** 子类提供 WeatherUnits 中使用的 key。*/
    abstract val sourceKey: String

    /** 页面标题文本。*/
    abstract fun getTitleText(): String

    /**
     * 选中回调。
     * @param position 用户选中的条目索引
     */
    abstract fun onSelected(position: Int)

    /**
     * 完成选择并在选项发生变化时发送 [SidebarEvent]。
     */
    open fun finishAndNotifyIfChanged() {
        // Compares against the index read in initViews: if it started at 1 and currentSelection is
        // now 3, one SidebarEvent is posted before finishing; if it is unchanged, the activity
        // just finishes.
        if (initialSelection != currentSelection) {
            LiveEventBus.get(SidebarEvent::class.java).post(SidebarEvent())
        }
        finish()
    }

    final override fun inflateBinding(): NtpPacket {
        // Inflated without a parent, so the root can be cast to LinearLayout and used as the
        // binding's root view.
        val rootView = layoutInflater.inflate(R.layout.activity_base_donghua_create, null, false)

        val rvId = R.id.animation
        // The binding is built only when both child lookups succeed.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, rvId)
        if (recyclerView != null) {
            val titleId = R.id.modal_description
            val titleBar = ViewBindings.findChildViewById<WeatherTitleBarView>(rootView, titleId)
            if (titleBar != null) {
                return NtpPacket(
                    rootView as LinearLayout,
                    recyclerView,
                    titleBar
                )
            }
        }

        // Reports the RecyclerView id when that view is missing, otherwise the title bar id; the
        // resource name is appended to the exception message.
        val missingId = if (recyclerView == null) rvId else R.id.modal_description
        val name = rootView.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + name)
    }

    final override fun initViews() {
        // 标题栏及返回事件
        binding.titleBar.setTitle(getTitleText())
        StatusBarUtil.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.list_background)
        )
        binding.titleBar.setOnFinishCallback(FinishCallback(this))

        // Both selections start from the stored index, so finishAndNotifyIfChanged sees no change
        // until currentSelection is updated.
        initialSelection = WeatherUnits.getUnitIndex(sourceKey)
        currentSelection = initialSelection

        StatusBarUtils.resetPadding(binding.recyclerView)

        // 适配器与选中状态处理
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter gets the same sourceKey that was used to read the initial index, plus a
        // click handler bound to this activity.
        adapter = ChoiceAdapter(
            getItems(),
            sourceKey,
            ClickActionHandler(this, 17)
        )
        binding.recyclerView.adapter = adapter
    }

    final override fun initData() = Unit

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first down event of a back press triggers finishing; repeats from a held key
        // are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            finishAndNotifyIfChanged()
        }
        // Returns false for every key, so no key event is reported as consumed here.
        return false
    }
}
