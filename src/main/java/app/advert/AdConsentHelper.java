/*
 * Handles the outcome of an ad consent flow by storing a flag in the local key-value store,
 * logging analytics events and applying a consent decision to Firebase Analytics. The caller gives
 * it an Activity, whose application context is used to reach Firebase, and a callback that
 * handleErrorCode runs at its end. applyConsent sets one status for all four Firebase consent
 * types. recordDismissal stores 1, and handleErrorCode stores 2 unless the value it reads is
 * already 1. Every store key and event name comes from StringDecoder.
 */
package app.advert;

import android.app.Activity;

import app.concurrent.StringDecoder;

import app.prefs.LocalStore;

import app.util3.MmkvStorage;

import com.google.firebase.analytics.FirebaseAnalytics;

import inform.Analytics;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * Encapsulates consent-related behavior for ad initialization and error handling.
 */
public final class AdConsentHelper {

    public final Activity activity;
    /**
     * Run once at the end of handleErrorCode, whatever the error code; no other method here
     * invokes it.
     */
    public final Function0<Unit> onComplete;

    public AdConsentHelper(Activity activity, Function0<Unit> onComplete) {
        this.activity = activity;
        this.onComplete = onComplete;
    }

    public final void handleErrorCode(int errorCode) {
        MmkvStorage storage = LocalStore.store;
        String readKey = StringDecoder.decode("", "");
        // A missing key reads as 0, so on a first run the write branch below is taken.
        int storedValue = LocalStore.store.getInt(readKey, 0);

        // Only a stored 1, the value recordDismissal writes, keeps the stored value from being
        // replaced by 2; a stored 0 or 2 leads to writing 2.
        if (storedValue != 1) {
            String writeKey = StringDecoder.decode("", "");
            LocalStore.store.putInt(writeKey, 2);
        }

        // Only these four negative codes log the event; any other code, including 0, skips logging
        // but still reaches the callback.
        boolean isKnownConsentError = errorCode == -304 || errorCode == -204
                || errorCode == -108 || errorCode == -104;

        if (isKnownConsentError) {
            StringDecoder.decode("", "");
            String eventName = StringDecoder.decode("", "");
            Analytics.logEvent(eventName, null);
        }

        onComplete.invoke();
    }

    public final void applyConsent(boolean granted) {
        StringDecoder.decode("", "");

        FirebaseAnalytics.ConsentStatus status;
        if (granted) {
            status = FirebaseAnalytics.ConsentStatus.GRANTED;
        } else {
            status = FirebaseAnalytics.ConsentStatus.DENIED;
        }

        String eventName = StringDecoder.decode("", "");
        String paramName = StringDecoder.decode("", "");
        // The two consent choices differ only in the input given to the decoder for the parameter
        // value.
        String paramValue = StringDecoder.decode(granted ? "feum\n" : "", "");

        Analytics.logEventWithParam(
                eventName,
                new Pair<>(paramName, paramValue)
        );

        // The same status goes to ad storage, analytics storage, ad user data and ad
        // personalization, so one call grants or denies all of them together.
        FirebaseAnalytics.getInstance(activity.getApplicationContext())
                .setConsent(MapsKt.mapOf(
                        new Pair[]{
                                new Pair<>(FirebaseAnalytics.ConsentType.AD_STORAGE, status),
                                new Pair<>(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, status),
                                new Pair<>(FirebaseAnalytics.ConsentType.AD_USER_DATA, status),
                                new Pair<>(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, status)
                        }
                ));
    }

    public final void recordDismissal() {
        MmkvStorage storage = LocalStore.store;
        String writeKey = StringDecoder.decode("", "");
        // After this write, a handleErrorCode call that reads the same key finds 1 and skips its
        // write of 2.
        LocalStore.store.putInt(writeKey, 1);

        String eventName = StringDecoder.decode("", "");
        Analytics.logEvent(eventName, null);
    }
}
