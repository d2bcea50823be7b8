/*
 * Suspend lambda run with a first-launch flag and an activity; from state 0 it first awaits
 * FetchScheduler.fetchForActivity and then updates the AdCdState times. With the flag set it logs
 * analytics, reports install-day milestones, updates LocalStore values and may call
 * AppLifecycle.refresh. With the flag clear it may await PushCenter.notifyAllChannels if no
 * activity is current and every gate passes, then stores a time and may emit a background event to
 * TtsManager. Both paths end by posting a new PriceCache on LiveEventBus; the labelled blocks
 * saveTimestamp and postEvent are jump targets that let resumed states and the flag branch skip
 * sections.
 */
package app.startup;

import app.mirevel.AdCdState;
import app.mirevel.FlagEntry;
import app.advert.FetchScheduler;
import app.alert.NotificationHelper;
import app.alert.PushCenter;
import app.concurrent.RetentionFlags;
import app.concurrent.StringDecoder;
import app.lifecycle.AppLifecycle;
import app.liveevents.PriceCache;
import app.prefs.LocalStore;
import app.stats.AdStatsReporter;
import lifecycle.ActivityTracker;
import app.tts.TtsManager;
import app.util3.DateUtils2;
import app.util3.MmkvStorage;

import android.app.Activity;
import android.content.Context;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.seldetix.noaa.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;

import inform.Analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.collections.ArrayDeque;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

@DebugMetadata(c = "", f = "MyApplication.kt", l = {158, 174}, m = "invokeSuspend")
public final class StartupSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final boolean firstLaunch;
    public final Activity activity;

    // Arity 2 matches Function2; the flag and the activity are kept so that create can copy them
    // into each new instance.
    public StartupSyncCoroutine(final boolean firstLaunch, final Activity activity, final Continuation<? super StartupSyncCoroutine> continuation) {
        super(2, (Continuation)continuation);
        this.firstLaunch = firstLaunch;
        this.activity = activity;
    }

    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        // A new instance starts at state 0, so each invoke runs the whole sequence from the fetch.
        return (Continuation<Unit>)(Continuation)new StartupSyncCoroutine(this.firstLaunch, this.activity, (Continuation)continuation);
    }

    public final Object invoke(final Object o, final Object o2) {
        return ((StartupSyncCoroutine)(Object)this.create(o, (Continuation<?>)o2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int state = this.state;
        final boolean firstLaunch = this.firstLaunch;
        postEvent: {
            saveTimestamp: {
                // State 1 resumes after the fetch, and state 2 resumes after notifyAllChannels;
                // state 2 jumps straight to the timestamp write, past the flag-dependent work.
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw new IllegalStateException(StringDecoder.decode("", ""));
                        }
                        ResultKt.throwOnFailure(o);
                        break saveTimestamp;
                    }
                    ResultKt.throwOnFailure(o);
                }
                else {
                    ResultKt.throwOnFailure(o);
                    final FetchScheduler instance = FetchScheduler.instance;
                    // Set before the call so that a suspended fetch resumes in the state 1 branch,
                    // which carries on at the AdCdState update.
                    this.state = 1;
                    if (instance.fetchForActivity(firstLaunch, this.activity, this) == coroutine_SUSPENDED) {
                        return coroutine_SUSPENDED;
                    }
                }
                final ArrayDeque<FlagEntry> entries = AdCdState.pendingRequests;
                // With the flag set, lastFetchTime becomes the time elapsed since lastShownTime:
                // for example, now 6000 and lastShownTime 1000 give 5000. Without the flag,
                // lastShownTime is simply set to now.
                if (firstLaunch) {
                    AdCdState.lastFetchTime = System.currentTimeMillis() - AdCdState.lastShownTime;
                }
                else {
                    AdCdState.lastShownTime = System.currentTimeMillis();
                }
                if (firstLaunch) {
                    Analytics.logEvent(StringDecoder.decode("", ""), null);
                    final long installTime = LocalStore.getInstallTime();
                    final long now = System.currentTimeMillis();
                    final ArrayList<Integer> monthResIds = DateUtils2.monthResIds;
                    final Calendar instance2 = Calendar.getInstance();
                    instance2.setTimeInMillis(now);
                    // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so
                    // these calls move the calendar to 23:59:59.999 of the current local day.
                    instance2.set(11, 23);
                    instance2.set(12, 59);
                    instance2.set(13, 59);
                    instance2.set(14, 999);
                    // day number since install, counting the install day as day 1
                    final int n = (int)((instance2.getTimeInMillis() - installTime) / 86400000) + 1;
                    // Example: an install at 10:00 yesterday is about 1 day 14 hours before the
                    // end of today, which truncates to 1 and becomes day 2, while an install
                    // earlier today gives day 1. Only days 2, 3, 7 and 14 report anything.
                    if (n == 2) {
                        // Each milestone sends its two events only while LocalStore.hasIntCode for
                        // that day is false, and then calls storeIntForCode. The RetentionFlags
                        // field is set either way, so while it stays true the LocalStore check for
                        // that day is skipped.
                        if (!RetentionFlags.day2Logged) {
                            if (!LocalStore.hasIntCode(2)) {
                                Analytics.track(Analytics.INSTANCE, StringDecoder.decode("", ""));
                                Analytics.reportEvent(StringDecoder.decode("", ""), null);
                                LocalStore.storeIntForCode(2);
                            }
                            RetentionFlags.day2Logged = true;
                        }
                    }
                    else if (n == 3) {
                        if (!RetentionFlags.day3Logged) {
                            if (!LocalStore.hasIntCode(3)) {
                                Analytics.track(Analytics.INSTANCE, StringDecoder.decode("", ""));
                                Analytics.reportEvent(StringDecoder.decode("", ""), null);
                                LocalStore.storeIntForCode(3);
                            }
                            RetentionFlags.day3Logged = true;
                        }
                    }
                    else if (n == 7) {
                        if (!RetentionFlags.day7Logged) {
                            if (!LocalStore.hasIntCode(7)) {
                                Analytics.track(Analytics.INSTANCE, StringDecoder.decode("", ""));
                                Analytics.reportEvent(StringDecoder.decode("", ""), null);
                                LocalStore.storeIntForCode(7);
                            }
                            RetentionFlags.day7Logged = true;
                        }
                    }
                    else if (n == 14 && !RetentionFlags.day14Logged) {
                        if (!LocalStore.hasIntCode(14)) {
                            Analytics.track(Analytics.INSTANCE, StringDecoder.decode("", ""));
                            Analytics.reportEvent(StringDecoder.decode("", ""), null);
                            LocalStore.storeIntForCode(14);
                        }
                        RetentionFlags.day14Logged = true;
                    }
                    final String key = StringDecoder.decode("", "");
                    final int stored = LocalStore.store.getInt(key, 0);
                    // Nothing is written once the value read reaches 3: a read of 2 writes 3, and
                    // a read of 3 writes nothing. The read key and the write key come from
                    // separate decode calls.
                    if (stored < 3) {
                        final String nextKey = StringDecoder.decode("", "");
                        LocalStore.store.putInt(nextKey, stored + 1);
                    }
                    final String tag = AppLifecycle.TAG;
                    final long now2 = System.currentTimeMillis();
                    final String timeKey = StringDecoder.decode("", "");
                    LocalStore.store.putLong(timeKey, now2);
                    final String flagKey = StringDecoder.decode("", "");
                    // When the stored boolean is true, false is written under a decoded key and
                    // AppLifecycle.refresh runs; a missing value reads as false.
                    if (MmkvStorage.readBoolean(LocalStore.store, flagKey, false)) {
                        final String resetKey = StringDecoder.decode("", "");
                        LocalStore.store.putBoolean(resetKey, false);
                        AppLifecycle.refresh();
                    }
                    // Skips the notification step and the later timestamp write, going straight to
                    // the PriceCache post.
                    break postEvent;
                }
                final PushCenter pushCenter = PushCenter.INSTANCE;
                // Set before the notify call, which may suspend, so that a resume enters the state
                // 2 branch.
                this.state = 2;
                pushCenter.getClass();
                ActivityTracker.Companion.getClass();
                Object result;
                // Sending is attempted only when no activity is current, the alarm is on,
                // notifications are enabled for the app context, canPostNotifications holds and
                // enough time has passed. Each failed gate yields Unit without suspending.
                if (ActivityTracker.getCurrent() != null) {
                    StringDecoder.decode("", "");
                    result = Unit.INSTANCE;
                }
                else {
                    StringDecoder.decode("", "");
                    if (!PushCenter.isAlarmOn()) {
                        StringDecoder.decode("", "");
                        result = Unit.INSTANCE;
                    }
                    else {
                        final NotificationHelper instance3 = NotificationHelper.INSTANCE;
                        final Context appContext = MyApplication.appContext;
                        final Context appContext2 = MyApplication.getAppContext();
                        instance3.getClass();
                        if (!NotificationHelper.areNotificationsEnabled(appContext2)) {
                            StringDecoder.decode("", "");
                            result = Unit.INSTANCE;
                        }
                        else {
                            StringDecoder.decode("", "");
                            if (!PushCenter.canPostNotifications()) {
                                StringDecoder.decode("", "");
                                result = Unit.INSTANCE;
                            }
                            else {
                                final MmkvStorage store = LocalStore.store;
                                // The stored interval is in minutes, with a default of 20, and is
                                // converted to milliseconds in int arithmetic: 20 gives 1,200,000
                                // ms, and values above 35,791 wrap around.
                                final int interval = LocalStore.store.getInt(StringDecoder.decode("", ""), 20) * 60000;
                                final long now = System.currentTimeMillis();
                                // If no time has been stored, the default of 0 makes the gap huge,
                                // so the check passes. A time stored 10 minutes ago (600,000 ms),
                                // checked against the default interval, skips sending.
                                if (now - LocalStore.store.getLong(StringDecoder.decode("", ""), 0L) < interval) {
                                    StringDecoder.decode("", "");
                                    StringDecoder.decode("", "");
                                    result = Unit.INSTANCE;
                                }
                                else {
                                    StringDecoder.decode("", "");
                                    result = pushCenter.notifyAllChannels(true, this);
                                    // Any result from notifyAllChannels other than the suspension
                                    // marker is replaced by Unit.
                                    if (result != coroutine_SUSPENDED) {
                                        result = Unit.INSTANCE;
                                    }
                                }
                            }
                        }
                    }
                }
                // Returning the marker hands control back to the caller; the resume enters state 2
                // and continues at the timestamp write.
                if (result == coroutine_SUSPENDED) {
                    return coroutine_SUSPENDED;
                }
            }
            // Reached on the path without the flag after the notification step, whether or not it
            // sent, and after a state 2 resume.
            final MmkvStorage store = LocalStore.store;
            final long now = System.currentTimeMillis();
            final String timeKey = StringDecoder.decode("", "");
            LocalStore.store.putLong(timeKey, now);
            // -1 is treated as no current id; otherwise a BACKGROUND AdStatsReporter is offered
            // through tryEmit, and its return value is not used.
            if (TtsManager.currentId != -1L) {
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                final AdStatsReporter event = new AdStatsReporter(AdStatsReporter.Kind.BACKGROUND, null);
                TtsManager.events.tryEmit(event);
            }
        }
        // Both branches end here, posting a fresh PriceCache to observers registered on
        // LiveEventBus for that class.
        final PriceCache priceCache = new PriceCache();
        LiveEventBus.get(PriceCache.class).post(priceCache);
        return Unit.INSTANCE;
    }
}
