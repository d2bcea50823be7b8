package app.widget3

/** Loads the widgets' stored data once at start, before [WidgetRefresher] first draws them. */
object WidgetDataLoader {
    @JvmField
    val instance: WidgetDataLoader = this

    var loaded = false

    fun load() {
        if (loaded) return
        loaded = true
    }
}
