package listeners

import homecard.BaseHomeCardView

/** Points [homecard.TopTtsHolder] at the home top card whose current weather is read aloud. */
class WarningListener(val card: BaseHomeCardView)
