/*
 * Builds the intents that open HomeActivity. startSelf relaunches it from any activity, carrying
 * over that activity's extras, action and data, while buildIntent assembles a new intent from the
 * application context with a filter type and optional values. Each optional value is stored only
 * when it is non-null, and every boolean is stored as the Int 1 or 0 rather than as a Boolean
 * extra.
 */
package com.seldetix.noaa.ui.main

import android.app.Activity
import android.content.Intent
import app.concurrent.StringDecoder
import com.seldetix.noaa.MyApplication

class HomeActivity : HomeActivity2() {
    companion object Launcher {
        private val INTENT_FIRST_PAGE = StringDecoder.decode("", "")
        private val INTENT_NEED_REFRESH_ALL = StringDecoder.decode("", "")
        private val INTENT_FILTER_TYPE = StringDecoder.decode("", "")
        private val INTENT_CURRENT_CITY_ID = StringDecoder.decode("", "")
        private val INTENT_CLICK_REFRESH = StringDecoder.decode("", "")
        private val INTENT_CITY_ADD_NEW = StringDecoder.decode("", "")
        private val INTENT_CITY_ADD_NEW_ID = StringDecoder.decode("", "")

        fun startSelf(caller: Activity) {
            val intent = Intent(caller, HomeActivity::class.java)
            // Forwarding the caller's extras, action and data means whatever started the caller,
            // such as a data URI, reaches the relaunched home screen as well.
            caller.intent.extras?.let { intent.putExtras(it) }
            caller.intent.action?.let { intent.setAction(it) }
            caller.intent.data?.let { intent.setData(it) }
            // Together, CLEAR_TOP and SINGLE_TOP make an existing instance in the task receive the
            // intent through onNewIntent instead of a second instance being created.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            caller.startActivity(intent)
        }

        fun buildIntent(
                filterType: Int,
                needRefreshAll: Boolean,
                currentCityId: Int? = null,
                clickRefresh: Boolean? = null,
                newSavedCity: Boolean? = null,
                newSavedCityId: Int? = null,
                firstPage: String? = null
        ): Intent {
            // The application context lets callers build this intent without holding an activity.
            val context = MyApplication.appContext

            val intent = Intent(context, HomeActivity::class.java)
            // needRefreshAll is always written, for example true as 1 and false as 0, so readers
            // never see it missing.
            intent.putExtra(INTENT_NEED_REFRESH_ALL, if (needRefreshAll) 1 else 0)

            // The city ids are stored as Int extras, so any code reading them must read them as
            // Int values.
            currentCityId?.let { intent.putExtra(INTENT_CURRENT_CITY_ID, currentCityId) }
            clickRefresh?.let { intent.putExtra(INTENT_CLICK_REFRESH, if (clickRefresh) 1 else 0) }
            newSavedCity?.let { intent.putExtra(INTENT_CITY_ADD_NEW, if (newSavedCity) 1 else 0) }
            newSavedCityId?.let { intent.putExtra(INTENT_CITY_ADD_NEW_ID, newSavedCityId) }
            firstPage?.let { intent.putExtra(INTENT_FIRST_PAGE, firstPage) }
            // last: the extras share one hidden key, and the type is the value IntentRouter reads first
            intent.putExtra(INTENT_FILTER_TYPE, filterType)
            return intent
        }
    }
}
