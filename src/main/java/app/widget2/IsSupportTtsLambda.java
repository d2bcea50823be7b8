package app.widget2;

import app.concurrent.StringDecoder;
import app.tts.TtsManager;

import W6.F_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import p5.p_2;

import v5.j_2;

@v5.f_2(c = "com.seldetix.noaa.appwidget.weather.WidgetWeatherTtsBaseProvider$onViewCreate$isSupportTts$1", f = "WidgetWeatherTtsBaseProvider.kt", l = {113}, m = "invokeSuspend")
public final class IsSupportTtsLambda extends j_2 implements Function2 {
    public int state;

    public IsSupportTtsLambda() {
        super(0);
        throw null;
    }

    public IsSupportTtsLambda(int arity, t5.a_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final t5.a_2<Unit> create(Object obj, t5.a_2<?> continuation) {
        return (t5.a_2<Unit>) (t5.a_2) new IsSupportTtsLambda(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((IsSupportTtsLambda) (Object) create((F_2) obj, (t5.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u5.a_2 suspended = u5.a_2.COROUTINE_SUSPENDED;
        int label = this.state;
        Object result;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            p_2.b(obj);
        } else {
            p_2.b(obj);
            TtsManager ttsManager = TtsManager.INSTANCE;
            this.state = 1;
            result = TtsManager.isSupportTts(this);

            if (result == suspended) {
                return suspended;
            }
            return result;
        }
        return obj;
    }
}
