/*
 * A suspend block that hands one error code and message to a session's event listener as an
 * AdError2. create copies the captured session, code and message into a fresh instance tied to the
 * given continuation. invoke runs that copy once with Unit.
 */
package app.ads2;

import adlistener.AdCallback;
import admodel.AdError2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportErrorAction extends v5.j_2 implements Function2 {
    public final AdSession3 session;
    public final int code;
    public final String message;

    public ReportErrorAction(AdSession3 adSession3, int i, String str, t5.a_2 continuation) {
        super(2, continuation);
        this.session = adSession3;
        this.code = i;
        this.message = str;
    }

    @Override
    public final t5.a_2<Unit> create(Object obj, t5.a_2<?> continuation) {
        int i = this.code;
        String str = this.message;
        return (t5.a_2<Unit>) (t5.a_2) new ReportErrorAction(this.session, i, str, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportErrorAction) (Object) create((W6.F_2) obj, (t5.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u5.a_2 coroutineSingletons = u5.a_2.COROUTINE_SUSPENDED;
        p5.p_2.b(obj);
        AdCallback adCallback = this.session.eventListener;
        // A session without an event listener drops the error. The block returns Unit either way
        // and never suspends.
        if (adCallback != null) {
            adCallback.onError(new AdError2(this.code, this.message));
        }
        return Unit.INSTANCE;
    }
}
