/*
 * Suspend block that speaks a fixed text through TtsManager.speak and completes with Unit. create
 * makes a fresh instance carrying the same text for each invocation. In invokeSuspend, state 0
 * starts speaking and may suspend, state 1 is the resume once speaking has returned, and any other
 * state throws. The value returned by speak is discarded unless it signals suspension.
 */
package app.widget2;

import app.concurrent.StringDecoder;
import app.tts.TtsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(c = "com.seldetix.noaa.appwidget.weather.WidgetWeatherTtsBaseProvider$voiceStart$2", f = "WidgetWeatherTtsBaseProvider.kt", l = {142}, m = "invokeSuspend")
public final class VoiceStartLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    // Captured once and copied into every instance made by create.
    public final String text;

    public VoiceStartLambda(String str, Continuation<? super VoiceStartLambda> continuation) {
        super(2, (Continuation) continuation);
        this.text = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new VoiceStartLambda(this.text, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VoiceStartLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            // After resumption, a failed speak call is rethrown here. Otherwise the block finishes
            // with Unit.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            TtsManager ttsManager = TtsManager.INSTANCE;
            // The state is set before speak so that a suspension resumes in the state-1 branch.
            this.state = 1;
            if (TtsManager.INSTANCE.speak(this.text, -99999L, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
