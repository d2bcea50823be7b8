/*
 * Uploads a push token at most once per day per token value. Each call launches a coroutine on the
 * IO dispatcher that holds a shared mutex while it reads the last uploaded token and time from
 * LocalStore. If needed, it fetches through DetailFetcher after a short delay, and it records the
 * token and time only on a result whose timestamp is zero. Because all calls share one mutex,
 * concurrent uploads run one after another.
 */
package app.remote

import airquality.api.DetailFetcher
import android.util.Log
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

object FirebaseMsgHelper {

    private val TAG_ALREADY_UPLOADED = StringDecoder.decode("", "")
    private val TAG_UPLOAD_FAILED = StringDecoder.decode("", "")
    private val KEY_NEED_UPLOAD = StringDecoder.decode("", "")
    private val KEY_UPLOAD_TIME = StringDecoder.decode("", "")
    private val KEY_UPLOAD_TOKEN = StringDecoder.decode("", "")
    private val ioDispatcher = Dispatchers.IO
    /**
     * Lazy so the mutex is created only when the first upload runs; every later call reuses the
     * same instance.
     */
    private val uploadLock: Lazy<Mutex> = lazy { Mutex() }
    /**
     * Captured once, when the object is first initialised.
     */
    val boot_lab: Long = System.currentTimeMillis()


    fun uploadToken(token: String?) {
        // Null or empty tokens return at once, without launching a coroutine or touching stored
        // state.
        if (token.isNullOrEmpty()) {

            StringDecoder.decode("", "")
            StringDecoder.decode("", "")

            return
        }

        CoroutineScope(ioDispatcher).launch {
            val m = uploadLock.value
            // Holding the lock across the read, fetch and write keeps two calls from both seeing a
            // stale token and uploading twice.
            m.lock()
            try {
                val mgr = LocalStore.store
                val lastUploadTime = mgr.getLong(KEY_UPLOAD_TIME, 0)

                val currentTime = System.currentTimeMillis()

                // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
                val uniTime = 24 * 60 * 60 * 1000L

                // 同一 token 在一天内已上传过则跳过
                val lastToken = mgr.getStringOrEmpty(KEY_UPLOAD_TOKEN)
                // Example: with the same token stored 3,600,000 ms ago, the difference is at most
                // 86,400,000, so the upload is skipped; a different token, or one older than a
                // day, uploads again.
                if (lastToken == token && currentTime - lastUploadTime <= uniTime) {
                    Log.e(
                        TAG_ALREADY_UPLOADED,
                        StringDecoder.decode("", "") + token + StringDecoder.decode("", "")
                    )
                } else {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")

                    delay(2_000L)

                    val firebaseToken = DetailFetcher().fetchDetail(token)
                    // Only a non-null result with timestamp 0 counts as success; a null result
                    // makes the comparison false and falls into the failure log.
                    if (firebaseToken?.timestamp == 0L) {


                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")

                        // The token and time are saved only on success, so a failed upload is
                        // retried on the next call.
                        LocalStore.store.putString(KEY_UPLOAD_TOKEN, token)
                        mgr.putLong(KEY_UPLOAD_TIME, currentTime)
                    } else {
                        Log.e(TAG_UPLOAD_FAILED, StringDecoder.decode("", ""))
                    }
                }
            } finally {
                // Releasing in finally keeps the mutex from staying locked if the fetch or a store
                // call throws.
                m.unlock()
            }
        }
    }
}
