/*
 * Requests a notification, optionally with an ID body, and wraps the domain form of the parsed
 * AlertResponse in a Notification2 made by its builder. Failures are logged and give null, the
 * same as an empty reply.
 */
package airquality.api

import app.concurrent.StringDecoder
import app.data.dto.AlertResponse
import app.logging.Logger
import model.Notification2
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient

class NotificationFetcher {

    /**
     * Fetches a notification; returns null on failure.
     *
     * @param notificationId  value sent in the request body, or null to send no body.
     */
    suspend fun fetchNotification(notificationId: Int?): Notification2? {
        try {
            // Only a non-null ID produces a NotificationRequest; a null ID is passed on unchanged
            // as the body.
            val body = if (notificationId != null) NotificationRequest(notificationId) else null
            val result: Any? = HttpClient.request(
                StringDecoder.decode("", ""),
                body,
                ApiEnvelopeType().type
            )
            // Casting a null result yields null, which reaches the null return below instead of
            // throwing.
            val response = result as AlertResponse?
            if (response != null) {
                val builder = Notification2.NotificationBuilder()
                builder.setNotification(AlertResponse.toDomain(response))
                return builder.build()
            }
            return null
        } catch (e: Exception) {
            Logger.logException("", "", "", "", e)
        }
        return null
    }

    class NotificationRequest(
        @SerializedName("notification") private val notification: Int?
    )
}
