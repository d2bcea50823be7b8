package advert.gather

/**
 * Hears what becomes of one ad of the gather store: it loaded, it was shown (impression),
 * it failed to load, it was clicked, it closed.
 */
interface AdEventSink {
    fun onAdLoaded()

    fun onAdImpression()

    fun onAdFailedToLoad(code: Int, msg: String)

    fun onAdClicked()

    fun onAdClosed()
}
