/*
 * Turns a Boolean callback into a single resume of a waiting continuation. The AtomicBoolean
 * passed in decides which delivery wins, so callbacks built with the same flag resume at most once
 * between them.
 */
package om.gather;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResumeOnceCallback implements Function1 {

    public final AtomicBoolean resumed;

    public final W6.j_2 continuation;

    @Override
    public final Object invoke(Object obj) {
        // A null argument throws on unboxing, and a value that is not a Boolean throws on the
        // cast.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // Only the first result resumes the continuation; later ones are ignored.
        if (resumed.compareAndSet(false, true)) {
            p5.o_2.a_2 resultCompanion = p5.o_2.u;
            continuation.resumeWith(Boolean.valueOf(booleanValue));
        }
        return Unit.INSTANCE;
    }

    public ResumeOnceCallback(AtomicBoolean atomicBoolean, W6.j_2 resultContinuation) {
        this.resumed = atomicBoolean;
        this.continuation = resultContinuation;
    }
}
