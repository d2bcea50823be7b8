package app.model

/** One weather alert of a location: its text, and the icon shown for it (a fallback icon when it has none). */
class AlertItem {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var name: String? = null
    var icon: String? = null
    var fallback: String? = null

    class ItemModelBuilder {
        var id: String? = null
        var title: String? = null
        var content: String? = null

        fun build(): AlertItem = AlertItem().also {
            it.id = id
            it.title = title
            it.content = content
        }
    }
}
