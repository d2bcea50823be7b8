/*
 * Handles load, render, bid and request events for one ad request of one AdManager2. Readiness,
 * render and load events call W with Unit on the deferred of the first filter-accepted entry in
 * primaryEntries, and render and load events also do so in secondaryEntries. An empty SDK name
 * triggers a bid computation and a BidResultJob; reportBid records revenue; onAdRequested may
 * start AdShowCoroutine.
 */
package app.ads2;

import java.util.Iterator;

import app.adtypes.AdItem;

import kotlin.Unit;
import kotlinx.coroutines.GlobalScope;

// Inner: ad load status listener
public final class AdLoadListener extends AdManager2<AdBean>.BaseListener {
    /**
     * Called on every scanned entry; its result is cast to Boolean, so it must return one.
     */
    public final EntryFilter filter;
    public final AdItem request;
    public final AdManager2 manager;
    /**
     * Last value from AdManager2.computeBid, overwritten on each empty-name event.
     */
    public double duration;

    public AdLoadListener(AdManager2 mgr, EntryFilter filterFn, AdItem loadRequest) {
        mgr.super();
        this.manager = mgr;
        this.filter = filterFn;
        this.request = loadRequest;
    }

    @Override
    public final void setReady(boolean ready) {
        // A false signal does nothing; only primaryEntries is scanned here, unlike the render and
        // load callbacks.
        if(ready) {
            AdManager2.Entry entry = null;
            Iterator it = this.manager.primaryEntries.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (((Boolean) this.filter.invoke(next)).booleanValue()) {
                    entry = (AdManager2.Entry)next;
                    // Stops at the first match, so at most one entry per call is signalled.
                    break;
                }
            }
            if (entry != null) {
                Unit u = Unit.INSTANCE;
                entry.deferred.W(u);
            }
        }
    }

    @Override
    public final void notifyEventWithValue(String adSdkName, String apLimit) {
        // Acts only on a null or empty SDK name; any other name is ignored.
        if (adSdkName == null || adSdkName.length() == 0) {
            String adId = this.request.id;
            AdManager2 mgr = this.manager;
            // Short delay when a positive value was computed, long delay otherwise
            long delay = (this.duration = AdManager2.computeBid(mgr, adId, mgr.bidConfig, 4)) > 0.0 ? 100L : 3000L;
            // Example: a bid of 0.0 stores duration 0.0 and passes delay 3000, while a bid of 1.5
            // passes 100; the job also gets this listener and the request.
            W6.f_2.b(W6.G_2.a(W6.W_2.b), null, null, new BidResultJob(delay, this.manager, apLimit, this, this.request, null), 3);
        }
    }

    @Override
    public final void reportBid(double revenue, String message) {
        // Revenue is recorded only for a non-empty message, keyed by the request id.
        if (message != null && message.length() != 0) {
            String id = this.request.id;
            AdManager2.recordRevenue(this.manager, id, null, revenue,10);
        }
    }

    @Override
    public final void onAdRendered(AdBean adBean, AdItem adItem, int code, String detail) {
        super.onAdRendered(adBean, adItem, code, detail);
        AdManager2.Entry entry = null;
        Iterator it = this.manager.primaryEntries.iterator();
        while (true) {
            if (it.hasNext()) {
                Object obj = it.next();
                if (((Boolean) this.filter.invoke(obj)).booleanValue()) {
                    entry = (AdManager2.Entry)obj;
                    break;
                }
            } else {
                break;
            }
        }
        if (entry != null) {
            Unit u = Unit.INSTANCE;
            entry.deferred.W(u);
        }
        // The two lists are searched independently, so one entry from each can be signalled in the
        // same call.
        AdManager2.Entry entry2 = null;
        Iterator it2 = this.manager.secondaryEntries.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (((Boolean) this.filter.invoke(next)).booleanValue()) {
                entry2 = (AdManager2.Entry)next;
                break;
            }
        }
        if (entry2 != null) {
            Unit u2 = Unit.INSTANCE;
            entry2.deferred.W(u2);
        }
    }

    @Override
    public final void onAdLoaded2(AdBean adBean, AdItem adItem) {
        super.onAdLoaded2(adBean, adItem);
        AdManager2.Entry entry = null;
        Iterator it = this.manager.primaryEntries.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((Boolean) this.filter.invoke(next)).booleanValue()) {
                entry = (AdManager2.Entry)next;
                break;
            }
        }
        if (entry != null) {
            Unit u = Unit.INSTANCE;
            entry.deferred.W(u);
        }
        AdManager2.Entry entry2 = null;
        Iterator it2 = this.manager.secondaryEntries.iterator();
        while (it2.hasNext()) {
            Object obj = it2.next();
            if (((Boolean) this.filter.invoke(obj)).booleanValue()) {
                entry2 = (AdManager2.Entry)obj;
                break;
            }
        }
        if (entry2 != null) {
            Unit u2 = Unit.INSTANCE;
            entry2.deferred.W(u2);
        }
    }

    @Override
    public final void onAdRequested(AdBean adBean, AdItem adItem) {
        super.onAdRequested(adBean, adItem);
        AdLoader entry = this.manager.loader;
        // Needs the loader started, retry enabled and a non-null item of type 22; otherwise only
        // the base handling runs.
        if (entry.started) {
            if (entry.retryEnabled && adItem != null && adItem.adType == 22) {
                GlobalScope p3 = GlobalScope.INSTANCE;
                // Launched on GlobalScope, so it runs independently of this listener.
                W6.f_2.b(p3, b7.t_2.a, null, new AdShowCoroutine(this.manager, null), 2);
            }
        }
    }
}
