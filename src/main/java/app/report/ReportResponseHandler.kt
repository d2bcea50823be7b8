package app.report

import app.net.ApiClient
import app.net.ApiResponse
import app.upload.ReportUploader
import org.json.JSONException

// Marks the given reports as sent once the server confirms them.
class ReportResponseHandler(
    val reports: ArrayList<AdStatsReporter>
) : ApiClient.ResponseCallback {
    override fun onResponse(response: ApiResponse) {
        try {
            if (response.error == null && response.json?.getBoolean("success") == true) {
                for (item in reports) {
                    ReportUploader.markSent(item.reportId)
                }
            }
        } catch (e: JSONException) {
        }
    }
}
