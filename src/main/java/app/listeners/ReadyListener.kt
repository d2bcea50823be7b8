package app.listeners

import app.events.ReadyEvent

/** Told when the data a screen waits for is ready. */
fun interface ReadyListener {
    fun onReady(event: ReadyEvent)
}
