package app.payment

import app.mvi.UiEvent

/** What the pay screens send to [PayViewModel]. */
sealed interface PayIntent : UiEvent {
    /** PayActivity2 opened: load the goods. */
    data object Start : PayIntent
    /** HomeFragment opened: load the goods. */
    data object Load : PayIntent
    /** HomeFragment's retry text: load the goods again. */
    data object Refresh : PayIntent
    /** PayActivity2's action text (HomeFragment's Refresh): load the goods again. */
    data object Back : PayIntent
    /** A restore of purchases has ended (loadPayItems): show the goods anew. */
    data object Finished : PayIntent
    /** HomeFragment's time text (ClickDispatcher kind 13): load the goods again. */
    data object PayNow : PayIntent
}
