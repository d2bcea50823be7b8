/*
 * Opens one of two screens, chosen by which constructor built the action. The ImageCardView form
 * starts IxvatixActivity with the card's callbacks id; the ProductCardView form opens
 * StationMapActivity for the card's first item.
 */
package homecard

import android.content.Context
import com.seldetix.noaa.ui.ixvatix.IxvatixActivity
import app.map.station.StationMapActivity
import app.mvi.BaseLocaleActivity

class NavigateAction : Function0<Unit> {
  val kind: Int
  val context: Context
  val card: BaseHomeCardView

  constructor(context: Context, card: ImageCardView) {
    this.kind = 0
    this.context = context
    this.card = card
  }

  constructor(card: ProductCardView, context: Context) {
    this.kind = 1
    this.card = card
    this.context = context
  }

  override operator fun invoke() {
    when (kind) {
      0 -> {
        // Both branches cast the context to BaseLocaleActivity, so any other context throws
        // ClassCastException.
        val activity = context as BaseLocaleActivity<*>
        val placeId = (card as ImageCardView).callbacks.id
        IxvatixActivity.start(activity, placeId)
      }
      else -> {
        val typhoonCard = card as ProductCardView
        // Returns without navigating when items or selectedId is null or the list is empty; only
        // the first item is used.
        val typhoons = typhoonCard.items ?: return
        val timestamp = typhoonCard.selectedId ?: return
        if (typhoons.isEmpty()) return
        val typhoon = typhoons[0]
        // Fields joined by underscores, e.g. year 5, basin WP and id 12 give 5_WP_12.
        val typhoonKey: String = "${typhoon.year}_${typhoon.basinId}_${typhoon.govId}"
        StationMapActivity.start(context as BaseLocaleActivity<*>, timestamp, typhoonKey)
      }
    }
  }
}
