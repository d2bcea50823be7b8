/*
 * Forwards a result to a target chosen by an integer kind.
 */
package app.billing;

import app.callback.ResultCallback;

import app.purchase.ListConsumer;

import java.util.List;

public final class SwitchCallback implements ResultCallback {
    public final Object target;
    public final int kind;

    public SwitchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object result) {
        // Only kind 0 is handled, passing the result as a List to a ListConsumer; any other kind
        // drops the result.
        switch(kind) {
            case 0:
                List tokens = (List) result;
                ((ListConsumer)target).accept(tokens);
                break;
        }
    }
}
