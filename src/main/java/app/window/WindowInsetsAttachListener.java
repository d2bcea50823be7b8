/*
 * Acts once when the given view attaches to a window. It unregisters itself and gets an s0_2 for
 * the window's decor view through W_2.g. If one exists, it calls a(1) on its controller, then a(2)
 * only when applyExtra is set, and finally e(). Detaching does nothing.
 */
package app.window;

import F.W_2;
import F.s0_2;

import android.view.View;
import android.view.Window;

import org.jetbrains.annotations.NotNull;

public final class WindowInsetsAttachListener implements View.OnAttachStateChangeListener {
    public final boolean applyExtra;
    public final Window window;
    public final View view;

    public WindowInsetsAttachListener(View view, Window window, boolean applyExtra) {
        this.view = view;
        this.window = window;
        this.applyExtra = applyExtra;
    }

    @Override
    public final void onViewAttachedToWindow(@NotNull View v) {
        // The listener is removed first so later attachments of the same view do not repeat the
        // step.
        view.removeOnAttachStateChangeListener(this);
        View decorView = window.getDecorView();
        s0_2 windowInsets = W_2.g(decorView);
        if (windowInsets != null) {
            s0_2.e_2 insetsController = windowInsets.a;
            insetsController.a(1);
            if (applyExtra) {
                insetsController.a(2);
            }
            insetsController.e();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(@NotNull View v) {
    }
}
