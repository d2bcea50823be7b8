package listeners

import homecard.BaseHomeCardView

/** Points [homecard.TopTtsHolder] at the home top card whose place is read aloud. */
class AirQualityListener(val card: BaseHomeCardView)
