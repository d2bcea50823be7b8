/*
 * Accepts a TLS session only if the hostname equals expectedHost exactly and OkHttp's standard
 * certificate check passes for that host.
 */
package com.seldetix.noaa.http

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession
import okhttp3.internal.tls.OkHostnameVerifier

class ExpectedHostVerifier(val expectedHost: String) : HostnameVerifier {

    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        return hostname == expectedHost && session != null && OkHostnameVerifier.verify(expectedHost, session)
    }
}
