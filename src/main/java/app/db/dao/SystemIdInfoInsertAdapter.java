/*
 * Builds the upsert for a SystemIdInfo row. e() binds the work spec id, generation and system id
 * to placeholders 1 to 3 in column order, and a conflicting existing row is replaced.
 */
package app.db.dao;

import androidx.annotation.NonNull;

public final class SystemIdInfoInsertAdapter extends n0.e_2 {
    @Override // n0.e_2
    @NonNull
    public final String c() {
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)";
    }

    @Override // n0.e_2
    public final void e(@NonNull r0.f_2 statement, @NonNull Object obj) {
        SystemIdInfo systemIdInfo = (SystemIdInfo) obj;
        String str = systemIdInfo.workSpecId;
        statement.g(1, str);
        statement.t(2, systemIdInfo.generation);
        statement.t(3, systemIdInfo.systemId);
    }

    public SystemIdInfoInsertAdapter(n0.j_2 database) {
        super(database);
    }
}
