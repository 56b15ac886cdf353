/*
 * Runs SQL straight through a DBManipulation1 opened for "usr". Each call opens its own
 * connection, runs the statements in order, and always disconnects in finally; any failure is
 * rethrown wrapped in a RuntimeException.
 */
package norletec;

import common.db.DBManipulation1;

/** Plain rows that a test puts into the tables the beans read. */
final class TestDb {
    private TestDb() {
    }

    static void exec(String... sqls) {
        try {
            DBManipulation1 db = new DBManipulation1("usr");
            try {
                for (String sql : sqls) {
                    db.execUpdate(sql);
                }
            } finally {
                db.disConnect();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String one(String sql) {
        try {
            DBManipulation1 db = new DBManipulation1("usr");
            try {
                java.util.ArrayList rows = db.execSQL(sql, 1);
                // Only the first column of the first row is read, cast to String, and no rows
                // gives null.
                return rows.isEmpty() ? null : (String) ((java.util.ArrayList) rows.get(0)).get(0);
            } finally {
                db.disConnect();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
