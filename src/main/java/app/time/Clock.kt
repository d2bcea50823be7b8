package app.time

import android.os.SystemClock
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/**
 * The app's clock: the current time in milliseconds, corrected by the last NTP sync when one has
 * succeeded ([syncState] 3: [ntpTime] was read at [syncElapsed] of the device's elapsed time), else
 * the device's wall clock.
 *
 * It is also the interceptor of the telemetry HTTP client ([app.network.HttpHelper]): a request
 * that announces `Content-Encoding: gzip` has its body compressed on the way out.
 */
object Clock : Interceptor {

    @JvmField
    @Volatile
    var ntpTime: Long = 0L

    @JvmField
    @Volatile
    var syncWallTime: Long = 0L

    @JvmField
    @Volatile
    var syncElapsed: Long = 0L

    @JvmField
    @Volatile
    var syncState: Int = 0

    @JvmStatic
    fun now(): Long {
        if (syncState == 3 && ntpTime > 0L) {
            return ntpTime + (SystemClock.elapsedRealtime() - syncElapsed)
        }
        return System.currentTimeMillis()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        if (body == null || !"gzip".equals(request.header("Content-Encoding"), ignoreCase = true)) {
            return chain.proceed(request)
        }
        val gzipped = object : RequestBody() {
            override fun contentType(): MediaType? = body.contentType()

            override fun contentLength(): Long = -1L

            override fun writeTo(sink: BufferedSink) {
                val gzipSink = GzipSink(sink).buffer()
                body.writeTo(gzipSink)
                gzipSink.close()
            }
        }
        return chain.proceed(request.newBuilder().method(request.method, gzipped).build())
    }
}
