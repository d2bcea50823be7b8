package com.seldetix.noaa.http

import app.util3.GsonProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.lang.reflect.Type
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * The app's JSON client over OkHttp. The request paths are the callers' own; they are resolved
 * against [baseUrl], the server's address. With no address set every request fails as it does
 * with no network, and the callers take their own error paths.
 */
object HttpClient {

    /** System property that holds the server's base address. */
    const val BASE_URL_PROPERTY = "noaa.http.base_url"

    /**
     * Header that names the reply type a request reads. The request paths are hidden (empty) texts, so the
     * header is what tells the weather server stand-in (stubs/) which reply to compute.
     */
    const val REPLY_TYPE_HEADER = "X-Reply-Type"

    /** The server's base address; unset by default. */
    @JvmStatic
    var baseUrl: String? = System.getProperty(BASE_URL_PROPERTY)
        get() = field ?: System.getProperty(BASE_URL_PROPERTY)

    private val JSON = "application/json; charset=utf-8".toMediaType()

    @Volatile
    private var client: OkHttpClient? = null

    @Volatile
    private var fallbackClient: OkHttpClient? = null

    /**
     * The shared client; [fallback] gives the second client used after a host lookup failure,
     * which checks the certificate against the base address's own host.
     */
    @JvmStatic
    fun getClient(fallback: Boolean): OkHttpClient {
        if (!fallback) {
            return client ?: synchronized(this) {
                client ?: newBuilder().build().also { client = it }
            }
        }
        return fallbackClient ?: synchronized(this) {
            fallbackClient ?: newBuilder().apply {
                baseUrl?.toHttpUrlOrNull()?.host?.let { hostnameVerifier(ExpectedHostVerifier(it)) }
            }.build().also { fallbackClient = it }
        }
    }

    private fun newBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(15L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)

    /** Sends [request] (GET when null, else a JSON POST) and reads the reply as [responseType]. */
    @JvmStatic
    fun execute(client: OkHttpClient, path: String, request: Any?, responseType: Type): Any? {
        val url = baseUrl?.toHttpUrlOrNull()?.resolve(path)
            ?: throw UnknownHostException("no server address")
        val builder = Request.Builder().url(url).header(REPLY_TYPE_HEADER, responseType.typeName)
        if (request != null) {
            builder.post(GsonProvider.getGson().toJson(request).toRequestBody(JSON))
        }
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code)
            val body = response.body?.string()
            if (body.isNullOrEmpty()) return null
            return GsonProvider.getGson().fromJson<Any?>(body, responseType)
        }
    }

    /** Runs the request on the IO dispatcher; null when there is no network or the call fails. */
    @JvmName("requestAny")
    suspend fun request(path: String, request: Any?, responseType: Type): Any? =
        withContext(Dispatchers.IO) { requestCoroutine(path, request, responseType) }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> request(path: String, request: Any?, responseType: Type): T? =
        withContext<Any?>(Dispatchers.IO) { requestCoroutine(path, request, responseType) } as T?

    suspend fun fetchJson(path: String, request: Any?, responseType: Type): Any? =
        request(path, request, responseType)
}
