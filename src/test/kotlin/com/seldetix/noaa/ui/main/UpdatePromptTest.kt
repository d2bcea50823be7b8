package com.seldetix.noaa.ui.main

import app.dialog.VersionDialogFragment
import app.repository.CityRepository
import app.repository.PLACES_FILE
import app.repository.WeatherServerRule
import app.repository.serverPlace
import com.google.gson.JsonParser
import databinding.VersionDialogBinding
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest {
    /** The server's places with a release newer than the app's version code (10010312, the manifest's). */
    private val newerRelease = File.createTempFile("places", ".json").apply {
        deleteOnExit()
        val data = JsonParser.parseString(PLACES_FILE.readText()).asJsonObject
        data.add("version", JsonParser.parseString(
            """{"version": 10010400, "below_version": 10010400, "compel_update": 2, "tips": "radar", "url": "https://127.0.0.1/app"}"""))
        writeText(data.toString())
    }

    @get:Rule
    val weather = WeatherServerRule(newerRelease)

    @Test
    fun startChainOpensTheUpdateDialogForANewerRelease() {
        CityRepository.cities = arrayListOf(serverPlace("Boston"))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil { home.supportFragmentManager.fragments.any { it is VersionDialogFragment } }
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<VersionDialogFragment>().single()
        val b = dialog.binding as VersionDialogBinding
        assertEquals("1.4.0", b.versionText.text.toString())
        assertEquals("radar", b.messageText.text.toString())
    }
}
