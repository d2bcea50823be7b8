/*
 * A single shared AdManagerBase, built with the value 4. For each key it creates an
 * InterstitialLoaderFactory bound to AdNetworkRegistry.channelD.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class DefaultDispatcher extends AdManagerBase {
    @NotNull
    public static final DefaultDispatcher instance = new DefaultDispatcher(4);

    @Override // app.ads2.AdManagerBase
    public final AdLoader createInstance(String str) {
        return new InterstitialLoaderFactory(str, AdNetworkRegistry.channelD);
    }

    public DefaultDispatcher(int i) {
        super(i);
    }
}
