package common.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * 数据操作: 从连接池取一个连接, disConnect() 时交还
 */
public class DBManipulation1 {
    private final String pool;
    private Connection conn;

    public DBManipulation1(String pool) throws Exception {
        this.pool = pool;
        this.conn = DBConnectionManager.getInstance().getConnection(pool);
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
        if (conn != null) {
            DBConnectionManager.getInstance().freeConnection(pool, conn);
            conn = null;
        }
    }
}
