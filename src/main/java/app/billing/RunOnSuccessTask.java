/*
 * A product query task that runs a Runnable once its change is applied successfully.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

import app.billing.model.StringListKey;

public final class RunOnSuccessTask extends StringListKey {
    public final Runnable onSuccess;

    @Override
    public final void applyChange(ArrayList list, boolean success) {
        if(success) {
            onSuccess.run();
        }
    }

    public RunOnSuccessTask(String type, List partNames, Runnable onSuccess) {
        super(type, partNames);
        this.onSuccess = onSuccess;
    }
}
