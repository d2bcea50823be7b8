/*
 * Starts the ad SDK once per process and then routes ad lookups to a parser chosen by platform.
 * init stores the application context and initializes MMKV at most once. Unless SdkState is
 * already ready, it handles any earlier init job and passes a new InitCoroutine to W6.f_2.b while
 * holding the lock on SdkState. findAdSource returns null until both the context and
 * SdkState.config exist, so init must run and the config must be loaded before lookups can
 * succeed.
 */
package app.ads2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.jetbrains.annotations.NotNull;

// Initialization and ad serving logic
@SuppressLint("StaticFieldLeak")
public final class SdkInitializer implements AdSourceProvider {

    public static Context appContext;

    @NotNull
    public static final SdkInitializer instance = new SdkInitializer();

    @Override
    public final void init(@NotNull Context context) {
        appContext = context.getApplicationContext();
        Context ctx = appContext;
        // compareAndSet lets only one caller initialize MMKV; if initialization throws, the flag
        // is reset so a later init can try again.
        if (ctx != null && MmkvHolder.initialized.compareAndSet(false, true)) {
            try {
                MMKV.initialize(ctx);
            } catch (Throwable e) {
                MmkvHolder.initialized.set(false);
            }
        }
        SdkState state = SdkState.INSTANCE;
        Context applicationContext = context.getApplicationContext();
        // Holding the SdkState lock makes the ready check, the handling of an earlier initJob and
        // the launch one step for each caller.
        synchronized (state) {
            if (SdkState.ready.get()) {
                return;
            }
            W6.v0_2 existingJob = SdkState.initJob;
            if (existingJob != null) {
                existingJob.a(null);
            }
            W6.f_2.b(W6.i0_2.n, null, null, new InitCoroutine(applicationContext, null), 3);
        }
    }

    @Override
    public final void setDebug(boolean z) {
    }

    @Override
    public final void setPlacement(@NotNull String eventName) {
        SdkState state = SdkState.INSTANCE;
    }

    @Override
    public final AdConfigParams findAdSource(@NotNull Object data, @NotNull AdPlatform format, @NotNull AdType2 requestType) {
        // Returns null before init has stored a context or while SdkState holds no config.
        if (appContext == null || SdkState.config == null) {
            return null;
        }

        p5.o_2.a_2 companion = p5.o_2.u;
        try {
            // AdPlatform ordinals 0, 1, 3 and 2 select the four parsers in this order
            switch (format.ordinal()) {
                case 0:
                    return ResponseParser.parseResult(data, requestType);
                case 1:
                    return AdResponseParser.resolveAdFromConfig(data, requestType);
                case 3:
                    return AdResponseParser.resolvePlatformAd(data, requestType);
                case 2:
                    if (data instanceof String jsonStr) {
                        return AdPlatformResolver.resolveAdapter(jsonStr, requestType);
                    }
                    return null;
                default:
                    return null;
            }
        } catch (Throwable e) {
            // A parser failure is wrapped and handed to p5.o_2.a, and the lookup returns null.
            p5.o_2.a(p5.p_2.a(e));
            return null;
        }
    }
}
