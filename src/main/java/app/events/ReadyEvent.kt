package app.events

/** Event sent to a [app.listeners.ReadyListener] when the data it waits for is ready. */
class ReadyEvent
