/*
 * Waits until NotificationHelper allows full-screen intents, checking once a second. As soon as it
 * does, it starts the stored launcher's activity class in a new task from the application context,
 * then finishes. It runs as a suspendable lambda: invoke makes a fresh copy through create and
 * runs it. The first step always waits one second before the first check, and each later wait
 * resumes into the same loop.
 */
package app.alert;

import android.content.Context;
import android.content.Intent;

import app.concurrent.StringDecoder;
import app.mvi.BaseLocaleActivity;

import com.seldetix.noaa.MyApplication;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

@DebugMetadata(c = "", f = "AndroidFullPermissionLauncher.kt", l = 127, m = "invokeSuspend")
public final class LaunchActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseLocaleActivity $launcher;
    public int label;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((LaunchActivityCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LaunchActivityCoroutine(this.$launcher, (Continuation<? super LaunchActivityCoroutine>) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        // label 1 means resuming after a delay and falls through to the check loop like the first
        // run; any other label is illegal.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            this.label = 1;
            // The first check happens only after one full second has passed.
            if (DelayKt.delay(1000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Check once a second until full-screen intents are allowed, then start the launcher activity again
        do {
            NotificationHelper.INSTANCE.getClass();
            if (NotificationHelper.INSTANCE.canUseFullScreenIntent()) {
                try {
                    Context instance = MyApplication.getAppContext();
                    // 268435456 = Intent.FLAG_ACTIVITY_NEW_TASK
                    Intent addFlags = new Intent(MyApplication.getAppContext(), this.$launcher.getClass()).addFlags(268435456);
                    // Starting an activity from the application context requires the new-task flag
                    // added above.
                    MyApplication.getAppContext().startActivity(addFlags);
                } catch (Exception unused) {
                }
                // Reached whether or not startActivity threw, so the launch is tried at most once
                // per run.
                return Unit.INSTANCE;
            }
            this.label = 1;
        } while (DelayKt.delay(1000L, this) != coroutineSingletons);
        return coroutineSingletons;
    }

    public LaunchActivityCoroutine(BaseLocaleActivity baseLocaleActivity, Continuation continuation) {
        super(2, continuation);
        this.$launcher = baseLocaleActivity;
    }
}
