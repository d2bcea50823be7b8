package model

// The push schedule config from the server (built from app.data.dto.ScheduleListDto), stored as JSON by AlertStore
class ConfigData(
    private val index: Long? = null,
    private val schedules: List<ScheduleModel>? = null
) {
    fun schedules(): List<ScheduleModel>? = schedules

    class ScheduleListBuilder {
        var index: Long? = null
        var schedules: List<ScheduleModel>? = null

        fun build(): ConfigData = ConfigData(index, schedules)
    }
}
