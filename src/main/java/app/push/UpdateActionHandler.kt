/*
 * Runs one of three actions chosen by kind, casting the argument and both stored values to what
 * that branch expects, so a mismatched pairing throws ClassCastException. Kinds 0 and 1 fill a
 * RemoteViews, and every other kind handles an app-update info result.
 */
package app.push

import android.widget.RemoteViews
import app.concurrent.StringDecoder
import app.update.LifecycleHelper
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import kotlin.jvm.internal.Ref

class UpdateActionHandler(
    val kind: Int,
    val first: Any,
    val second: Any
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // The title updater runs after the content binder, so on any view both set, its value
            // is the one shown.
            0 -> {
                val views = (p1 as RemoteViews)
                (first as ContentBinder).invoke(views)
                (second as TitleVisibilityUpdater).applyToViews(views)
            }

            // Fills the icon, title, text and channel views from the payload, and one more text
            // view from second.
            1 -> {
                val views = (p1 as RemoteViews)
                val env = first as BaseNotificationWorker.SimplePayload
                views.setImageViewResource(2131362959, env.id)
                views.setTextViewText(2131363805, env.title)
                views.setTextViewText(2131363765, env.text)
                views.setTextViewText(2131363715, env.channel)
                views.setTextViewText(2131363723, second as String)
            }

            else -> {
                // The flag in first is set before availability is checked, so it records that a
                // result arrived whatever the outcome.
                val appUpdateInfo = p1 as AppUpdateInfo
                (first as Ref.BooleanRef).element = true

                when (appUpdateInfo.updateAvailability()) {
                    1 -> {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }

                    // Play Core's update-available code: the flow starts with update type 1
                    // (immediate), and any exception is printed and passed to the helper's
                    // callback as a failure.
                    2 -> {
                        (second as LifecycleHelper).run {
                            try {
                                appUpdateInfoTask?.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    this@run.appUpdateManager,
                                    AppUpdateOptions.newBuilder(1)
                                        .setAllowAssetPackDeletion(true)
                                        .build()
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                this@run.callback(Result.failure(e))
                            }
                        }
                    }

                    // Play Core's code for a developer-triggered update already in progress, which
                    // is completed here.
                    3 -> {
                        (second as LifecycleHelper).run {
                            appUpdateInfoTask?.completeUpdate()
                        }
                    }

                    else -> {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }
                }
            }
        }
    }
}
