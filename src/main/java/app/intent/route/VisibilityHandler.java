/*
 * Callback that ignores its argument and calls RatingState.prompt only when built with visible
 * true; it returns Unit either way.
 */
package app.intent.route;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VisibilityHandler implements Function1 {
    public final boolean visible;

    public VisibilityHandler(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.visible) {
            RatingState.prompt();
        }

        return Unit.INSTANCE;
    }
}
