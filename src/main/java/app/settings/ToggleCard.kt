package app.settings

import android.widget.CompoundButton

/** A card with a switch; a tap on the card turns [toggle] on (ClickHandler kind 9). */
class ToggleCard(val toggle: CompoundButton)
