/*
 * Coroutine body that runs OmGatherImpl.loadInt and loadOpen for one ad unit and finishes once
 * both are done, dropping their results and returning Unit. invoke builds a fresh instance through
 * create and runs invokeSuspend, which moves through states 0, 1 and 2 and reuses the scope field,
 * first for the scope and later for the second load's handle.
 */
package om.gather;

import W6.F_2;
import W6.M_2;
import W6.v0_2;

import app.concurrent.StringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@v5.f_2(c = "", f = "OmGatherImpl.kt", l = {108, 109}, m = "invokeSuspend")
public final class GatherLambda extends v5.j_2 implements Function2 {

    // Resume point: 0 means not started, 1 means waiting on the first load and 2 means waiting on
    // the second; any other value throws.
    public int state;

    public Object scope;

    public final OmGatherImpl owner;

    public final String adUnit;

    // Starts loadInt and loadOpen side by side, then waits for the first and the second in turn.
    @Override
    public final Object invokeSuspend(Object obj) {
        M_2 async2;
        u5.a_2 coroutineSingletons = u5.a_2.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw new IllegalStateException(StringDecoder.decode("", ""));
                }
                p5.p_2.b(obj);
                return Unit.INSTANCE;
            }
            async2 = (M_2) this.scope;
            p5.p_2.b(obj);
        } else {
            p5.p_2.b(obj);
            F_2 coroutineScope = (F_2) this.scope;
            v0_2 async = W6.f_2.a(coroutineScope, null, new LoadIntLambda(owner, adUnit, null), 3);
            async2 = W6.f_2.a(coroutineScope, null, new LoadOpenLambda(owner, adUnit, null), 3);
            // The second handle is kept in scope because this local is lost when the method
            // returns the suspension marker, and state 1 reads it back.
            this.scope = async2;
            this.state = 1;
            if (async.D(this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Cleared so the handle is not kept alive while the body waits on the second load.
        this.scope = null;
        this.state = 2;
        if (async2.s(this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }

    public GatherLambda(OmGatherImpl owner, String adUnit, t5.a_2 completion) {
        super(2, completion);
        this.owner = owner;
        this.adUnit = adUnit;
    }

    @Override
    public final t5.a_2<Unit> create(Object obj, t5.a_2<?> completion) {
        GatherLambda lambda = new GatherLambda(this.owner, this.adUnit, completion);
        lambda.scope = obj;
        return (t5.a_2<Unit>) (t5.a_2) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GatherLambda) (Object) create((F_2) obj, (t5.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
