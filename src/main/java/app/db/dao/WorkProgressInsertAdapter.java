/*
 * Builds the upsert for a WorkProgress row, binding the work spec id to placeholder 1 and
 * replacing any conflicting row.
 */
package app.db.dao;

import androidx.annotation.NonNull;

public final class WorkProgressInsertAdapter extends n0.e_2 {
    @Override // n0.e_2
    @NonNull
    public final String c() {
        return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
    }

    @Override // n0.e_2
    public final void e(@NonNull r0.f_2 statement, @NonNull Object obj) {
        SummaryAdapter summaryAdapter = (SummaryAdapter) obj;
        String str = summaryAdapter.workSpecId;
        statement.g(1, str);
        // reads the static field so the data class is initialised
        androidx.work.b_2 sharedData = androidx.work.b_2.b;
        // The progress value is passed through b_2.b_3.b before it is bound to placeholder 2.
        statement.v(2, androidx.work.b_2.b_3.b(summaryAdapter.progress));
    }

    public WorkProgressInsertAdapter(n0.j_2 database) {
        super(database);
    }
}
