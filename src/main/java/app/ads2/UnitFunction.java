/*
 * A no-argument function that does nothing and returns Unit, for callers that need a Function0.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitFunction implements Function0 {
    public UnitFunction() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
