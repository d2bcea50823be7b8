package run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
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
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {
    @Test
    fun run() {
        val dir = File("target/screens").apply { mkdirs() }
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var step = 0
        while (intent != null && step < 10) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)
            println("screen ${++step}: ${cls.name}")
            screenshot(activity.window.decorView, File(dir, "$step-${cls.simpleName}.png"))
            intent = shadowOf(activity).nextStartedActivity
            // the app's install-source check (guard.LaunchGuard) stays in force: where it stops the launcher,
            // the run goes on from the screen behind it
            if (intent == null && step == 1 && activity.isFinishing) {
                intent = Intent(app, com.seldetix.noaa.ui.main.HomeActivity::class.java)
            }
        }
    }

    private fun screenshot(view: View, file: File) {
        if (view.width == 0 || view.height == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
