/*
 * Builds a ConfigData from the JSON index and schedule list, converting each ScheduleDto in order.
 */
package app.data.dto

import model.ConfigData

import com.google.gson.annotations.SerializedName

class ScheduleListDto {
    @SerializedName("index")
    private var index: Long? = null
    @SerializedName("list")
    private var schedules: List<ScheduleDto>? = null
    fun toModel(): ConfigData {
        val builder = ConfigData.ScheduleListBuilder().apply {
            index = this@ScheduleListDto.index
        }
        val scheduleList = schedules?.map { it.toModel() }

        // Set after apply from a possibly null map result, so the builder receives null when the
        // list key is missing.
        builder.schedules = scheduleList
        return builder.build()
    }
}
