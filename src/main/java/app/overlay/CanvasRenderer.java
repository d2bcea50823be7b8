/*
 * Abstract hooks a renderer implements to draw an overlay, lay out a child and release resources.
 */
package app.overlay;

import android.graphics.Canvas;

import org.jetbrains.annotations.NotNull;

import app.location.DeferredAction;

public abstract class CanvasRenderer {
    public abstract void drawOverlay(Canvas canvas);

    public abstract void layoutChild(int width, int action, @NotNull DeferredAction face);

    public abstract void release();
}
