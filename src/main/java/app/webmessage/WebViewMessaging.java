/*
 * Gives static access to WebView operations that go through the Chromium support-library boundary
 * interfaces. addMessageListener and removeMessageListener attach or drop a listener under a
 * JavaScript object name, and fetchVariationsHeader reads a header from the provider statics.
 * These three first test a w_2 condition and throw w_2.a() instead of calling through.
 * getWebViewPackageInfo reads the loaded WebView package by reflection. getProvider wraps a new
 * boundary provider on every call, so no wrapper is kept between calls.
 */
package app.webmessage;

import B0.u_2;
import B0.w_2;
import B0.x_2;
import B0.y_2;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewMessaging {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        // Parsed once at class load; the results are not kept.
        Uri.parse("*");
        Uri.parse("");
    }

    public interface MessageListener {
        void onPostMessage(
                @NonNull WebView webView,
                @NonNull MessagePayload message,
                @NonNull Uri sourceOrigin,
                boolean isMainFrame,
                @NonNull A0.a_2 replyProxy);
    }


    public static void addMessageListener(
            @NonNull WebView webview, @NonNull String jsObjectName,
            @NonNull Set<String> allowedOrigins, @NonNull MessageListener listener) {

        // When w_2.d.c() is false, the exception from w_2.a() is thrown and nothing is registered.
        if (!w_2.d.c()) {
            throw w_2.a();
        } else {
            y_2 compatWebview = getProvider(webview);
            // The origins are copied in the set's iteration order; an empty set gives an empty
            // array.
            String[] originPatternStrings = allowedOrigins.toArray(new String[allowedOrigins.size()]);
            u_2 adapter = new u_2();
            adapter.a = listener;
            // The listener is stored in a new u_2, which is wrapped in the handler passed across
            // the boundary; this method keeps no reference to either.
            F7.a_2.a_3 boundaryHandler = new F7.a_2.a_3(adapter);

            compatWebview.a.addWebMessageListener(jsObjectName, originPatternStrings,
                    boundaryHandler);
        }
    }


    public static y_2 getProvider(WebView webview) {
        // Each call creates a new provider for the given WebView, so add and remove calls share no
        // wrapper object.
        WebViewProviderBoundaryInterface providerInstance = x_2.a_2.a.createWebView(webview);
        y_2 compatWebView = new y_2();
        compatWebView.a = providerInstance;
        return compatWebView;
    }

    @NonNull
    public static String fetchVariationsHeader() {
        // The w_2.f check must pass before the statics are read, otherwise the exception from
        // w_2.a() is thrown.
        if (!w_2.f.c()) {
            throw w_2.a();
        } else {
            return x_2.a_2.a.getStatics().getVariationsHeader();
        }
    }

    // Reads the loaded WebView package through the hidden WebViewFactory API.
    @SuppressLint("PrivateApi")
    public static PackageInfo getWebViewPackageInfo() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
        Method worldNameMethod = webViewFactoryClass.getMethod("getLoadedPackageInfo");
        // getLoadedPackageInfo is invoked as a static method with a null receiver, and reflective
        // failures propagate as the declared checked exceptions.
        return (PackageInfo) worldNameMethod.invoke(null);
    }


   public static void removeMessageListener(
           @NonNull WebView webview,
           @NonNull String jsObjectName) {

        if (!w_2.d.c()) {
            throw w_2.a();
        } else {

            y_2 compatWebView = getProvider(webview);
            // Removal goes by jsObjectName alone, so it must equal the name given to
            // addMessageListener.
            compatWebView.a.removeWebMessageListener(jsObjectName);
        }
    }

}
