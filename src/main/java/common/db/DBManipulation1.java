package common.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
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
     * 执行查询, 每行为 n 列值的 ArrayList (NULL 为 null)
     */
    public ArrayList execSQL(String sql, int n) throws Exception {
        ArrayList rows = new ArrayList();
        Statement stmt = conn.createStatement();
        try {
            ResultSet rs = stmt.executeQuery(sql);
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
     * 执行更新, 语句执行后返回 true
     */
    public boolean execUpdate(String sql) throws Exception {
        Statement stmt = conn.createStatement();
        try {
            stmt.execute(sql);
        } finally {
            stmt.close();
        }
        return true;
    }

    public void disConnect() throws Exception {
        if (conn != null) {
            DBConnectionManager.getInstance().freeConnection(pool, conn);
            conn = null;
        }
    }
}
