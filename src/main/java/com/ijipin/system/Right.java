package com.ijipin.system;

import com.ijipin.database.DataConn;

import java.sql.SQLException;

public class Right {
    private DataConn conn;

    public Right(DataConn conn) {
        this.conn = conn;
    }

    // true when the employee is listed in oajipin_LMGL as a manager of the bar
    public boolean isBarManager(int YGID, int LMID) throws SQLException {
        return conn.queryInt("SELECT COUNT(*) FROM oajipin_LMGL WHERE YGID=? AND LMID=?", YGID, LMID) > 0;
    }
}
