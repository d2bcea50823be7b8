package app.home

/** A card whose tap runs [onClick] (ClickHandler kind 8). */
class ActionCard(val onClick: () -> Unit)
