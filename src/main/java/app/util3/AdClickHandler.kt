package app.util3

import lifecycle.ActivityTracker

/** Called once the day's ad clicks are used up: closes the screen in front, the full-screen ad's. */
fun handleAdClick() {
    ActivityTracker.current?.finish()
}
