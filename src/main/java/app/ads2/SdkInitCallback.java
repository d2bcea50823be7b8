/*
 * Forwards the result of Pangle SDK initialisation to an InitCallback; on failure only the message
 * is passed and the error code is dropped.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public final class SdkInitCallback implements PAGSdk.PAGInitCallback {
    public final InitCallback callback;

    public SdkInitCallback(InitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void fail(int i, String str) {
        callback.onInitFailed(str);
    }

    @Override
    public final void success() {
        callback.onInitSuccess();
    }
}
