/*
 * Maps the integer is_vip value to a Forecast2 code as Long; when it is absent, the code stays
 * null.
 */
package app.data.dto

import model.Forecast2

import com.google.gson.annotations.SerializedName

class VipDto {
    @SerializedName("is_vip")
    private var isVip: Int? = null
    fun toModel(): Forecast2 {
        val model = Forecast2()
        model.code = isVip?.toLong()
        return model
    }
}
