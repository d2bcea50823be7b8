package places

import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until [done] holds (the screens' work runs on background dispatchers). */
fun waitUntil(seconds: Int = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}
