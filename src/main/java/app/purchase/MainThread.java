package app.purchase;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, where store answers are handed to their listeners. */
public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
