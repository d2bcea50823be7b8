package app.eventlog

import android.content.ContentValues
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventDbHelperTest {
    private val helper = EventDbHelper(RuntimeEnvironment.getApplication(), "events.db", null, 1)

    private fun event(eid: String, level: Int) = ContentValues().apply {
        put("event_eid", eid)
        put("e_level", level)
        put("e_data", "{}")
    }

    private fun eids(): List<String> = helper.queryEvents("_id ASC", "10", arrayOf("event_eid"))!!.use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }

    @Test
    fun storesQueriesAndDeletesEvents() {
        helper.insertEvent(event("open", 1))
        helper.insertEvent(event("click", 2))
        assertEquals(listOf("open", "click"), eids())

        helper.deleteRows("e_level < ?", arrayOf("2"))
        assertEquals(listOf("click"), eids())
    }
}
