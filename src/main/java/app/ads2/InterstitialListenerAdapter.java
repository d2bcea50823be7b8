/*
 * Bridges TradPlus interstitial events and internal load and bid events to callbacks. Which
 * objects sit in target and callback depends on the constructor used: an AdCallback with an
 * AtomicBoolean close flag (kind 0), a unit key string with an AdSdkModels3 (kind 2), or an
 * AdLoadTask with a LoadResultCallback (kind 3). Each method casts these fields to the types of
 * one form and works only on an instance built that way. Task events launch jobs on the main
 * dispatcher and update the task's session store; ad events go through the AdSdkModels3 to its
 * load limiter and listeners.
 */
package app.ads2;

import android.app.Application;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

import app.location.DeferredAction2;

public class InterstitialListenerAdapter implements InterstitialAdListener, AdEventListener2 {

    // 构造方式标记，决定 target / callback 中保存的对象类型
    public final int kind;
    /**
     * AdCallback for kind 0, unit key String for kind 2, AdLoadTask for kind 3, null for kind 1.
     */
    public Object target;
    /**
     * AtomicBoolean close flag for kind 0, AdSdkModels3 for kind 2, LoadResultCallback for kind 3.
     */
    public Object callback;

    // 构造方法
    public InterstitialListenerAdapter() {
        // Both fields stay null, so the null-checked notify methods do nothing on this instance.
        this.kind = 1;
    }

    /**
     * The config argument is not stored.
     */
    public InterstitialListenerAdapter(AdLoadTask task, LoadResultCallback resultCallback, AdSdkModels.AdConfigSet config) {
        this.kind = 3;
        this.target = task;
        this.callback = resultCallback;
    }

    public InterstitialListenerAdapter(String searchKey, AdSdkModels3 adapter) {
        this.kind = 2;
        this.target = searchKey;
        this.callback = adapter;
    }

    public InterstitialListenerAdapter(AdCallback adCallback) {
        this.kind = 0;
        this.target = adCallback;
        // Starts false; closeOnce flips it so onClosed fires only once.
        this.callback = new AtomicBoolean(false);
    }

    // 用户点击
    @Override
    public void onAdClicked(TPAdInfo info) {
        ((AdSdkModels3) this.callback).notifyClick();
    }

    // 广告关闭
    @Override
    public void onAdClosed(TPAdInfo info) {
        ((AdSdkModels3) this.callback).closeOnce(0);
    }

    // 广告加载失败
    @Override
    public void onAdFailed(TPAdError error) {
        // A null error is reported as code 0 with a null message.
        int code = 0;
        String message = null;
          if (error != null) {
             code = error.getErrorCode();
             message = error.getErrorMsg();
          }
           ((AdSdkModels3) this.callback).reportError(code,message);
    }

    // 广告展示
    @Override
    public void onAdImpression(TPAdInfo info) {
       // Drops the cached ad and records the impression with the limiter before tracking, then
       // derives a price from the adapter's bid price and the info, reports it and applies it.
       AdSdkModels3 adapter = (AdSdkModels3) this.callback;
       adapter.discardCachedAd();
       adapter.loadLimiter.recordImpression();
       adapter.trackImpression();
       PriceInfo adLoader = AdConfigReader.INSTANCE.parsePriceInfo(adapter.bidPrice,info);
       adapter.listenerHolder.reportNativePrice(adLoader.price, info);
       adapter.applyPrice(adLoader);
    }

    // 广告加载完成
    @Override
    public void onAdLoaded(TPAdInfo info) {
        // Registry entry 22, when it is the Pangle initializer, lists unit keys already active; a
        // key already present is failed with -10009 and nothing else runs.
        AdNetworkAdapter  validator = AdNetworkRegistry.INSTANCE.getAdapter(22);
        AdSdkModels3 adapter = (AdSdkModels3) this.callback;
        if (validator instanceof PangleSdkInitializer) {
            if (((PangleSdkInitializer) validator).activeKeys.contains((String) this.target)) {
                adapter.reportError(-10009,"ERROR_LOAD_TWICE_ERROR");
                return;
            }
        }
        String adSourceId = info != null ? info.adSourceId : null;
        // With no ad source id, the adapter's own target is told it loaded with its source tag,
        // then the adapter stops and reports error 3.
        if (adSourceId == null || adSourceId.length() == 0) {
            String message = adapter.sourceTag;
            ((AdCallback) adapter.target).onLoaded(message);
            adapter.onStop();
            adapter.reportError(3,"load failed custom");
            return;
        }
        AdNetworkAdapter  validator2 = AdNetworkRegistry.INSTANCE.getAdapter(22);
        if (validator2 instanceof PangleSdkInitializer) {
            ((PangleSdkInitializer) validator2).activeKeys.add(adapter.unitId);
        }
        // The bid price is reported with the placement id before the load is handed to the
        // limiter, with a DeferredAction2 on the adapter passed as the final argument.
        double bidPrice = AdSdkModels3.extractBidPrice(adapter,info);
        adapter.listenerHolder.reportLoadPrice(adapter.placementId, info, bidPrice);
        String payload = adapter.payload;
        String sourceTag = adapter.sourceTag;
        DeferredAction2 action = new DeferredAction2(adapter, 2);
        adapter.loadLimiter.submitLoad((String) this.target,payload,info,sourceTag,bidPrice,adapter,action);
    }

    // 广告播放结束
    @Override
    public void onAdVideoEnd(TPAdInfo info) {
        // ignore
    }

    // 广告视频播放出错
    @Override
    public void onAdVideoError(TPAdInfo info, TPAdError error) {
        AdSdkModels3 adapter = (AdSdkModels3) this.callback;
        adapter.discardCachedAd();
        int code = 0;
        String message = null;
        if (error != null) {
            code = error.getErrorCode();
            message = error.getErrorMsg();
        }
        adapter.reportVideoError(code, message);
    }

    // 广告播放开始
    @Override
    public void onAdVideoStart(TPAdInfo info) {
       // ignore
    }

    /**
     * Reports a price of 0 through notifyPrice.
     */
    public static void notifyZeroPrice(InterstitialListenerAdapter adapter) {
        adapter.notifyPrice(0.0);
    }

    private final void onPriceIgnored(double price) {}

    private final void onBidPriceIgnored(double price, int precision) {}

    private final void onMessageIgnored(String message) {}

    @Override
    public void reportRevenue(double revenue) {
        // Revenue reaches the AdCallback only for kind 0 with a non-null target; all other kinds
        // drop it.
        switch (kind) {
            case 0: {
                AdCallback adCallback = (AdCallback) this.target;
                if (adCallback != null) {
                    adCallback.onRevenue(revenue);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onBidRequested(AdSdkModels.AdConfigSet config) {
        AdManager manager = ((AdLoadTask) this.target).manager;
        // A BidRequestJob is launched only when the manager is enabled and auto-loading and the
        // config is platform 20 with format 4.
        if (manager.enabled && manager.autoLoad && config != null && config.platform == 20 && config.format == 4) {
            AppScope scope = AppScope.instance;
            SchedulerDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
            CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, null, new BidRequestJob((AdLoadTask) this.target, null, 3), 2);
        }
    }

    @Override
    public void onProgress(int value) {}

    @Override
    public void onDebug(String message) {}

    @Override
    public void onBidFailed(int code, AdSdkModels.AdConfigSet config, String message) {
        AdManager manager = ((AdLoadTask) this.target).manager;
        boolean enabled = manager.enabled;
        AppScope scope = AppScope.instance;
        // Platform 20 with format 4 launches a BidRetryJob; platform 22 with any format launches a
        // BidFailureJob; the platforms differ, so one call launches at most one job.
        if (enabled && manager.autoLoad && config != null && config.platform == 20 && config.format == 4) {
            SchedulerDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
            CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, null, new BidRetryJob((AdLoadTask) this.target, null, 1), 2);
        }
        AdManager manager2 = ((AdLoadTask) this.target).manager;
        if (manager2.enabled && manager2.autoLoad && config != null && config.platform == 22) {
            SchedulerDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
            CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, null, new BidFailureJob((AdLoadTask) this.target, null, 2), 2);
        }
    }

    // 用户点击
    public void notifyClick() {
        if (this instanceof FullScreenAdapter) {
            boolean showing = FullScreenState.showing;
            Application application = AdSdkContext.application;
        }
        ((AdCallback) this.target).onAdClicked();
    }

    @Override
    public void onSessionReady(AdSession3 session) {
        // Stores the session under the task's slot key only when no session with this config id is
        // held yet, which avoids duplicates.
        String id = session.config.id;
        AdLoadTask task = (AdLoadTask) this.target;
        if (!task.containsSession(id)) {
            task.sessionStore.put(task.slotKey, session);
        }
    }

    @Override
    public void onSessionExpired(AdSession3 session) {
        AdSdkModels.AdConfigSet config = session.config;
        List entries = SessionRegistry.entries;
        // Frees the registry slot for this session's ad unit and format.
        SessionRegistry.release(config.adUnit, config.format);
    }

    public void reportError(int code, String message) {
        // Null-checked, so on a no-arg instance this does nothing.
        AdCallback adCallback = (AdCallback) this.target;
        if (adCallback != null) {
            adCallback.onError(code, message);
        }
    }

    @Override
    public void onAdRendered(AdSession3 session, AdSdkModels.AdConfigSet config, int code, String message) {
        // A null message is passed on as "".
        String errorMessage = message == null ? "" : message;
        AdLoadTask task = (AdLoadTask) this.target;
        // Launches the failure job, refreshes the store and reports an INTERNAL bid loss when a
        // bid listener exists; any error is printed and swallowed, so the FALSE result below is
        // always delivered.
        try {
            AppScope scope = AppScope.instance;
            SchedulerDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
            CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, null, new LoadFailureJob(task, session, code, errorMessage, null), 2);
            task.sessionStore.notifyChanged();
            AdSdkModels.AdConfigSet sessionConfig = session.config;
            AdConfig2 bidConfig = sessionConfig.bidConfig;
            if (bidConfig != null) {
                BidListener listener = bidConfig.listener;
                if (listener != null) {
                    listener.onBidLoss(sessionConfig, null, LossReason.INTERNAL);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ((LoadResultCallback) this.callback).invoke(Boolean.FALSE);
    }

    @Override
    public void onAdLoaded2(AdSession3 session, AdSdkModels.AdConfigSet config) {
        AdLoadTask task = (AdLoadTask) this.target;
        LoadResultCallback resultCallback = (LoadResultCallback) this.callback;
        // Adds the session if absent, launches the success job, marks the manager loaded and
        // refreshes the store before reporting TRUE; any error falls back to FALSE, including one
        // thrown by the TRUE call itself.
        try {
            if (!task.containsSession(session.config.id)) {
                task.sessionStore.put(task.slotKey, session);
            }
            AppScope scope = AppScope.instance;
            SchedulerDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
            CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, null, new LoadSuccessJob(task, session, null), 2);
            task.manager.loaded = true;
            task.sessionStore.notifyChanged();
            resultCallback.invoke(Boolean.TRUE);
        } catch (Throwable e) {
            resultCallback.invoke(Boolean.FALSE);
        }
    }

    @Override
    public void onSessionStarted(AdSession3 session) {}

    @Override
    public void onSessionBid(AdSession3 session, AdSdkModels.AdConfigSet config) {
        AdManager manager = ((AdLoadTask) this.target).manager;
        // Platform 22 configs of any format launch a SessionBidJob when the manager is enabled and
        // auto-loading.
        if (manager.enabled && manager.autoLoad && config != null && config.platform == 22) {
            AppScope scope = AppScope.instance;
            SchedulerDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
            CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, null, new SessionBidJob((AdLoadTask) this.target, null), 2);
        }
    }

    /**
     * Not null-checked; target must hold an AdCallback.
     */
    public void applyPrice(@NotNull PriceInfo priceInfo) {
        ((AdCallback) this.target).onPriceInfo(priceInfo);
    }

    public void notifyReady() {
        AdCallback adCallback = (AdCallback) this.target;
        if (adCallback != null) {
            adCallback.onReady();
        }
    }

    public void notifyPrice(double price) {
        AdCallback adCallback = (AdCallback) this.target;
        if (adCallback != null) {
            adCallback.onPrice(price);
        }
    }

    // 只通知一次关闭
    public void closeOnce(int reason) {
        // The first call sets the flag, resets full-screen state for FullScreenAdapter instances
        // and passes the reason to onClosed; later calls return at once.
        AtomicBoolean closed = (AtomicBoolean) this.callback;
        if (closed.get()) {
            return;
        }
        closed.set(true);
        if (this instanceof FullScreenAdapter) {
            FullScreenState.reset();
        }
        ((AdCallback) this.target).onClosed(reason);
    }

    public void reportVideoError(int code, String message) {
        AdCallback adCallback = (AdCallback) this.target;
        if (adCallback != null) {
            adCallback.onVideoError(code, message);
        }
    }

    public void trackImpression() {
        // FullScreenAdapter instances also launch an ImpressionJob when the SDK is initialized;
        // onImpression is called in every case.
        if (this instanceof FullScreenAdapter) {
            boolean showing = FullScreenState.showing;
            if (AdSdkContext.isInitialized()) {
                AppScope scope = AppScope.instance;
                SchedulerDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
                CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, null, new ImpressionJob(this, null, 0), 2);
            }
        }
        ((AdCallback) this.target).onImpression();
    }

    public void notifyCode(int code) {
        AdCallback adCallback = (AdCallback) this.target;
        if (adCallback != null) {
            adCallback.onCode(code);
        }
    }

    @Override
    public void reportBidPrice(double price, int precision) {
        // Forwarded for kind 0 only, and only when target is non-null.
        switch (kind) {
            case 0: {
                AdCallback adCallback = (AdCallback) this.target;
                if (adCallback != null) {
                    adCallback.onBidPrice(price, precision);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onCurrencyPrice(double price, String currency) {}

    @Override
    public void reportMessage(String message) {
        // Messages reach the AdCallback for kind 0 only; other kinds drop them.
        switch (kind) {
            case 0: {
                AdCallback adCallback = (AdCallback) this.target;
                if (adCallback != null) {
                    adCallback.onMessage(message);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onStatus(int status) {}

    @Override
    public void onStateChanged(boolean state) {}

    @Override
    public void onEnabledChanged(boolean enabled) {}

    @Override
    public void onEvent(String name, String value) {}

    /**
     * Accepted and dropped, like the other empty listener hooks above.
     */
    @Override
    public void onSourceLoaded(String source) {}
}
