/*
 * Reads one schedule entry from JSON, made of a type string and numeric interval, start and end
 * hour and minute, full and times values, and passes each one unchanged into a ScheduleModel
 * builder.
 */
package app.data.dto

import model.ScheduleModel

import com.google.gson.annotations.SerializedName

class ScheduleDto {
    @SerializedName("type")
    private var type: String? = null
    @SerializedName("interval")
    private var interval: Long? = null
    @SerializedName("shour")
    private var startHour: Long? = null
    @SerializedName("smin")
    private var startMinute: Long? = null
    @SerializedName("ehour")
    private var endHour: Long? = null
    @SerializedName("emin")
    private var endMinute: Long? = null
    @SerializedName("full")
    private var full: Long? = null
    @SerializedName("times")
    private var times: Long? = null
    /**
     * No defaults or range checks are applied here: a missing value stays null, and any hour or
     * minute number passes straight into the model.
     */
    fun toModel(): ScheduleModel {
        return ScheduleModel.ScheduleModelBuilder().apply {
            type = this@ScheduleDto.type
            interval = this@ScheduleDto.interval
            startHour = this@ScheduleDto.startHour
            startMinute = this@ScheduleDto.startMinute
            endHour = this@ScheduleDto.endHour
            endMinute = this@ScheduleDto.endMinute
            full = this@ScheduleDto.full
            times = this@ScheduleDto.times
        }.build()
    }
}
