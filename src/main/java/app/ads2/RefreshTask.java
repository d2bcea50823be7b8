/*
 * TimerTask that calls reload(true) on its AdManager on every run. The interval argument is not
 * stored.
 */
package app.ads2;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
    public final AdManager owner;

    public RefreshTask(AdManager owner, long interval) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.reload(true);
    }
}
