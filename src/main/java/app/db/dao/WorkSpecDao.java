/*
 * Declares the database operations on work specs, each addressed by a string id. They cover counts
 * of dependencies, dependents and unfinished or enqueued work, and lookups returning raw
 * ArrayLists or a single ForecastRepository. They also cover a work-info flow and inserts, deletes
 * and updates of state, generation, output and period start. Ordering and transactions are left to
 * implementations and callers.
 */
package app.db.dao;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.concurrent.WorkState;

@SuppressLint({"UnknownNullness"})
public interface WorkSpecDao {
    int countDependencies(@NotNull String str);

    int countDependents(@NotNull String str);

    int countEnqueued();

    int countUnfinishedWork(@NotNull String str);

    int countWorkSpecs();

    void deleteWorkSpec(@NotNull String str);

    void deleteWorkSpecTags(@NotNull String str);

    @NotNull
    ArrayList getAllWorkSpecIds();

    @NotNull
    ArrayList getAllWorkSpecs();

    @NotNull
    ArrayList getCompletedWorkSpecs();

    @NotNull
    ArrayList getEligibleWorkSpecs();

    ForecastRepository getWorkSpec(@NotNull String str);

    @NotNull
    ArrayList getWorkSpecIdsForName(@NotNull String str);

    @NotNull
    Z6.x_2 getWorkInfoFlow();

    WorkState getState(@NotNull String str);

    @NotNull
    ArrayList getPendingWorkSpecs(long minLastEnqueueTime);

    @NotNull
    ArrayList getRunningWorkSpecs();

    @NotNull
    ArrayList getTagsForWorkSpec(@NotNull String id);

    @NotNull
    ArrayList getUnfinishedWorkSpecs();

    @NotNull
    ArrayList getWorkSpecsByState(int state);

    void insertWorkSpec(@NotNull ForecastRepository workSpec);

    void setGeneration(int generation, @NotNull String id);

    void setOutput(@NotNull String id, @NotNull androidx.work.b_2 output);

    void setPeriodStart(long periodStart, @NotNull String id);

    // State can be set here as a raw int, or as a WorkState through updateWorkSpecState, which
    // also returns an int.
    void setState(int state, @NotNull String id);

    int updateGeneration(long earliestPeriodStartTime, @NotNull String id);

    int updateWorkSpecState(@NotNull WorkState state, @NotNull String id);
}
