/*
 * Supplies the SQL and the bindings for one of two insert-or-ignore statements, chosen by kind.
 * Kind 0 links a work spec to a prerequisite in Dependency, and any other kind tags a work spec in
 * WorkTag. Duplicate rows are skipped rather than replacing existing ones.
 */
package app.db.dao;

public final class WorkSpecInsertAdapter extends n0.e_2 {
    public final int kind;

    public WorkSpecInsertAdapter(n0.j_2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // n0.e_2
    public final String c() {
        switch (kind) {
            case 0:
                return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
            default:
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
        }
    }

    @Override // n0.e_2
    public final void e(r0.f_2 statement, Object obj) {
        switch (kind) {
            case 0:
                Dependency entity = (Dependency) obj;
                String str = entity.workSpecId;
                statement.g(1, str);
                String prerequisiteId = entity.prerequisiteId;
                statement.g(2, prerequisiteId);
                return;
            default:
                // Here the tag is bound first, matching WorkTag's column order, unlike the
                // Dependency branch.
                VendorBrands entity2 = (VendorBrands) obj;
                String tag = entity2.tag;
                statement.g(1, tag);
                String workSpecId = entity2.workSpecId;
                statement.g(2, workSpecId);
                return;
        }
    }
}
