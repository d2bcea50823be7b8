/*
 * Reacts to a network becoming available by queueing a RetryTask on the shared AdRegistry
 * executor, with a 2000 delay and reason -103. Availability reported within 2 seconds of the stop
 * time given to the constructor is ignored. Otherwise the task is queued only when HttpHelper also
 * reports the network available.
 */
package app.eventlog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

import app.network.HttpHelper;

public final class NetworkRecoveryCallback extends ConnectivityManager.NetworkCallback {
    public final Context context;
    public final long lastCheckMillis;

    public NetworkRecoveryCallback(long stopTimeMillis, Context applicationContext) {
        this.lastCheckMillis = stopTimeMillis;
        this.context = applicationContext;
    }

    @Override
    public final void onAvailable(@NonNull Network network) {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, a stop time of 10,000 and a current time of 11,500 give 1,500, which is
        // under 2,000, so the callback returns.
        long timeSinceLastCheck = currentTimeMillis - this.lastCheckMillis;
        
        // Ignore availability reported within 2 seconds of the reference time
        if (timeSinceLastCheck < 2000) {
            return;
        }

        AdRegistry manager = AdRegistry.instance;
        manager.getClass();
        
        if (HttpHelper.isNetworkAvailable(this.context)) {
            RetryTask task = new RetryTask(manager, 2000, -103);
            manager.executor.execute(task);
        }
    }
}
