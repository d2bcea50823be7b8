/*
 * Sends one forecast notification for a ChatTarget, run as a suspendable lambda. It first finds
 * the AlertSender whose subscription is that exact target, searching PushCenter's channels and
 * then the tasks from createTasks. If no sender matches, or the sender is not a channel and no
 * Place was given, it ends quietly. Otherwise it hands the sender, Place, forecast and the
 * application's readiness to PushCenter.sendNotification and suspends there when that call
 * suspends.
 */
package app.alert;

import app.concurrent.StringDecoder;
import app.weather.ForecastResponse;
import app.weather.Place;

import com.seldetix.noaa.MyApplication;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "", f = "PushCenter.kt", l = 394, m = "invokeSuspend")
public final class CityQueueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ForecastResponse $rep;
    public final Place $queue;
    public final ChatTarget $target;
    public int label;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((CityQueueCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // create copies the captured target, Place and forecast into a new instance tied to the
        // given completion; the scope argument is not kept.
        ChatTarget sidebarAdapter = this.$target;
        Place place = this.$queue;
        ForecastResponse forecastResponse = this.$rep;
        return (Continuation<Unit>) (Continuation) new CityQueueCoroutine(sidebarAdapter, place, forecastResponse, (Continuation<? super CityQueueCoroutine>) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // label 0 is the first run; 1 means resuming after sendNotification suspended, and only a
        // failure in its result is checked; any other value is an illegal state.
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            // Look for the push of this target among the channels first, then among all tasks
            AlertSender alertSender = null;
            Iterator<?> it = PushCenter.INSTANCE.getChannels().iterator();
            while (it.hasNext()) {
                AlertSender candidate = (AlertSender) it.next();
                // Matches by reference identity rather than equals, so only the exact ChatTarget
                // instance counts.
                if (candidate.getSubscription() == this.$target) {
                    alertSender = candidate;
                    break;
                }
            }
            if (alertSender == null) {
                PushCenter pushCenter = PushCenter.INSTANCE;
                // The task list is read only when no channel matched, so a sender found here was
                // not found among the channels.
                ListIterator<?> listIterator = pushCenter.createTasks().listIterator(0);
                while (listIterator.hasNext()) {
                    AlertSender candidate = (AlertSender) listIterator.next();
                    if (candidate.getSubscription() == this.$target) {
                        alertSender = candidate;
                        break;
                    }
                }
                // No sender for the target in either list, so the coroutine ends without
                // notifying.
                if (alertSender == null) {
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    Objects.toString(this.$target);
                    return Unit.INSTANCE;
                }
            }
            // A sender outside the channels can only go on when a Place is supplied; without one
            // the coroutine ends here.
            if (!PushCenter.INSTANCE.getChannels().contains(alertSender) && this.$queue == null) {
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                return Unit.INSTANCE;
            }
            PushCenter pushCenter2 = PushCenter.INSTANCE;
            boolean ready = MyApplication.Companion.isReady();
            // label is set before the call so that a later resume takes the label 1 branch instead
            // of searching again.
            this.label = 1;
            // COROUTINE_SUSPENDED means sendNotification will resume this object later, so it is
            // passed straight up.
            if (pushCenter2.sendNotification(alertSender, this.$queue, this.$rep, ready, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }

    public CityQueueCoroutine(ChatTarget sidebarAdapter, Place place, ForecastResponse forecastResponse, Continuation<? super CityQueueCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$target = sidebarAdapter;
        this.$queue = place;
        this.$rep = forecastResponse;
    }
}
