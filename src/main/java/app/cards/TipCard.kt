package app.cards

/** A tip card; its close button runs [onClose] (ClickHandler kind 12). */
class TipCard(val onClose: () -> Unit)
