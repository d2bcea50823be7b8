/*
 * Deferred request that, when invoked, builds an AdStatsReporter from the stored one. It runs that
 * reporter through the feature flags' dispatcher with the stored mapper and returns the executor's
 * result.
 */
package app.request;

import app.engine.AdAdapter;
import app.engine.NotificationState;
import app.engine.RequestExecutor;

import app.model.ResultCoroutine;
import app.model.WindRadiusMapper;

import descriptors.model.ProjectionInfo;

import kotlin.jvm.functions.Function0;

public final class RequestInvoker implements Function0 {
    public final FeatureFlags flags;
    public final WindRadiusMapper mapper;
    public final AdStatsReporter reporter;
    public final AdAdapter adapter;
    public final ProjectionInfo projection;

    public RequestInvoker(FeatureFlags flags, WindRadiusMapper mapper, AdStatsReporter reporter, AdAdapter adapter, ProjectionInfo projection) {
        this.flags = flags;
        this.mapper = mapper;
        this.reporter = reporter;
        this.adapter = adapter;
        this.projection = projection;
    }

    @Override
    public final Object invoke() {
        RequestExecutor executor = flags.dispatcher;
        ResultCoroutine coroutine = adapter.getCoroutine();
        // The state is null when the adapter has no coroutine, and that null is passed to the copy
        // as it is.
        NotificationState state = coroutine != null ? coroutine.getState() : null;
        // Two chained copies are made: the first carries the coroutine state, the second the
        // projection's star-projection flag.
        AdStatsReporter request = AdStatsReporter.copy(AdStatsReporter.copy(reporter, null, false, null, state, 31), null, projection.isStarProjection(), null, null, 59);
        return executor.execute(mapper, request);
    }

}
