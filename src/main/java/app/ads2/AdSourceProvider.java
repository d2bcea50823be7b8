/*
 * Looks up ad data for an input, platform and ad type, after setup through init, setPlacement and
 * setDebug.
 */
package app.ads2;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface AdSourceProvider {
    public AdData findAdSource(@NotNull Object input, @NotNull AdPlatform format, @NotNull AdType adType);

    public void init(@NotNull Context context);

    public void setPlacement(@NotNull String placement);

    public void setDebug(boolean debug);
}
