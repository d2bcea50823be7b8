/*
 * Forwards SDK init results to AdCache2.setInitResult: success as true with an empty message,
 * failure as false with the given message.
 */
package app.ads2;

// SDK init callback
public final class InitCallbackImpl implements InitCallback {
    public final AdCache2 adCache;

    public InitCallbackImpl(AdCache2 cache) {
        this.adCache = cache;
    }

    @Override
    public final void onInitFailed(String message) {
        this.adCache.setInitResult(false, message);
    }

    @Override
    public final void onInitSuccess() {
        this.adCache.setInitResult(true, "");
    }
}
