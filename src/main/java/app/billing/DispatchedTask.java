package app.billing;

import android.content.Context;

import app.adid.AdIdProvider;
import store.PrefsStore;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** Background tasks that the app dispatches by kind. */
public final class DispatchedTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchedTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: {
                // Reads the advertising id from Play services, keeps a valid one and hands the
                // result (null when there is none) to the provider's waiting callbacks.
                AdIdProvider provider = (AdIdProvider) target;
                Context context = (Context) argument;
                String adid = null;
                try {
                    adid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Throwable ignored) {
                }
                if (AdIdProvider.isValidAdid(adid)) {
                    PrefsStore.putString("identity_android_adid", adid);
                    provider.adid = adid;
                } else {
                    adid = null;
                }
                provider.notifyCallbacks(adid);
                break;
            }
            default:
                break;
        }
    }
}
