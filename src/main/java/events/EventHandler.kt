package events

import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import telemetry.AppsFlyerCache

/**
 * The app's handler of AppsFlyer's callbacks, registered by the telemetry start: conversion data
 * goes to [AppsFlyerCache.resultListener]; a failure is logged.
 */
class EventHandler : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        if (conversionData == null) return
        @Suppress("UNCHECKED_CAST")
        AppsFlyerCache.resultListener?.onDataReceived(conversionData as Map<String?, Any?>)
    }

    override fun onConversionDataFail(errorMessage: String?) {
        Log.w(TAG, "conversion data: $errorMessage")
    }

    companion object {
        private const val TAG = "EventHandler"
    }
}
