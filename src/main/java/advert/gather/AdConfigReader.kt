package advert.gather

/**
 * A native ad that the gather store loaded into a container (what [AdApi] hands back for a native load);
 * its full-screen host calls [destroy] when the screen goes, to release the ad and its views.
 */
interface AdConfigReader {
    fun destroy()
}
