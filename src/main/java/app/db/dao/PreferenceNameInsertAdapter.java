/*
 * Supplies the SQL and the parameter binding for one of two inserts, chosen by kind. Kind 0
 * upserts a Preference row by key, and any other kind adds a WorkName row, silently skipping
 * duplicates. c() and e() switch on the same kind, so the entity passed to e() must be the type
 * for that kind. Placeholders are filled in the column order of the SQL, starting at 1.
 */
package app.db.dao;

public final class PreferenceNameInsertAdapter extends n0.e_2 {
    public final int kind;

    public PreferenceNameInsertAdapter(n0.j_2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String c() {
        switch (kind) {
            case 0:
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            default:
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
        }
    }

    @Override
    public final void e(r0.f_2 statement, Object obj) {
        switch (kind) {
            case 0:
                Preference entity = (Preference) obj;
                String key = entity.key;
                statement.g(1, key);
                statement.t(2, entity.value);
                return;
            default:
                ContentAdapter entity2 = (ContentAdapter) obj;
                statement.g(1, entity2.name);
                statement.g(2, entity2.workSpecId);
                return;
        }
    }
}
