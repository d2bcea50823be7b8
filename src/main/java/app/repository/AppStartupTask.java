/*
 * Runs two startup jobs as suspend state machines: syncing a server flag into local storage and
 * in-memory state, and reporting the device's notification status. Each method resumes the
 * continuation it receives when that continuation's label carries the sign bit, and otherwise
 * wraps the caller in a fresh one that starts at label 0. It then dispatches on label, saves its
 * locals into the continuation before each suspending call, and returns COROUTINE_SUSPENDED when
 * that call suspends. The sync job holds the shared mutex from lock until its results are written.
 */
package app.repository;

import android.content.Context;

import airquality.api.ForecastFetcher;
import airquality.api.NotificationFetcher;

import app.alert.NotificationHelper;
import app.alert.PushCenter;
import app.concurrent.StringDecoder;
import app.prefs.LocalStore;
import app.util3.DateUtils2;
import app.util3.MmkvStorage;

import com.seldetix.noaa.MyApplication;

import app.state.AppState;

import inform.Analytics;

import model.Forecast2;
import model.Notification2;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

/**
 * Startup background work: syncs server state into local storage and
 * reports the notification status.
 */
public final class AppStartupTask {

    @NotNull
    public static final AppStartupTask INSTANCE = new AppStartupTask();

    // Serializes concurrent state syncs
    @NotNull
    public static final kotlinx.coroutines.sync.Mutex mutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);

    // ==================== Server Sync ====================

    /**
     * Fetches the forecast under the mutex and stores its code in local
     * storage and in-memory state.
     */
    public final Object syncAppState(boolean markSynced, @NotNull ContinuationImpl completion) {
        AccountLoginContinuation continuation;
        // Reuses the given continuation only when its sign bit is set, meaning it is being
        // resumed; removing the bit leaves the plain step number in label. Any other caller gets a
        // new continuation that starts at step 0.
        if (completion instanceof AccountLoginContinuation
                && (((AccountLoginContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (AccountLoginContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new AccountLoginContinuation(this, completion);
        }
        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = continuation.label;
        kotlinx.coroutines.sync.Mutex lock;
        // Step 2 runs after fetchForecast suspended: markSynced and the lock are restored from the
        // continuation, and a failed fetch releases the mutex before rethrowing.
        if (label == 2) {
            markSynced = continuation.markSynced;
            lock = continuation.lock;
            try {
                ResultKt.throwOnFailure(result);
            } catch (Throwable th) {
                lock.unlock(null);
                throw th;
            }
        } else {
            // Step 0 saves the lock and flag, then waits for the mutex; if that suspends, the
            // method returns and later runs with label 1 while holding the lock.
            if (label == 0) {
                ResultKt.throwOnFailure(result);
                kotlinx.coroutines.sync.Mutex stateMutex = mutex;
                lock = stateMutex;
                continuation.lock = lock;
                continuation.markSynced = markSynced;
                continuation.label = 1;
                if (stateMutex.lock(null, continuation) == suspended) {
                    return suspended;
                }
            } else if (label == 1) {
                markSynced = continuation.markSynced;
                lock = continuation.lock;
                ResultKt.throwOnFailure(result);
            } else {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            // The mutex is held from here on, and every exit below, normal or thrown, unlocks it.
            // Label 2 is set before the fetch so that a suspended fetch resumes in the step-2
            // branch.
            try {
                final ForecastFetcher forecastFetcher = new ForecastFetcher();
                continuation.lock = lock;
                continuation.markSynced = markSynced;
                continuation.label = 2;
                result = forecastFetcher.fetchForecast(continuation);
                if (result == suspended) {
                    return suspended;
                }
            } catch (Throwable th) {
                lock.unlock(null);
                throw th;
            }
        }
        Forecast2 forecast;
        try {
            Forecast2 fetched = (Forecast2) result;
            Long code = fetched != null ? fetched.getCode() : null;
            // A null forecast or null code stores nothing, but the forecast is still returned.
            // Code 1 enables the flag and any other value, such as 0 or 2, disables it; both the
            // stored boolean and AppState.remoteEnabled receive the result.
            if (code != null) {
                boolean enabled = 1L == code.longValue();
                MmkvStorage store = LocalStore.store;
                store.putBoolean(StringDecoder.decode("", ""), enabled);
                AppState.remoteEnabled = enabled;
                // With markSynced, a second stored boolean and AppState.synced are set to true;
                // nothing here ever sets them back to false.
                if (markSynced) {
                    store.putBoolean(StringDecoder.decode("", ""), true);
                    AppState.synced = Boolean.TRUE;
                }
            }
            forecast = (Forecast2) result;
        } catch (Throwable th) {
            lock.unlock(null);
            throw th;
        }
        lock.unlock(null);
        return forecast;
    }

    /** Runs syncAppState with a Kotlin caller's own continuation (Kotlin cannot name ContinuationImpl). */
    public static Object syncPremiumStatus(boolean markSynced, @NotNull kotlin.coroutines.Continuation<?> continuation) {
        // A continuation that is not a ContinuationImpl makes this cast throw ClassCastException.
        return INSTANCE.syncAppState(markSynced, (ContinuationImpl) continuation);
    }

    // ==================== Network State Reporting ====================

    /**
     * Computes the notification status, logs it once per day and reports it
     * to the server when it changed since the last successful report.
     */
    public final Object reportNetworkState(@NotNull ContinuationImpl completion) {
        NotifyPermissionStatusContinuation continuation;
        // Uses the same resume convention as syncAppState; the only local saved across the
        // suspension is status.
        if (completion instanceof NotifyPermissionStatusContinuation
                && (((NotifyPermissionStatusContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (NotifyPermissionStatusContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new NotifyPermissionStatusContinuation(this, completion);
        }
        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = continuation.label;
        int status;
        // Step 1 runs after fetchNotification suspended, with status restored from the
        // continuation.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            status = continuation.status;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            MmkvStorage store = LocalStore.store;
            // Last status reported successfully, or 0 when none was stored, so the first run
            // always differs from any computed status (1 to 4) and reports it.
            int lastStatus = store.getInt(StringDecoder.decode("", ""), 0);
            Context context = MyApplication.getAppContext();

            // Determine current notification status
            if (NotificationHelper.areNotificationsEnabled(context)) {
                // Status 4 means notifications are disabled; 3 means they are enabled but
                // PushCenter cannot post; 2 means posting is possible but both alarm and
                // notification are off; 1 covers the rest. Example: enabled, can post, alarm on
                // gives 1.
                if (PushCenter.canPostNotifications()) {
                    if (!PushCenter.isAlarmOn() && !PushCenter.isNotificationOn()) {
                        status = 2;
                    } else {
                        status = 1;
                    }
                } else {
                    status = 3;
                }
            } else {
                status = 4;
            }

            // Log the status at most once per day
            long lastLogTime = store.getLong(StringDecoder.decode("", ""), 0L);
            if (!DateUtils2.isSameDay(lastLogTime, System.currentTimeMillis())) {
                Analytics.logEvent(StringDecoder.decode("", ""),
                    new Pair[]{new Pair<>(StringDecoder.decode("", ""), String.valueOf(status))});
                long now = System.currentTimeMillis();
                store.putLong(StringDecoder.decode("", ""), now);
            }

            // Only report to server when status actually changed
            if (status == lastStatus) return Unit.INSTANCE;

            // Status is saved here because a suspended fetch re-enters at step 1 and reads it back
            // from the continuation.
            continuation.status = status;
            continuation.label = 1;
            final NotificationFetcher notificationFetcher = new NotificationFetcher();
            result = notificationFetcher.fetchNotification(Integer.valueOf(status), continuation);
            if (result == suspended) {
                return suspended;
            }
        }
        Notification2 notification2 = (Notification2) result;
        // The status is stored as reported only when the response has flag 0. A null response,
        // null flag or any other flag keeps the old value, so the next call with the same status
        // sends it again.
        if (notification2 != null) {
            Long flag = notification2.getFlag();
            if (flag != null && flag.longValue() == 0L) {
                LocalStore.store.putInt(StringDecoder.decode("", ""), status);
            }
        }
        return Unit.INSTANCE;
    }
}
