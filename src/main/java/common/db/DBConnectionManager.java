/*
 * Keeps one manager per class loader that reads connection settings from db.properties at the
 * classpath root and hands out JDBC connections by pool name. getConnection first reuses an idle,
 * still-open connection that freeConnection put back under the same name. Only when none is left
 * does it open a new one from that pool's url, driver, user and password keys, and synchronized
 * methods guard the shared idle lists.
 */
package common.db;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * 数据库连接池管理: 连接池设置读自 db.properties (池名.driver, 池名.url, 池名.user, 池名.password)
 */
public class DBConnectionManager {
    private static DBConnectionManager instance;
    private final Properties props = new Properties();
    /**
     * A pool's list is created on its first freeConnection, so until then every getConnection for
     * that name opens a new connection.
     */
    private final HashMap<String, ArrayList<Connection>> freeConnections = new HashMap<String, ArrayList<Connection>>();

    private DBConnectionManager() throws Exception {
        InputStream in = DBConnectionManager.class.getResourceAsStream("/db.properties");
        if (in == null) {
            throw new Exception("db.properties not found");
        }
        try {
            props.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * If the constructor throws, instance stays null and the next call tries to load the file
     * again.
     */
    public static synchronized DBConnectionManager getInstance() throws Exception {
        if (instance == null) {
            instance = new DBConnectionManager();
        }
        return instance;
    }

    public synchronized Connection getConnection(String pool) throws Exception {
        ArrayList<Connection> free = freeConnections.get(pool);
        while (free != null && !free.isEmpty()) {
            // Taking from the end reuses the most recently returned connection; a closed one has
            // already been removed here and is simply dropped.
            Connection conn = free.remove(free.size() - 1);
            if (!conn.isClosed()) {
                return conn;
            }
        }
        String url = props.getProperty(pool + ".url");
        if (url == null) {
            throw new SQLException("unknown pool: " + pool);
        }
        String driver = props.getProperty(pool + ".driver");
        if (driver != null) {
            Class.forName(driver);
        }
        // For a pool named usr this reads usr.url and usr.driver, and missing usr.user or
        // usr.password keys are passed as empty strings.
        return DriverManager.getConnection(url, props.getProperty(pool + ".user", ""),
                props.getProperty(pool + ".password", ""));
    }

    public synchronized void freeConnection(String pool, Connection conn) {
        ArrayList<Connection> free = freeConnections.get(pool);
        if (free == null) {
            free = new ArrayList<Connection>();
            freeConnections.put(pool, free);
        }
        free.add(conn);
    }
}
