/*
 * Opens this screen from an activity with an optional string extra; startDefault and
 * startWithQuery both delegate to start.
 */
package com.seldetix.noaa.ui.findcity

import android.app.Activity
import android.content.Intent
import app.concurrent.StringDecoder
import app.findcity.FindCityActivity2

class FindCityActivity : FindCityActivity2() {
    companion object Launcher {
        private val INTENT_QUERY = StringDecoder.decode("", "")
        private val INTENT_EXTRA = StringDecoder.decode("", "")

        fun start(context: Activity, extra: String? = null) {
            val intent = Intent(context, FindCityActivity::class.java)
            // The extra is added only when non-null, so startDefault launches with no extra.
            extra?.let { intent.putExtra(INTENT_QUERY, extra) }
            context.startActivity(intent)
        }

        fun startDefault(context: Activity) {
            start(context)
        }

        fun startWithQuery(context: Activity) {
            // The INTENT_EXTRA constant itself becomes the value stored under INTENT_QUERY.
            start(context, INTENT_EXTRA)
        }
    }
}
