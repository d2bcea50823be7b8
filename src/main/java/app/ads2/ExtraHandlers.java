/*
 * A mutable pair of handler slots, both null until callers assign them.
 */
package app.ads2;

import com.mbridge.msdk.out.BaseExtraInterfaceForHandler;

public final class ExtraHandlers {
    public BaseExtraInterfaceForHandler primaryHandler;
    public BaseExtraInterfaceForHandler secondaryHandler;

    public ExtraHandlers() {
    }
}
