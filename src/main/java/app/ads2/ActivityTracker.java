/*
 * Keeps a shared picture of the app's activities, built from Android lifecycle callbacks. It
 * records every created activity, the subset whose class names match ad SDK packages (each with a
 * visibility flag), the currently resumed activity and a foreground flag. The callbacks only
 * update this state once the lifecycleCallbacks object is registered with the Application. The
 * single instance comes from Holder. Foreground turns on at any start and turns off only when the
 * started count reaches zero while paused is set.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Stack;

/**
 * Activity生命周期追踪器 (单例)
 * <p>
 * 用于追踪当前活跃的Activity、广告SDK的Activity、
 * 以及应用的前后台状态。
 */
public final class ActivityTracker {

    /** 当前活跃的前台Activity (WeakReference防泄漏) */
    public WeakReference resumedActivityRef;
    /** 所有存活Activity列表 */
    public final Stack activities = new Stack();

    /** 广告SDK的Activity栈 */
    public final Stack adActivities = new Stack();
    /** 广告Activity状态映射表 (true=不在前台, false=已恢复) */
    public final HashMap adActivityVisible = new HashMap();


    public static boolean initialized;

    /**
     * Set by onActivityPaused and cleared by onActivityResumed; it starts as true, so the app
     * counts as paused until the first resume arrives.
     */
    public boolean paused;
    /** 应用是否在前台 */
    public boolean foreground;
    /** 已启动的Activity计数 */
    public int startedCount = 0;
    /**
     * Has no effect until it is passed to Application.registerActivityLifecycleCallbacks;
     * activities that were already alive at that point are picked up only when they next resume.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public ActivityTracker() {
         new Handler(Looper.getMainLooper());

        paused = true;

        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
                // Added unconditionally here; onActivityResumed guards with contains, so an
                // activity that passes through both callbacks is listed once.
                ActivityTracker.this.activities.add(activity);
                if (isAdSdkActivity(activity)) {
                    ActivityTracker.this.adActivities.add(activity);
                    // Ad activities start marked as not in the foreground (true) until their first
                    // resume flips the flag to false.
                    ActivityTracker.this.adActivityVisible.put(activity, true);
                }

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts starts minus stops; during a transition between activities two can be
                // started at once, so the count can exceed one.
                ActivityTracker.this.startedCount++;
                boolean previouslyForeground = ActivityTracker.this.foreground;
                ActivityTracker.this.foreground = true;
                if (!previouslyForeground) {
                    Application application = AdSdkContext.application;
                    boolean autoDismiss = AdActivityTracker.dismissOnBackground;
                }

            }

            @Override
            public void onActivityResumed(final Activity activity) {
                ActivityTracker.this.paused = false;
                // Covers activities created before the callbacks were registered, which never
                // reached onActivityCreated.
                if (!ActivityTracker.this.activities.contains(activity)) {
                    ActivityTracker.this.activities.add(activity);
                }

                if (isAdSdkActivity(activity)) {
                    ActivityTracker.this.adActivityVisible.put(activity, false);
                }

                // The previous reference is cleared before it is replaced, so the old weak
                // reference no longer points at the previously resumed activity.
                if (ActivityTracker.this.resumedActivityRef != null) {
                    ActivityTracker.this.resumedActivityRef.clear();
                    ActivityTracker.this.resumedActivityRef = null;
                }

                ActivityTracker.this.resumedActivityRef = new WeakReference(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ActivityTracker.this.paused = true;
                // The resumed reference is dropped on every pause, so it is non-null only between
                // a resume and the next pause.
                if (ActivityTracker.this.resumedActivityRef != null) {
                    ActivityTracker.this.resumedActivityRef.clear();
                }

                if (isAdSdkActivity(activity)) {
                    ActivityTracker.this.adActivityVisible.put(activity, true);
                }

                ActivityTracker.this.resumedActivityRef = null;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                --ActivityTracker.this.startedCount;
                // Clamped at zero because a stop can arrive for an activity whose start came
                // before registration and was never counted.
                if (ActivityTracker.this.startedCount < 0) {
                    ActivityTracker.this.startedCount = 0;
                }

                // Example: starting A and B gives 2; stopping A leaves 1 and the app stays in the
                // foreground; stopping B gives 0 and, since B was paused first, foreground becomes
                // false.
                if (ActivityTracker.this.startedCount == 0 && ActivityTracker.this.foreground && ActivityTracker.this.paused) {
                    ActivityTracker.this.foreground = false;
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes the activity from all three collections, so destroyed activities are not
                // kept by the stacks or the map.
                ActivityTracker.this.activities.remove(activity);
                ActivityTracker.this.adActivities.remove(activity);
                ActivityTracker.this.adActivityVisible.remove(activity);
            }

            // Matches by substring on the fully qualified class name, so any class inside the
            // listed packages counts as an ad activity; only activities that match are added to
            // adActivities and adActivityVisible.
            public static boolean isAdSdkActivity(Activity activity) {
                String name = activity.getClass().getName();
                return name.contains("com.google.android.gms.ads") || name.contains("com.facebook.ads") || name.contains("com.bytedance.sdk.openadsdk.activity") || name.contains("com.anythink.basead.ui") || name.contains("com.anythink.expressad.reward.player") || name.contains("sg.bigo.ads.api") || name.contains("com.mbridge.msdk.activity") || name.contains("com.mbridge.msdk.reward.player") || name.contains("com.tradplus.ads.mgr.interstitial.views") || name.contains("com.tp.adx.sdk.ui") || name.contains("com.vungle.ads.internal.ui") || name.contains("com.applovin.adview") || name.contains("com.unity3d.services.ads.adunit") || name.contains("com.unity3d.ads.adplayer") || name.contains("com.inmobi.ads.rendering") || name.contains("com.yandex.mobile.ads.common") || name.contains("com.chartboost.sdk") || name.contains("com.chartboost_helium.sdk") || name.contains("com.amazon.aps.ads.activity") || name.contains("com.appnext.ads.interstitial") || name.contains("com.appnext.ads.fullscreen") || name.contains("com.ironsource.sdk.controller") || name.contains("com.explorestack.iab") || name.contains("com.my.target.common") || name.contains("com.smaato.sdk") || name.contains("com.startapp.sdk") || name.contains("com.tapjoy.TJAdUnitActivity") || name.contains("com.tapjoy.TJContentActivity") || name.contains("com.fyber.inneractive.sdk.activities");
            }
        };
    }


    /**
     * A narrower, null-safe check than isAdSdkActivity: it tests only the first two package
     * prefixes of that list and returns false for null.
     */
    public static boolean isAdActivity(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            String name = activity.getClass().getName();
            return name.contains("com.google.android.gms.ads") || name.contains("com.facebook.ads");
        }
    }

    /**
     * 单例持有者
     */
    public static final class Holder {
        /**
         * Created the first time Holder is accessed; JVM class initialization makes this run once,
         * even with concurrent callers.
         */
        public static final ActivityTracker INSTANCE = new ActivityTracker();
    }
}
