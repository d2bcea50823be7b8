/*
 * Shows a dialog that loads one URL in a WebView and hands certain links off to other apps. The
 * WebViewClient sorts each URL it is asked about by prefix into three kinds of external links, and
 * loads any other URL in the same view. Each external kind is opened with an Intent, with
 * openExternalUrl as a fallback. The dialog closes after either of the first two kinds is handed
 * off, after a main-frame load error, or when the first load throws. openExternalUrl fires a
 * view-style Intent for a URL and reports whether starting it succeeded.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.concurrent.StringDecoder
import com.seldetix.noaa.R

/**
 * The url is fixed at construction and loaded once in onCreate.
 */
class WebDialog(ctx: androidx.fragment.app.FragmentActivity, val url: String) : Dialog(ctx, R.style.Theme_WebDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_lib_web_layout)

        // The !! fails at once if the layout has no view with this id.
        val webView = findViewById<WebView>(R.id.web_view)!!.apply {
            settings.apply {
                // Caching is off and mixed content is refused, while JavaScript and DOM storage
                // are enabled for loaded pages.
                cacheMode = WebSettings.LOAD_NO_CACHE
                defaultTextEncodingName = StringDecoder.decode("", "")
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                javaScriptEnabled = true
                domStorageEnabled = true
            }
        }

        webView.webViewClient = object : WebViewClient() {

            // set once an intent link was handed to another app; the dialog closes after the page loads
            var launchedIntent: Boolean = false

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // The default implementation forwards the request's URL to the String overload
                // below, so both entry points reach the same routing.
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Returning true tells the WebView the URL was handled here. Returning false lets the
            // WebView proceed.
            override fun shouldOverrideUrlLoading(view: WebView, u: String?): Boolean {
                if (u != null && u.startsWith(StringDecoder.decode("", ""), false)) {
                    // Set before launching so onPageFinished also closes the dialog, whichever
                    // launch path is taken.
                    launchedIntent = true
                    try {
                        // A category is added and the component and selector are cleared, so the
                        // system resolves the intent from its remaining fields rather than an
                        // explicit target.
                        val intent = Intent.parseUri(u, Intent.URI_INTENT_SCHEME).apply {
                            addCategory(StringDecoder.decode("", ""))
                            component = null
                            selector = null
                        }
                        context.startActivity(intent)
                    } catch (e: Throwable) {
                        // Any parse or launch failure, including no activity able to handle the
                        // intent, hands the raw URL to openExternalUrl instead.
                        openExternalUrl(context, u)
                    }
                    dismiss()
                    return true
                } else if (u != null && u.startsWith(StringDecoder.decode("", ""), false)) {
                    val ctx = context
                    var packageName: String? = null
                    val packages = arrayOf(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    // the first installed candidate app handles the link
                    for (p in packages) {
                        try {
                            // A package counts as present when the package manager returns a
                            // launch intent for it. An error for one package is logged and the
                            // loop moves on to the next.
                            val i: Intent? = ctx.getPackageManager().getLaunchIntentForPackage(p)
                            if (i != null) {
                                packageName = p
                                break
                            }
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }

                    var opened = false
                    // When no candidate was found, the targeted attempt is skipped.
                    if (packageName != null) {
                        try {
                            val i = Intent(StringDecoder.decode("", ""), Uri.parse(u))
                            i.setPackage(packageName)
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            ctx.startActivity(i)
                            opened = true
                        } catch (e: Throwable) {
                            // falls back to an untargeted intent below
                        }
                    }

                    // Reached when no candidate package was found or the targeted launch threw.
                    if (!opened) {
                        try {
                            val i = Intent(StringDecoder.decode("", ""), Uri.parse(u))
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(i)
                        } catch (e: Throwable) {
                            openExternalUrl(context, u)
                        }
                    }

                    dismiss()
                    return true
                } else if (u != null && u.startsWith(StringDecoder.decode("", ""), false)) {
                    // Unlike the first two branches, this one leaves the dialog open after the
                    // launch.
                    try {
                        val i = Intent(StringDecoder.decode("", ""), Uri.parse(u))
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        view.context.startActivity(i)
                    } catch (e: Throwable) {
                        openExternalUrl(context, u)
                    }
                    return true
                }

                // Every other URL is loaded in this same WebView.
                if (u != null) {
                    view.loadUrl(u)
                }
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // launchedIntent is only set by the first branch.
                if (launchedIntent) dismiss()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // Errors for subresources are ignored, and only a main-frame failure closes the
                // dialog.
                if (request.isForMainFrame) dismiss()
            }
        }

        // If loading throws, the dialog closes. The URL then goes to openExternalUrl, but only
        // while the context is an Activity that is not finishing.
        try {
            webView.loadUrl(url)
        } catch (e: Throwable) {
            dismiss()
            val ctx = context
            if (ctx is Activity && !ctx.isFinishing()) {
                openExternalUrl(ctx, url)
            }
        }
    }

    companion object {
        /**
         * Returns false for a null context, a null or empty url, or any failure while parsing or
         * starting. Returns true only after startActivity returns normally.
         */
        fun openExternalUrl(ctx: Context?, url: String?): Boolean {
            if (ctx != null && !TextUtils.isEmpty(url)) {
                try {
                    val u = Uri.parse(url)
                    val i = Intent(StringDecoder.decode("", ""), u)
                    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                    // setFlags replaces any flags already on the intent.
                    if (ctx !is Activity) {
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    ctx.startActivity(i)
                    return true
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }
    }
}
