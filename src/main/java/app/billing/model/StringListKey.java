/*
 * Keys a product-details request by a name and an ordered list of parts. When run as a pending
 * action, it asks the billing connection to query product details for itself. Its identity is a
 * hash computed once from the name and parts joined with decoded separators, so keys with the same
 * name and the same parts in the same order compare equal.
 */
package app.billing.model;

import app.billing.BillingManager;
import app.billing.PendingAction;
import app.concurrent.StringDecoder;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class StringListKey implements PendingAction {
    public final String name;
    public final List<String> parts;
    public final int value;

    public StringListKey(String name, List<String> parts) {
        this.name = name;
        this.parts = parts;
        StringBuilder replacement = new StringBuilder(name);
        replacement.append(StringDecoder.decode("", ""));
        // A null parts list adds nothing, so that key hashes from the name and one separator only.
        if (parts != null) {
            for (String part : parts) {
                replacement.append(part);
                replacement.append(StringDecoder.decode("", ""));
            }
        }
        this.value = replacement.toString().hashCode();
    }

    @Override
    public final void run(BillingManager.BillingConnection conn) {
        conn.queryProductDetailsAsync(this);
    }

    public void applyChange(ArrayList properties, boolean includeSubprops) {
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof StringListKey) {
            StringListKey other = (StringListKey) obj;
            // Only the cached hashes are compared; name and parts are not checked again.
            if (value != other.value) return false;
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value;
    }
}
