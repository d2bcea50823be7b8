package util

import app.concurrent.StringDecoder
import app.remote.FirebaseMsgHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Merged class. As a listener, kind 22 takes the Firebase messaging token at start (MyApplication.onCreate) and
 * hands it to FirebaseMsgHelper to upload; BillingManager keeps a kind 1 that it never calls.
 * Statically, concat appends a (hidden) text to a builder and gives back the whole string.
 */
class HashUtil(private val kind: Int) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        when (kind) {
            22 -> {
                if (!task.isSuccessful) {
                    StringDecoder.decode("", "")
                    return
                }
                FirebaseMsgHelper.uploadToken(task.result)
            }
        }
    }

    companion object {
        @JvmStatic
        fun concat(builder: StringBuilder, text: String, key: String): String =
            builder.append(StringDecoder.decode(text, key)).toString()
    }
}
