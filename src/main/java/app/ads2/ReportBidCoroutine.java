/*
 * Suspend block with two roles chosen by state. State 0, built from a BidOwner and an AdSession3,
 * sends OM_SUCCESS with the session's report data to the owner's load callback, if one is set.
 * State 1, built from an AdManager2, starts PriceLookupCoroutine through Launchers.startAsync in
 * the scope it was invoked with, and returns what startAsync returns instead of Unit. create and
 * invoke copy the role into a fresh instance. For state 1 the first argument, the task scope, is
 * kept in owner so that invokeSuspend can launch into it.
 */
package app.ads2;

import adcallbacks.AdLoadCallback;
import adconfig.AdErrorType;
import continuations.Continuation2;
import coroutineimpl.SuspendingBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import results.ResultSupport;
import suspension.CoroutineState;
import tasks.Launchers;
import tasks.TaskScope;

public final class ReportBidCoroutine extends SuspendingBlock implements Function2 {
    public final Object ad;
    public final int state;
    /**
     * For state 0 this is the BidOwner whose callback is notified. For state 1 it is the TaskScope
     * passed to create or invoke, and it is set after construction, which is why the field is not
     * final.
     */
    public Object owner;

    public ReportBidCoroutine(AdManager2 adManager2, Continuation2 completion) {
        super(2, completion);
        this.state = 1;
        this.ad = adManager2;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        switch (this.state) {
            case 0:
                return new ReportBidCoroutine((BidOwner) this.owner, (AdSession3) this.ad, continuation);
            default:
                ReportBidCoroutine reportBidCoroutine = new ReportBidCoroutine((AdManager2) this.ad, continuation);
                // Storing obj is what lets invokeSuspend find the scope; without it owner would be
                // null at launch time.
                reportBidCoroutine.owner = obj;
                return reportBidCoroutine;
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.state) {
            case 0:
                TaskScope taskScope = (TaskScope) obj;
                Continuation2 continuation = (Continuation2) obj2;
                return new ReportBidCoroutine((BidOwner) this.owner, (AdSession3) this.ad, continuation).invokeSuspend(Unit.INSTANCE);
            default:
                TaskScope taskScope2 = (TaskScope) obj;
                Continuation2 continuation2 = (Continuation2) obj2;
                ReportBidCoroutine reportBidCoroutine = new ReportBidCoroutine((AdManager2) this.ad, continuation2);
                reportBidCoroutine.owner = obj;
                return reportBidCoroutine.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.state) {
            case 0:
                CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
                ResultSupport.throwOnFailure(obj);
                AdLoadCallback adLoadCallback = ((BidOwner) this.owner).request.loadCallback;
                // A missing callback is skipped, and the block still ends with Unit.
                if (adLoadCallback != null) {
                    adLoadCallback.onEvent(AdErrorType.OM_SUCCESS, ((AdSession3) this.ad).reportData);
                    break;
                }
                break;
            default:
                CoroutineState coroutineState2 = CoroutineState.COROUTINE_SUSPENDED;
                ResultSupport.throwOnFailure(obj);
                TaskScope taskScope = (TaskScope) this.owner;
                // The switch returns here directly, so the result of startAsync, not Unit, is the
                // block's result.
                return Launchers.startAsync(taskScope, null, new PriceLookupCoroutine((AdManager2) this.ad, null), 3);
        }
        return Unit.INSTANCE;
    }

    public ReportBidCoroutine(BidOwner bidOwner, AdSession3 adSession3, Continuation2 continuation) {
        super(2, continuation);
        this.state = 0;
        this.owner = bidOwner;
        this.ad = adSession3;
    }
}
