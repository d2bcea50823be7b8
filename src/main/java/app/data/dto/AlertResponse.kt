package app.data.dto

import com.google.gson.annotations.SerializedName

/** The server's plain reply to a request that only reports back: its result code (0 on success). */
class AlertResponse {
    @SerializedName("code") private var code: Long? = null

    companion object {
        @JvmStatic
        fun toDomain(response: AlertResponse): Long? = response.code

        @JvmStatic
        fun getData(response: AlertResponse): Long? = response.code
    }
}
