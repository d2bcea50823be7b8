/*
 * Hands out one shared MMKV store, created lazily under a class-wide lock with double-checked
 * locking. Before the store is first opened, MMKV is initialized with the context held in
 * SdkInitializer.appContext, if one is set.
 */
package app.ads2;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * 懒加载的 MMKV 实例；首次使用时按需初始化 MMKV。
 */
public final class MmkvHolder {
    /**
     * Volatile so the unlocked null check sees a store published inside the lock.
     */
    public static volatile MMKV database;
    @NotNull
    public static final MmkvHolder INSTANCE = new MmkvHolder();
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static MMKV getDatabase() {
        if (database == null) {
            synchronized (MmkvHolder.class) {
                // Rechecked under the lock because another thread may have opened the store while
                // this one waited.
                if (database == null) {
                    AtomicBoolean flag = initialized;
                    if (!flag.get()) {
                        Context ctx = SdkInitializer.appContext;
                        // compareAndSet lets only one caller run initialization.
                        if (ctx != null && flag.compareAndSet(false, true)) {
                            try {
                                MMKV.initialize(ctx);
                            } catch (Throwable e) {
                                // An initialization failure is swallowed and the flag is cleared,
                                // but the store is still opened below.
                                flag.set(false);
                            }
                        }
                    }
                    database = MMKV.mmkvWithID("9CnHI9oXPB2TI5LpnRnq");
                }
            }
        }
        return database;
    }
}
