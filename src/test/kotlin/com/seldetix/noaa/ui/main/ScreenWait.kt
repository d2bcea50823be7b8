package com.seldetix.noaa.ui.main

import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Runs the main looper (its clock too, for the screens' delayed posts) until [done] holds; the screens load on IO
 * threads and post back. At most 20 s.
 */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000L
    while (!done()) {
        assertTrue(System.currentTimeMillis() < end)
        ShadowLooper.idleMainLooper(50L, TimeUnit.MILLISECONDS)
        Thread.sleep(20L)
    }
    ShadowLooper.idleMainLooper()
}
