/*
 * Holds the suspended state of PayRepository.getNetDefrayGoods. invokeSuspend saves the fetched
 * conditions and sets the sign bit, which getNetDefrayGoods clears so it can resume at step 1 and
 * store the result.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.seldetix.noaa.repository.PayRepository", f = "PayRepository.kt", l = 38, m = "getNetDefrayGoods")
public final class NetDefrayGoodsContinuation extends ContinuationImpl {

    public Object result;
    public int state;
    public final PayRepository outer;

    /**
     * The caller's continuation is kept as the completion that receives the final value.
     */
    public NetDefrayGoodsContinuation(PayRepository payRepository, Continuation<?> continuation) {
        super((Continuation) continuation);
        this.outer = payRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.outer.getNetDefrayGoods(this);
    }
}
