/*
 * Suspendable block that asks TtsManager whether text-to-speech is supported and returns that
 * answer. invoke builds a fresh instance for each call through create and runs invokeSuspend on
 * it. State 0 starts the query. State 1 is the resumption after the query suspended, where the
 * resumed value becomes the result, and any other state throws.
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

@DebugMetadata(c = "com.seldetix.noaa.appwidget.weather.WidgetWeatherTtsBaseProvider$onViewCreate$isSupportTts$1", f = "WidgetWeatherTtsBaseProvider.kt", l = {113}, m = "invokeSuspend")
public final class IsSupportTtsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;

    // Throwing null raises NullPointerException, so this constructor cannot yield an instance;
    // create uses the two-argument constructor.
    public IsSupportTtsLambda() {
        super(0);
        throw null;
    }

    public IsSupportTtsLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The receiver argument is ignored, and each call gets a new instance with its own state
        // bound to the given continuation.
        return (Continuation<Unit>) (Continuation) new IsSupportTtsLambda(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope, otherwise the cast throws
        // ClassCastException.
        return ((IsSupportTtsLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        Object result;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            // On resumption, throwOnFailure rethrows if the awaited query failed. Otherwise the
            // resumed value in obj is returned as the answer.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            TtsManager ttsManager = TtsManager.INSTANCE;
            // State is advanced before the call so that, if the query suspends, the later resume
            // enters the state-1 branch.
            this.state = 1;
            result = TtsManager.INSTANCE.isSupportTTS();

            // COROUTINE_SUSPENDED is passed up so the caller suspends too. Any other value is the
            // immediate answer.
            if (result == suspended) {
                return suspended;
            }
            return result;
        }
        return obj;
    }
}
