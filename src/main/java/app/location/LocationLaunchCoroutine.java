package app.location;

import W6.F_2;

import app.concurrent.StringDecoder;

import dialog.BaseBindingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import p5.p_2;

@v5.f_2(
        c = "",
        f = "LocationServiceLauncher.kt",
        l = 34,
        m = "invokeSuspend"
)
public final class LocationLaunchCoroutine extends v5.j_2 implements Function2 {
    public int label;
    public final LocationLauncher launcher;


    public LocationLaunchCoroutine(LocationLauncher launcher, t5.a_2<? super LocationLaunchCoroutine> completion) {
        super(2, (t5.a_2) completion);
        this.launcher = launcher;
    }

    @Override
    public final t5.a_2<Unit> create(Object value, t5.a_2<?> completion) {
        return (t5.a_2<Unit>) (t5.a_2) (new LocationLaunchCoroutine(this.launcher, (t5.a_2) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LocationLaunchCoroutine) (Object) this.create((F_2) p1, (t5.a_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = u5.a_2.COROUTINE_SUSPENDED;
        boolean located;
        switch (this.label) {
            case 0:
                p_2.b(result);
                this.label = 1;
                Object fetched = LocationCenter.fetchLocation(this);
                if (fetched == suspended) {
                    return suspended;
                }

                located = (Boolean) fetched;
                break;
            case 1:
                p_2.b(result);
                located = (Boolean) result;
                break;
            default:
                throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        if (located) {

            BaseBindingFragment dialog = this.launcher.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        return Unit.INSTANCE;
    }
}
