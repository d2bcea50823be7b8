package model

// One schedule of the push config (built from app.data.dto.ScheduleDto): the alert types it covers, its time window and limits
class ScheduleModel(
    private val type: String? = null,
    private val interval: Long? = null,
    private val startHour: Long? = null,
    private val startMinute: Long? = null,
    private val endHour: Long? = null,
    private val endMinute: Long? = null,
    private val full: Long? = null,
    private val times: Long? = null
) {
    fun type(): String? = type
    fun interval(): Long? = interval
    fun startHour(): Long? = startHour
    fun startMinute(): Long? = startMinute
    fun endHour(): Long? = endHour
    fun endMinute(): Long? = endMinute
    fun full(): Long? = full
    fun times(): Long? = times

    class ScheduleModelBuilder {
        var type: String? = null
        var interval: Long? = null
        var startHour: Long? = null
        var startMinute: Long? = null
        var endHour: Long? = null
        var endMinute: Long? = null
        var full: Long? = null
        var times: Long? = null

        fun build(): ScheduleModel =
            ScheduleModel(type, interval, startHour, startMinute, endHour, endMinute, full, times)
    }
}
