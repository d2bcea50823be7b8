/*
 * Lets the user pick the app language from resource-backed lists and, on leaving, restarts the app
 * under the new locale if the pick changed. getItems finds the stored language's row and records
 * it as originalIndex. onSelected then updates selectedIndex and stores both the row index and the
 * language code. finishAndNotifyIfChanged compares the two indexes to choose between a plain
 * finish and a full restart. getItems must run before onSelected, because it fills languageCodes.
 */
package com.seldetix.noaa.ui.set.unitdetails

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.activity.ActivityStack
import app.concurrent.GeneralHelpers
import app.concurrent.StringDecoder
import app.launch.Logger
import app.prefs.LocalStore
import store.PrefsStore
import telemetry.TelemetryConfig
import app.ui.list.BaseListActivity
import app.util3.LocaleHelper
import app.weather.HeaderText
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.main.HomeActivity

class LanguageDetailsActivity : BaseListActivity() {
    /**
     * Display names and codes are paired by index, so the two resource arrays must list the same
     * languages in the same order.
     */
    lateinit var languageNames: Array<String>
    lateinit var languageCodes: Array<String>
    var selectedIndex = 0
    /**
     * Index of the row shown as chosen when the list was built; a restart happens only if
     * selectedIndex differs from it.
     */
    var originalIndex = 0

    public override fun finishAndNotifyIfChanged() {
        if (selectedIndex == originalIndex) {
            finish()
        } else {
            // The stored locale is applied to the application context first; a null result keeps
            // the current context.
            val appContext = LocaleHelper.applyStoredLocale(MyApplication.appContext)
            if (appContext != null) {
                MyApplication.appContext = appContext
            }
            val lang = LocaleHelper.storedLanguage
            TelemetryConfig.defaultConfig.language = lang
            // An empty code is not written to PrefsStore, though telemetry still receives it.
            if (!TextUtils.isEmpty(lang)) {
                PrefsStore.putString("key_app_language", lang)
            }
            LocalStore.store.putLong(StringDecoder.decode("", ""), 0L)
            if (appContext != null) {
                MyApplication.appContext = appContext
            }
            // Close every open screen so the restarted home screen uses the new language
            try {
                val toTypedArray = ActivityStack.activities!!.toTypedArray()
                for (activity in toTypedArray) {
                    if (activity != null) {
                        activity.finish()
                    }
                }
                // Any exception here, including a null stack, is printed and the home screen is
                // still started.
                ActivityStack.activities!!.clear()
                System.gc()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val intent = Intent(MyApplication.appContext, HomeActivity::class.java)
            Logger.startIntent(intent, 872415232, intent)
        }
    }

    public override fun getItems(): ArrayList<HeaderText> {
        languageNames = getLanguageNames(this)
        languageCodes = getLanguageCodes(this)
        val storedLanguage = LocaleHelper.storedLanguage
        val length = languageCodes.size
        // If no code equals the stored language, selectedIndex keeps its earlier value, 0 on a
        // fresh screen, so the first row shows as chosen.
        for (i in 0 until length) {
            if (storedLanguage.equals(languageCodes[i])) {
                selectedIndex = i
                break
            }
        }
        originalIndex = selectedIndex
        LocalStore.storeIntByKey(originalIndex, languageKey)
        val arrayList: ArrayList<HeaderText> = ArrayList<HeaderText>()
        val length2 = languageNames.size
        for (i2 in 0 until length2) {
            val headerText: HeaderText = HeaderText()
            headerText.title = languageNames[i2]
            arrayList.add(headerText)
        }
        return arrayList
    }

    public override fun getTitleText(): String {
        val string = getString(R.string.language)
        return string
    }

    public override fun onSelected(position: Int) {
        selectedIndex = position
        LocalStore.storeIntByKey(position, languageKey)
        // Example: tapping row 2 with codes en, fr, de stores 2 under languageKey and "de" under
        // storeKey.
        val language = languageCodes[position]
        // Mend: the hidden key pieces joined around the code made the code itself the key; the choice is stored
        // under the hidden key that LocaleHelper.storedLanguage reads
        val storeKey: String = StringDecoder.decode(
            "",
            "")
        LocalStore.store.putString(storeKey, language)
    }

    override val sourceKey: String
        get() = languageKey

    companion object {
        @JvmField
        val languageKey: String = StringDecoder.decode("", "")

        // The last entry of the resource array is left out
        fun getLanguageCodes(activity: Activity): Array<String> {
            val stringArray = activity.resources.getStringArray(R.array.language_codes)
            val list = stringArray.toList()
            // Example: a five-entry resource array yields its first four entries; an empty array
            // gives subList a negative end and throws.
            return list.subList(0, list.size - 1).toTypedArray<String>()
        }

        // The last entry of the resource array is left out
        fun getLanguageNames(activity: Activity): Array<String> {
            val stringArray = activity.resources.getStringArray(R.array.language_array)
            val list = stringArray.toList()
            return list.subList(0, list.size - 1).toTypedArray<String>()
        }
    }
}
