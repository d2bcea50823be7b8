package homecard

import android.content.Context
import com.seldetix.noaa.ui.ixvatix.IxvatixActivity
import app.map.station.StationMapActivity
import screen.BaseActivity

class NavigateAction : Function0<Unit> {
  val kind: Int
  val context: Context
  val card: BaseHomeCardView

  constructor(context: Context, card: ImageCardView) {
    this.kind = 0
    this.context = context
    this.card = card
  }

  constructor(card: TyphoonCardView, context: Context) {
    this.kind = 1
    this.card = card
    this.context = context
  }

  override operator fun invoke() {
    when (kind) {
      0 -> {
        val activity = context as BaseActivity
        val placeId = (card as ImageCardView).place.id
        IxvatixActivity.start(activity, placeId)
      }
      else -> {
        val typhoonCard = card as TyphoonCardView
        val typhoons = typhoonCard.typhoons ?: return
        val timestamp = typhoonCard.timestamp ?: return
        if (typhoons.isEmpty()) return
        val typhoon = typhoons[0]
        val typhoonKey: String = typhoon.year + "_" + typhoon.basin + "_" + typhoon.number
        StationMapActivity.start(context as BaseActivity, timestamp, typhoonKey)
      }
    }
  }
}
