package request

/** The screen an interstitial is asked for; [id] names the request in ad events and in the gather store's configs. */
enum class AdRequest2 {
    FIND_CITY,
    LOCATE;

    val id: String
        get() = name.lowercase()
}
