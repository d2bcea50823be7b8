package app.widget2;

import app.concurrent.StringDecoder;
import app.tts.TtsManager;

import W6.F_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import p5.p_2;

import v5.j_2;

@v5.f_2(c = "com.seldetix.noaa.appwidget.weather.WidgetWeatherTtsBaseProvider$voiceStart$2", f = "WidgetWeatherTtsBaseProvider.kt", l = {142}, m = "invokeSuspend")
public final class VoiceStartLambda extends j_2 implements Function2 {
    public int state;
    public final String text;

    public VoiceStartLambda(String str, t5.a_2<? super VoiceStartLambda> continuation) {
        super(2, (t5.a_2) continuation);
        this.text = str;
    }

    @Override
    public final t5.a_2<Unit> create(Object obj, t5.a_2<?> continuation) {
        return (t5.a_2<Unit>) (t5.a_2) new VoiceStartLambda(this.text, (t5.a_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VoiceStartLambda) (Object) create((F_2) obj, (t5.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u5.a_2 suspended = u5.a_2.COROUTINE_SUSPENDED;
        int label = this.state;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            p_2.b(obj);
        } else {
            p_2.b(obj);
            TtsManager ttsManager = TtsManager.INSTANCE;
            this.state = 1;
            if (TtsManager.INSTANCE.speak(this.text, -99999L, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
