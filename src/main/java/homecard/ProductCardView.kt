/*
 * Renders a home card from two caller-set values, `selectedId` and `items`, through a single path,
 * `bindItems`, which both `onReset` and the icon button call. Nothing is drawn until both values
 * are non-null and `uiShown` is true; otherwise `bindItems` returns without changing any view. An
 * empty list shows the empty state, with buttons that open `StationMapActivity` for the selected
 * id. A non-empty list shows the content area and the record list. The list's decoration,
 * animator, adapter and row listener are set up once, on the first non-empty bind; every later
 * bind only submits the new list.
 */
package homecard

import app.adapter.SummaryRowAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.seldetix.noaa.R
import databinding.SectionItemBinding
import decor.DividerDecoration
import app.model.CachedPoint
import app.adapter2.SectionItem
import app.databinding.SimpleItemBinding
import app.window.ViewUtils
import app.weather.Place

/**
 * Home card listing typhoon records; taps open [TyphoneActivity][com.seldetix.noaa.ui.typhone.TyphoneActivity].
 */
class ProductCardView(context: Context, place: Place) : BaseHomeCardView(context, null, 0) {

  /**
   * Inflated with attachToParent true, so the layout becomes a child of this card; it must be
   * declared before `presenter`, whose initializer reads it.
   */
  val binding: SectionItemBinding = SectionItemBinding.inflate(LayoutInflater.from(context), this, true)
  /**
   * The apply block styles the header, and its header tap only ever calls `setExpanded(true)`, so
   * the header can expand the section but never collapse it.
   */
  val presenter: SectionItem = SectionItem(
      context = context,
      parent = this,
      root = binding,
      settings = place,
      title = context.getString(R.string.typhone_title),
      onClick = NavigateAction(this, context)
    ).apply {
      this@ProductCardView.binding.expandable.header.setBackgroundResource(R.drawable.focus_bottom_right_background)
      this@ProductCardView.binding.expandable.titleText.text = title
      this@ProductCardView.binding.expandable.arrow.rotation = 180f

      ViewUtils.setClickListener(this@ProductCardView.binding.expandable.actionText) {
        onClick.invoke()
      }

      ViewUtils.setClickListener(this@ProductCardView.binding.expandable.header) {
        setExpanded(true)
      }

      updateVisibility(null)
    }

  /**
   * Runs after `binding` and `presenter` are initialized, because Kotlin runs initializers in
   * declaration order.
   */
  init {
    ViewUtils.setClickListener(binding.iconButton) {
      bindItems()
    }
  }

  /**
   * Setting either value does not redraw the card; the caller must call `bindItems` afterwards.
   */
  var selectedId: Long? = null
  var items: List<CachedPoint>? = null

  /**
   * Created on first use in `bindItems`, so an empty or never-bound card never builds an adapter.
   */
  private val mAdapter by lazy {
    SummaryRowAdapter()
  }

  override fun onReset() {
    bindItems()
  }


  override fun isTopCard(): Boolean {
    return true
  }

  fun bindItems() {
    // If either value is still null, the method returns before any view is touched.
    val activityId = selectedId ?: return
    val records = items ?: return
    if (uiShown.not()) {
      return
    }

    if (records.isEmpty()) {
      binding.emptyView.visibility = View.VISIBLE
      // Listeners are attached only while `addButton` is not clickable, and they capture the
      // `activityId` current at that moment.
      if (binding.addButton.isClickable.not()) {
        ViewUtils.setClickListener(
          binding.addButton,
          TyphoneOpenClickListener(
            this@ProductCardView,
            activityId
          )
        )
        ViewUtils.setClickListener(
          binding.openButton, TyphoneOpenClick(
            this@ProductCardView,
            activityId
          )
        )
      }
      binding.contentView.visibility = View.GONE
      return
    }

    // Key of the first record: source_name_code
    val firstRecord = records[0]
    // For example, year 2021, basinId 3 and govId 7 give "2021_3_7", the same format that
    // `ProductItemClickListener` builds.
    val id = "${firstRecord.year}_${firstRecord.basinId}_${firstRecord.govId}"

    binding.emptyView.visibility = View.GONE
    binding.contentView.visibility = View.VISIBLE

    binding.extraView.visibility = View.GONE

    presenter.shown = true

    binding.expandable.actionText.visibility = View.VISIBLE
    // The binding value is read only when the presenter reports it is bound, and the cast assumes
    // it holds a `SimpleItemBinding`.
    if (presenter.bound) {
      (presenter.binding.value as SimpleItemBinding).content.root.visibility = View.VISIBLE
    }

    // Re-set on every bind so that a tap follows the current first record and the current
    // `selectedId`.
    ViewUtils.setClickListener(
      binding.contentView,
      TyphoneOpenKeyClick(
        this@ProductCardView,
        activityId,
        id
      )
    )

    // The null check keeps this setup to one run; without it, each bind would stack another
    // divider decoration.
    if (binding.list.adapter == null) {
      with(binding.list) {
        itemAnimator = null
        addItemDecoration(
          DividerDecoration(
            context,
            LinearLayout.VERTICAL,
            ContextCompat.getColor(binding.list.context, R.color.colorDivider)
          ).apply {
            // Both side insets are 18dp, converted to whole pixels.
            leftInset = ViewUtils.dpToPx(18f).toInt()
            rightInset = ViewUtils.dpToPx(18f).toInt()
          }
        )
        // The row listener keeps the `activityId` from this first setup.
        mAdapter.itemClickListener = ProductItemClickListener(
          binding.list,
          activityId
        )
        this@with.adapter = mAdapter
      }
    }

    mAdapter.submitList(records)

  }
}
