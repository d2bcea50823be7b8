package app.ui.adapters

/** The feedback screen's list adapter (FeedbackProduckInfoActivity is thin: its form is not written); [onItemClick] takes a picked item. */
class DispatcherAdapter(val onItemClick: (Any?) -> Unit)
