package com.seldetix.noaa

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun onCreateRunsToItsEnd() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        // among the last steps of onCreate: the app state receiver is registered
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is AppStateReceiver })
    }
}
