/*
 * A suspension frame for AdManager.fetch: on resumption it stores the result and calls fetch again
 * with itself, passing false, so the method can continue from the state held in label. The owner
 * field is not touched here.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class AdLoadContinuation2 extends ContinuationImpl2 {

    public final AdManager adLoader;
    public AdManager owner;
    public int label;
    public Object result;

    public AdLoadContinuation2(AdManager adLoader, ContinuationImpl2 continuation) {
        super(continuation);
        this.adLoader = adLoader;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the sign bit of label, which the re-entered fetch can test to tell a resumption
        // from a first call.
        this.label |= Integer.MIN_VALUE;
        return AdManager.fetch(adLoader, false, this);
    }
}
