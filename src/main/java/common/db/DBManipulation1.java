/*
 * Runs parameterized SQL on one JDBC connection taken from DBConnectionManager and hands it back
 * on disConnect. A ThreadLocal records the instance that called beginTrans, and any instance later
 * created on that thread for the same pool name joins it and shares its connection, so their
 * statements commit or roll back together. Only the owner returns the connection, and its
 * disConnect rolls back whatever is still uncommitted.
 */
package common.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * 数据操作: 从连接池取一个连接, disConnect() 时交还.
 * 本线程在同一连接池上开着事务 (beginTrans) 时, 新建的 DBManipulation1 用事务的连接, 一起提交或撤销
 */
public class DBManipulation1 {
    private static final ThreadLocal<DBManipulation1> TRANSACTION = new ThreadLocal<DBManipulation1>();
    private final String pool;
    private final boolean joined;
    private Connection conn;

    public DBManipulation1(String pool) throws Exception {
        this.pool = pool;
        DBManipulation1 open = TRANSACTION.get();
        // Joining needs the same pool name; a transaction open on another pool is ignored and a
        // separate connection is fetched.
        this.joined = open != null && open.pool.equals(pool);
        this.conn = joined ? open.conn : DBConnectionManager.getInstance().getConnection(pool);
    }

    /**
     * 开始事务: 此后的语句到 commit() 才生效; 未提交就 disConnect() 时全部撤销
     */
    public void beginTrans() throws Exception {
        conn.setAutoCommit(false);
        TRANSACTION.set(this);
    }

    public void commit() throws Exception {
        conn.commit();
        // After remove, new instances on this thread no longer join, and the owner's disConnect
        // finds nothing to roll back.
        TRANSACTION.remove();
        conn.setAutoCommit(true);
    }

    /**
     * 执行查询, 每行为 n 列值的 ArrayList (NULL 为 null); params 依次绑定到 SQL 中的 ?
     */
    public ArrayList execSQL(String sql, int n, Object... params) throws Exception {
        ArrayList rows = new ArrayList();
        PreparedStatement stmt = prepare(sql, params);
        try {
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                ArrayList row = new ArrayList(n);
                // Columns are 1-based and read as strings; an n larger than the result's column
                // count makes getString throw.
                for (int i = 1; i <= n; i++) {
                    row.add(rs.getString(i));
                }
                rows.add(row);
            }
        } finally {
            stmt.close();
        }
        return rows;
    }

    /**
     * 执行更新, 语句执行后返回 true; params 依次绑定到 SQL 中的 ?
     */
    public boolean execUpdate(String sql, Object... params) throws Exception {
        PreparedStatement stmt = prepare(sql, params);
        try {
            stmt.execute();
        } finally {
            stmt.close();
        }
        // Failures surface as exceptions, so the result is true whenever this line is reached.
        return true;
    }

    private PreparedStatement prepare(String sql, Object[] params) throws Exception {
        PreparedStatement stmt = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            stmt.setObject(i + 1, params[i]);
        }
        return stmt;
    }

    public void disConnect() throws Exception {
        if (conn != null && !joined) {
            // Example: a.beginTrans(), then b on the same pool joins, writes, and b.disConnect
            // only clears b's field; without a.commit(), a.disConnect here rolls both writes back.
            if (TRANSACTION.get() == this) {
                TRANSACTION.remove();
                conn.rollback();
                conn.setAutoCommit(true);
            }
            DBConnectionManager.getInstance().freeConnection(pool, conn);
        }
        conn = null;
    }
}
