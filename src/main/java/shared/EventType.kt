package shared

/** The groups of ad events that a switch in [EventConfig] can turn off. */
enum class EventType {
    EVENT_C
}
