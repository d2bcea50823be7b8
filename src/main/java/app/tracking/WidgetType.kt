package app.tracking

import app.concurrent.StringDecoder

/** The page a home pager card shows when its action is tapped, with the (hidden) name of the event it logs. */
enum class WidgetType(val event: String) {
    FIRST_PAGE(StringDecoder.decode("", "")),
    OTHER_PAGE(StringDecoder.decode("", "")),
}
