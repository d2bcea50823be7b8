package listeners

import homecard.BaseHomeCardView

/** Points [homecard.TopTtsHolder] at the home top card whose daily forecast is read aloud. */
class AirNoNetListener(val card: BaseHomeCardView)
