/*
 * Runs one HTTP request through HttpClient, but only after the active network reports internet
 * capability; when offline it returns null. A failure from an unknown host, or one whose message
 * contains a decoded marker text, is retried once with the client from getClient(true). Any other
 * failure, or a failed retry, yields null.
 */
package com.seldetix.noaa.http

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.concurrent.StringDecoder
import com.seldetix.noaa.MyApplication
import logging.Logger
import java.lang.reflect.Type
import java.net.UnknownHostException

suspend fun requestCoroutine(url: String, request: Any?, responseClazz: Type): Any? {
    val context = MyApplication.appContext
    val cm =
        context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager

    val hasInternet = try {
        cm.getNetworkCapabilities(cm.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    } catch (e: Exception) {
        e.printStackTrace()
        // Used when capabilities can't be read, so the older NetworkInfo connected flag decides
        // instead.
        cm.activeNetworkInfo?.isConnected == true
    }

    if (!hasInternet) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        return null
    }

    return try {
        HttpClient.execute(HttpClient.getClient(false), url, request, responseClazz)
    } catch (e: Exception) {
        if (e !is UnknownHostException
            && e.message?.contains(StringDecoder.decode("", "")) != true
        ) return null
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        return try {
            HttpClient.execute(HttpClient.getClient(true), url, request, responseClazz)
        } catch (e: Exception) {
            Logger.logError("", "", "", "", e)
            null
        }
    }
}
