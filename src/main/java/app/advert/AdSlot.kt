package app.advert

/** The ad slots of the full-screen ads; [key] names the slot in ad events and in the gather store's configs. */
enum class AdSlot {
    NATIVE;

    val key: String
        get() = name.lowercase()
}
