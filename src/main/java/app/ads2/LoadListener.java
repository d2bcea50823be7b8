/*
 * Listens to one ad load started by BidWorker. Each stage is reported as a test event when the
 * gate allows it, and the waiting coroutine is resumed with the outcome. A load resumes it with
 * true and a render callback with false. The shared AtomicBoolean lets only the first of these
 * resume, so later callbacks only report. A failure reports without resuming, and unlike the other
 * callbacks it does not call the superclass method.
 */
package app.ads2;

import java.util.concurrent.atomic.AtomicBoolean;

import admodel.AdConfigSet;
import admodel.AdSlot;

import kotlin.Pair;

public final class LoadListener extends BidWorker<AdSession3>.BidStrategyListener {
    public final AdConfigSet adItem;
    /**
     * Captured by the caller and sent unchanged as key c in every report. It is not measured again
     * for each callback.
     */
    public final long elapsed;
    // 防止重复恢复协程
    public final AtomicBoolean resumed;

    public final t5.b_2 continuation;
    public final BidWorker bidWorker;

    public LoadListener(BidWorker bidWorker, AdConfigSet adItem, long elapsed,
                        AtomicBoolean resumed, t5.b_2 continuation) {
        // The qualified super call binds this inner listener to the given BidWorker, whose
        // instance the superclass callbacks run against.
        bidWorker.super();
        this.bidWorker = bidWorker;
        this.adItem = adItem;
        this.elapsed = elapsed;
        this.resumed = resumed;
        this.continuation = continuation;
    }

    @Override // app.ads2.BidWorker.BidStrategyListener
    public final void notifyFailure(int i, AdConfigSet adConfigSet, String message) {
        AdSlot.Config slotConfig = bidWorker.adConfig;
        // Reports describe the item fixed at construction, not the adConfigSet passed to the
        // callback.
        AdConfigSet item = this.adItem;
        int index = item.index;
        // The gate is read from the holder on each call. The report is sent only when isEnabled is
        // false for EVENT_D, which means EVENT_D's mask bit is set in the supplied flags.
        FeatureGate gate = (FeatureGate) FeatureGateHolder.gate.getValue();
        if (!gate.isEnabled(EventName.EVENT_D)) {
            // Event d4 carries the slot id as a and the network id joined to the item index by an
            // underscore as b, for example 22_3. It also carries elapsed as c, the error code as
            // e, and the message as f, with null sent as an empty string.
            AdEventReporter.sendAdTest(
                    "d4",
                    q5.q_2.d(new Pair[]{
                            new Pair<>(
                                    "a",
                                    String.valueOf(slotConfig.id)
                            ),
                            new Pair<>(
                                    "b",
                                    item.networkId + "_" + index
                            ),
                            new Pair<>(
                                    "c",
                                    String.valueOf(elapsed)
                            ),
                            new Pair<>(
                                    "e",
                                    String.valueOf(i)
                            ),
                            new Pair<>(
                                    "f",
                                    message != null ? message : ""
                            )
                    })
            );
        }
    }

    @Override // app.ads2.BidWorker.BidStrategyListener
    public final void onAdLoaded2(AdSession3 adSession3, AdConfigSet adConfigSet) {
        super.onAdLoaded2(adSession3, adConfigSet);
        AdSlot.Config slotConfig = this.bidWorker.adConfig;
        AdConfigSet item = this.adItem;
        int index = item.index;
        FeatureGate gate = (FeatureGate) FeatureGateHolder.gate.getValue();
        if (!gate.isEnabled(EventName.EVENT_D)) {
            Pair first = new Pair<>("a", String.valueOf(slotConfig.id));
            Pair second = new Pair<>("b", item.networkId + "_" + index);
            Pair third = new Pair<>("c", String.valueOf(this.elapsed));
            // d1 marks a successful load and carries the same a, b and c keys as the other stage
            // reports.
            AdEventReporter.sendAdTest("d1", q5.q_2.d(new Pair[]{first, second, third}));
        }

        // 确保 resumeWith 只被调用一次
        boolean alreadyResumed = this.resumed.getAndSet(true);
        if (!alreadyResumed) {
            p5.o_2.a_2 resultCompanion = p5.o_2.u;
            // true tells the waiting bidder that the ad loaded.
            this.continuation.resumeWith(true);
        }
    }

    @Override // app.ads2.BidWorker.BidStrategyListener
    public final void onAdRequested(AdSession3 adSession3, AdConfigSet adConfigSet) {
        super.onAdRequested(adSession3, adConfigSet);
        AdSlot.Config slotConfig = this.bidWorker.adConfig;
        AdConfigSet item = this.adItem;
        int index = item.index;
        FeatureGate gate = (FeatureGate) FeatureGateHolder.gate.getValue();
        if (!gate.isEnabled(EventName.EVENT_D)) {
            Pair first = new Pair<>("a", String.valueOf(slotConfig.id));
            Pair second = new Pair<>("b", item.networkId + "_" + index);
            Pair third = new Pair<>("c", String.valueOf(this.elapsed));
            // d3 marks the request stage. This callback never resumes the coroutine.
            AdEventReporter.sendAdTest("d3", q5.q_2.d(new Pair[]{first, second, third}));
        }

    }

    @Override // app.ads2.BidWorker.BidStrategyListener
    public final void onAdRendered(AdSession3 adSession3, AdConfigSet adConfigSet, int i, String message) {
        super.onAdRendered(adSession3, adConfigSet, i, message);
        AdSlot.Config slotConfig = this.bidWorker.adConfig;
        AdConfigSet item = this.adItem;
        int index = item.index;
        FeatureGate gate = (FeatureGate) FeatureGateHolder.gate.getValue();
        if (!gate.isEnabled(EventName.EVENT_D)) {
            Pair first = new Pair<>("a", String.valueOf(slotConfig.id));
            Pair second = new Pair<>("b", item.networkId + "_" + index);
            Pair third = new Pair<>("c", String.valueOf(this.elapsed));
            AdEventReporter.sendAdTest("d2", q5.q_2.d(new Pair[]{first, second, third}));
        }
        // 确保 resumeWith 只被调用一次
        boolean alreadyResumed = this.resumed.getAndSet(true);
        if (!alreadyResumed) {
            p5.o_2.a_2 resultCompanion = p5.o_2.u;
            // A render callback resumes with false. Whichever of load or render arrives first
            // fixes the result.
            this.continuation.resumeWith(false);
        }

    }
}
