/*
 * Decides whether an event is enabled by testing the event's bit mask against a long read from a
 * replaceable supplier.
 */
package app.ads2;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import suppliers.FlagSupplier;

public final class FeatureGate {
    public static Function0 provider = new FlagSupplier(1);
    @NotNull
    public static final FeatureGate INSTANCE = new FeatureGate();


    // 对应位未被置位时返回 true
    public final boolean isEnabled(@NotNull EventName event) {

            long base = ((Number)provider.invoke()).longValue();
            // Example: supplier value 0b0100 with mask 0b0100 gives masked true, so the event is
            // disabled. Mask 0b0010 with the same value gives enabled true.
            boolean masked = (base & event.mask) != 0L;
            boolean enabled = !masked;
            return enabled;
        }

}
