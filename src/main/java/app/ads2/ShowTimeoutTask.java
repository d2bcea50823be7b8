/*
 * Timer task that, when it fires, reports a show failure on its AdBean with code -20013 and a
 * show-timeout message.
 */
package app.ads2;

import java.util.TimerTask;

public final class ShowTimeoutTask extends TimerTask {
    public final AdBean owner;

    @Override
    public final void run() {
        owner.onShowFailed(-20013, "ERROR_AD_SHOW_TIME_OUT");
    }

    public ShowTimeoutTask(AdBean bean) {
        super();
        owner = bean;
    }
}
