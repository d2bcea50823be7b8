/*
 * Coroutine body that calls OmGatherImpl.loadInt for one ad unit and returns whatever loadInt
 * produces, and GatherLambda launches it alongside LoadOpenLambda. invoke makes a new instance
 * through create, so each run starts at state 0.
 */
package om.gather;

import W6.F_2;

import app.concurrent.StringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@v5.f_2(c = "", f = "OmGatherImpl.kt", l = 105, m = "invokeSuspend")
public final class LoadIntLambda extends v5.j_2 implements Function2 {

    public int state;

    public final OmGatherImpl owner;

    public final String adUnit;

    @Override
    public final Object invokeSuspend(Object obj) {
        u5.a_2 coroutineSingletons = u5.a_2.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            p5.p_2.b(obj);
            // State becomes 1 before the call, so if loadInt suspends and the body is resumed, the
            // second branch returns the resumed value instead of calling loadInt again.
            this.state = 1;
            obj = this.owner.loadInt(this.adUnit, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i != 1) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        } else {
            p5.p_2.b(obj);
        }
        return obj;
    }

    public LoadIntLambda(OmGatherImpl owner, String adUnit, t5.a_2 completion) {
        super(2, completion);
        this.owner = owner;
        this.adUnit = adUnit;
    }

    @Override
    public final t5.a_2<Unit> create(Object obj, t5.a_2<?> completion) {
        return (t5.a_2<Unit>) (t5.a_2) new LoadIntLambda(this.owner, this.adUnit, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadIntLambda) (Object) create((F_2) obj, (t5.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
