// Stand-in for the valdetor utility library, which no registry serves:
// only the members this project calls.
package valdetor.sql;

import java.sql.Connection;
import java.sql.SQLException;

public class RawConnect {
    static final RawConnect instance = new RawConnect();

    public static RawConnect getInstance() {
        return instance;
    }

    /** True when the connection's JDBC URL names that type, ignoring case; false for a null connection. */
    public boolean isType(String strType, Connection conn) {
        if (conn == null) return false;
        try {
            return conn.getMetaData().getURL().toLowerCase().contains(strType.toLowerCase());
        } catch (SQLException ex) {
            return false;
        }
    }
}
