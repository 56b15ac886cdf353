/*
 * Stand-in for the Sybase-style database server of the larger program, which does not run here.
 * A JDBC driver for URLs jdbc:standin:NAME: it opens the in-memory H2 database NAME (MSSQLServer mode,
 * default schema DBA), loads schema.sql from the classpath once per database, and hands every statement
 * on to H2 after rewriting only what H2 cannot parse, in the text outside '...' literals:
 *   insert X                                          -> insert into X
 *   if (c) then a else b endif                        -> case when (c) then a else b end
 *   from A as a , B as b where ... and P *= Q         -> from A as a left outer join B as b on P = Q where ...
 * and it gives H2 the dialect function string(x).
 */
package dbstandin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInDriver implements Driver {
    private static final String PREFIX = "jdbc:standin:";
    private static final Set<String> LOADED = new HashSet<String>();

    private static final Pattern LITERAL = Pattern.compile("'[^']*(?:''[^']*)*'");
    private static final Pattern INSERT = Pattern.compile("(?i)\\binsert\\s+(?!into\\b)");
    /**
     * Only an if followed by a parenthesis is rewritten, whereas the dialect's if expression also
     * takes a condition without parentheses, which would reach H2 unchanged.
     */
    private static final Pattern IF = Pattern.compile("(?i)\\bif\\s*\\(");
    private static final Pattern ENDIF = Pattern.compile("(?i)\\bendif\\b");
    private static final Pattern OUTER = Pattern.compile(
            "(?i)\\s+and\\s+([\\w.]+)\\s*\\*=\\s*(isnull\\([^()]*\\)|[\\w.]+)");
    private static final Pattern FROM_TWO = Pattern.compile(
            "(?i)\\bfrom\\s+([\\w.]+\\s+as\\s+\\w+)\\s*,\\s*([\\w.]+\\s+as\\s+\\w+)\\s+where\\b");

    static {
        try {
            DriverManager.registerDriver(new StandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Rewrites the dialect's forms that H2 cannot parse; each literal is set aside as '<index>' meanwhile. */
    static String rewrite(String sql) {
        if (sql == null) {
            return null;
        }
        List<String> literals = new ArrayList<String>();
        Matcher l = LITERAL.matcher(sql);
        StringBuffer masked = new StringBuffer();
        while (l.find()) {
            literals.add(l.group());
            l.appendReplacement(masked, "'" + (literals.size() - 1) + "'");
        }
        l.appendTail(masked);
        String s = INSERT.matcher(masked).replaceAll("insert into ");
        s = IF.matcher(s).replaceAll("case when (");
        s = ENDIF.matcher(s).replaceAll("end");
        Matcher m = OUTER.matcher(s);
        // Only the first *= is turned into a join, and only when the from list names exactly two
        // aliased tables, whereas the dialect accepts several *= conditions. If the from list has
        // another shape, the condition is removed and no join is added.
        if (m.find()) {
            String on = m.group(1) + " = " + m.group(2);
            s = s.substring(0, m.start()) + s.substring(m.end());
            Matcher f = FROM_TWO.matcher(s);
            if (f.find()) {
                s = s.substring(0, f.start()) + "from " + f.group(1) + " left outer join " + f.group(2)
                        + " on " + on + " where" + s.substring(f.end());
            }
        }
        Matcher back = LITERAL.matcher(s);
        StringBuffer out = new StringBuffer();
        while (back.find()) {
            String index = back.group();
            back.appendReplacement(out, Matcher.quoteReplacement(
                    literals.get(Integer.parseInt(index.substring(1, index.length() - 1)))));
        }
        back.appendTail(out);
        return out.toString();
    }

    /** The dialect's string(x): the value as text. */
    public static String string(String value) {
        // This takes one value and returns it unchanged, whereas the dialect's string() also
        // accepts several arguments and joins them as text.
        return value;
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String name = url.substring(PREFIX.length());
        Connection h2 = DriverManager.getConnection("jdbc:h2:mem:" + name
                + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1;INIT=create schema if not exists DBA\\;set schema DBA", "sa", "");
        synchronized (LOADED) {
            if (LOADED.add(name)) {
                Statement st = h2.createStatement();
                try {
                    st.execute("create alias if not exists DBA.string for 'dbstandin.StandInDriver.string'");
                    st.execute("runscript from 'classpath:/schema.sql'");
                } finally {
                    st.close();
                }
            }
        }
        return (Connection) wrap(h2, Connection.class);
    }

    /** A proxy that rewrites the SQL handed to any method whose first argument is the statement text. */
    private static Object wrap(final Object target, Class<?> type) {
        return Proxy.newProxyInstance(StandInDriver.class.getClassLoader(), new Class<?>[] {type},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (args != null && args.length > 0 && args[0] instanceof String
                                && !method.getName().startsWith("set") && !method.getName().startsWith("get")) {
                            args[0] = rewrite((String) args[0]);
                        }
                        Object result;
                        try {
                            result = method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        if (result instanceof Statement && method.getReturnType().isInterface()) {
                            return wrap(result, method.getReturnType());
                        }
                        return result;
                    }
                });
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
