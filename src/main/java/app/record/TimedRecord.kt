package app.record

/** A record stamped with its time as text (read with DateUtils2.parseTime). */
class TimedRecord(val timestamp: String?)
