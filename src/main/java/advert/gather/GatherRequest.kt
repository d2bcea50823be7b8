/*
 * Holds an ad source with an eCPM and a priority. Equality requires the very same source instance
 * plus equal eCPM and priority. Factory builds a default request with eCPM -1.0 and priority 4.
 */
package advert.gather

import app.concurrent.StringDecoder

class GatherRequest(
    val source: AdSource,
    val ecpm: Double,
    val priority: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GatherRequest) return false
        if (source !== other.source) return false
        // compareTo makes NaN equal to NaN and 0.0 differ from -0.0, which agrees with
        // Double.hashCode below.
        if(ecpm.compareTo(other.ecpm) !=0) return false
        if (priority!= other.priority) return false
        return true
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + ecpm.hashCode()
        result = 31 * result + priority.hashCode()
        return result
    }

    override fun toString(): String {
        return "${StringDecoder.decode("", "")}${source}${StringDecoder.decode("", "")}${priority}${StringDecoder.decode("", "")}${ecpm})"
    }


    object Factory {
        fun create(source: AdSource): GatherRequest {
            // -1.times(1.0) evaluates to -1.0, below any non-negative eCPM.
            return GatherRequest(
                source = source,
                ecpm = -1.times(1.0),
                priority = 4
            )
        }
    }
}
