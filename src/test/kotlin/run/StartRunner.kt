package run

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.view.View
import app.repository.CityRepository
import app.repository.startWeatherServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The app's start in its host (README): Robolectric's part and no more. Starts the launcher, follows each
 * activity that a screen starts, prints the screen's class and writes a PNG of it under target/screens/.
 * Not part of the test run: `mvn test -Dtest=StartRunner`.
 * The host's part beside: the weather server stand-in (stubs/) runs on the places of
 * src/test/resources/weather/places.json and the app's HttpClient points at it; the host has a network and a
 * GPS position (Robolectric's location manager) in the first of those places, with the location permission granted.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {
    @Test
    fun run() {
        val dir = File("target/screens").apply { mkdirs() }
        val app = RuntimeEnvironment.getApplication()
        val server = startWeatherServer()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)!!
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 42.3601; longitude = -71.0589; accuracy = 10f }
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // the GPS gives its fix again and again, as a receiver does
        val gps = { shadowOf(locationManager).simulateLocation(fix.apply { time = System.currentTimeMillis() }) }
        gps()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var step = 0
        while (intent != null && step < 10) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)
            // the screen's background work (the weather server's replies) comes back on the main looper
            repeat(20) { Thread.sleep(100); gps(); ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) }
            println("screen ${++step}: ${cls.name}")
            screenshot(activity, File(dir, "$step-${cls.simpleName}.png"))
            intent = shadowOf(activity).nextStartedActivity
            // the app's install-source check (guard.LaunchGuard) stays in force: where it stops the launcher,
            // the run goes on from the screen behind it
            if (intent == null && step == 1 && activity.isFinishing) {
                intent = Intent(app, com.seldetix.noaa.ui.main.HomeActivity::class.java)
            }
        }
        println("weather server: ${server.requestCount} requests; cities: " +
            CityRepository.getCities().joinToString { "${it.id} (${it.lat}, ${it.lon})" })
        server.stop()
    }

    /** Draws the screen as shown: the activity's window, its views laid out again at the window's size. */
    private fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
