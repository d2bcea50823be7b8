/*
 * Supplies a CachedHeader of earthquakes, reusing the copy kept in LocalStore for up to an hour
 * and otherwise fetching through EarthquakeApi. getIxvatixList is a two-step state machine in an
 * IxvatixListContinuation: step 0 checks the cache and starts the fetch, and step 1 handles the
 * fetched header. Each usable fetch stores the header first and then its time, which restarts the
 * one-hour window.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import airquality.api.EarthquakeApi;
import app.concurrent.StringDecoder;
import app.prefs.LocalStore;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.CachedHeader;

public final class IxvatixRepository {

    @NotNull
    public static final IxvatixRepository INSTANCE;

    static {
        IxvatixRepository ixvatixRepository = new IxvatixRepository();
        INSTANCE = ixvatixRepository;
    }

    /**
     * Returns a header, or COROUTINE_SUSPENDED while the fetch runs, or null when both the fetch
     * and the store come up empty.
     */
    public final Object getIxvatixList(@NotNull Continuation<? super CachedHeader> continuation) {
        IxvatixListContinuation ixvatixListContinuation;
        resume:
        {
            if (continuation instanceof IxvatixListContinuation) {
                ixvatixListContinuation = (IxvatixListContinuation) continuation;
                int state = ixvatixListContinuation.state;
                if ((state & Integer.MIN_VALUE) != 0) {
                    ixvatixListContinuation.state = state - Integer.MIN_VALUE;
                    break resume;
                }
            }
            ixvatixListContinuation = new IxvatixListContinuation(this, continuation);
        }
        Object result = ixvatixListContinuation.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = ixvatixListContinuation.state;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // A missing time reads as 0, so the difference is huge and a fetch follows. A time
            // saved 40 minutes earlier gives 2,400,000 ms, and the stored header is reused.
            long currentTimeMillis = System.currentTimeMillis();
            String updateTimeKey = StringDecoder.decode("", "");
            // The stored list is reused while it is at most one hour old.
            if (currentTimeMillis - LocalStore.store.getLong(updateTimeKey, 0L) <= 3600000L) {
                // the hidden keys are all empty: the time may be another value's, so a missing list is fetched
                CachedHeader cached = LocalStore.loadCachedHeader();
                // A cache hit returns without suspending, so the new continuation is never used.
                if (cached != null) {
                    return cached;
                }
            }
            // Set before the call so that a resume lands at step 1 and does not read the cache
            // again.
            ixvatixListContinuation.state = 1;
            result = new EarthquakeApi().fetchEarthquakes(ixvatixListContinuation);
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        CachedHeader cachedHeader = (CachedHeader) result;
        if (cachedHeader != null && cachedHeader.getEarthquakes() != null) {
            String dataKey = StringDecoder.decode("", "");
            LocalStore.store.putObject(cachedHeader, dataKey);
            long currentTimeMillis = System.currentTimeMillis();
            String updateTimeKey = StringDecoder.decode("", "");
            LocalStore.store.putLong(updateTimeKey, currentTimeMillis);
        } else {
            // A failed or empty fetch falls back to the stored header whatever its age, and that
            // header may be null too.
            cachedHeader = LocalStore.loadCachedHeader();
        }
        return cachedHeader;
    }
}
