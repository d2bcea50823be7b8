/*
 * Provides the current conditions object, either from LocalStore when its saved time is under 30
 * minutes old or from CurrentConditionsApi. getCachedDefrayGoods makes that choice.
 * getNetDefrayGoods is a two-step state machine in a NetDefrayGoodsContinuation. It fetches, then
 * stores the response and its save time when the response has data, which starts the next
 * 30-minute window.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import airquality.api.CurrentConditionsApi;
import app.concurrent.StringDecoder;
import app.prefs.LocalStore;
import app.util3.GsonProvider;
import app.util3.MmkvStorage;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import model.CurrentConditions;

public final class PayRepository {

    @NotNull
    public static final PayRepository INSTANCE;

    static {
        PayRepository payRepository = new PayRepository();
        INSTANCE = payRepository;
    }

    /**
     * Returns the stored conditions, or whatever getNetDefrayGoods returns, including
     * COROUTINE_SUSPENDED.
     */
    public final Object getCachedDefrayGoods(@NotNull Continuation<? super CurrentConditions> continuation) {
        String updateTimeKey = StringDecoder.decode("", "");
        MmkvStorage mmkvStorage = LocalStore.store;
        // A missing time reads as 0, so the age exceeds 1,800,000 ms and a fetch follows. An age
        // of 10 minutes (600,000 ms) keeps the stored copy.
        long lastUpdate = mmkvStorage.getLong(updateTimeKey, 0L);
        // Stored goods are reused for up to 30 minutes, after that they are fetched again.
        if (System.currentTimeMillis() - lastUpdate > 1800000L) {
            // Passing the caller's continuation through makes this call suspend exactly as
            // getNetDefrayGoods does.
            return getNetDefrayGoods(continuation);
        }
        String dataKey = StringDecoder.decode("", "");
        Object cached;
        // A read or parse error is printed and gives null, with no network fallback in that case.
        try {
            String json = mmkvStorage.getString(dataKey);
            cached = GsonProvider.getGson().fromJson(json, CurrentConditions.class);
        } catch (Exception e) {
            e.printStackTrace();
            cached = null;
        }
        return (CurrentConditions) cached;
    }

    public final Object getNetDefrayGoods(Continuation<? super CurrentConditions> continuation) {
        NetDefrayGoodsContinuation netDefrayGoodsContinuation;
        resume:
        {
            if (continuation instanceof NetDefrayGoodsContinuation) {
                netDefrayGoodsContinuation = (NetDefrayGoodsContinuation) continuation;
                int state = netDefrayGoodsContinuation.state;
                if ((state & Integer.MIN_VALUE) != 0) {
                    netDefrayGoodsContinuation.state = state - Integer.MIN_VALUE;
                    break resume;
                }
            }
            netDefrayGoodsContinuation = new NetDefrayGoodsContinuation(this, continuation);
        }
        Object result = netDefrayGoodsContinuation.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = netDefrayGoodsContinuation.state;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            CurrentConditionsApi currentConditionsApi = new CurrentConditionsApi();
            // Set before the call so that a resume skips straight to storing the result.
            netDefrayGoodsContinuation.state = 1;
            result = currentConditionsApi.fetchCurrentConditions(netDefrayGoodsContinuation);
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        CurrentConditions goods = (CurrentConditions) result;
        // A null response, or one with null data, is returned but not stored, so the old save time
        // stays in place.
        if (goods != null && goods.getData() != null) {
            String dataKey = StringDecoder.decode("", "");
            MmkvStorage mmkvStorage = LocalStore.store;
            mmkvStorage.putObject(goods, dataKey);
            long currentTimeMillis = System.currentTimeMillis();
            mmkvStorage.putLong(StringDecoder.decode("", ""), currentTimeMillis);
        }
        return result;
    }
}
