/*
 * Runs after a Remote Config fetch task completes, and on success saves one string value to
 * ConfigSink.
 */
package app.remote

import app.concurrent.StringDecoder
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import inform.ConfigSink

class RemoteConfigInitAction(private val task: Task<Boolean>) {
    operator fun invoke() {
        // A failed task is ignored silently.
        if (task.isSuccessful) {
            try {
                val result = FirebaseRemoteConfig.getInstance().getString(StringDecoder.decode("", ""))

                StringDecoder.decode("", "")
                StringDecoder.decode("", "")

                ConfigSink.save(result)
            } catch (e: Exception) {
                // Any exception from reading or saving is reported to Crashlytics instead of being
                // rethrown.
                FirebaseCrashlytics.getInstance().recordException(Throwable(StringDecoder.decode("", "") + e))
            }
        }
    }

}
