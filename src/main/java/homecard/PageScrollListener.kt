/*
 * Keeps a PagerCardView's page indicator in step with its horizontal list, updating it only when
 * scrolling settles.
 */
package homecard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageScrollListener(val card: PagerCardView) : RecyclerView.OnScrollListener() {
  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    super.onScrollStateChanged(recyclerView, newState)

    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
    val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
    // The card snaps to whole pages, so once idle the first visible position is the current page;
    // the cast needs a LinearLayoutManager.
    val position = layoutManager.findFirstVisibleItemPosition()
    card.binding.indicator.setCurrentItem(position)
  }
}
