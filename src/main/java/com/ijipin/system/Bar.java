package com.ijipin.system;

import com.ijipin.database.DataConn;

import java.sql.ResultSet;
import java.sql.SQLException;

/** The navigation bars (oajipin_LM); SJLM is the parent bar, 0 at the top. */
public class Bar {
    private DataConn conn;

    public Bar(DataConn conn) {
        this.conn = conn;
    }

    // null when there is no such bar
    public BarInfor getInfor(int LMID) throws SQLException {
        ResultSet rs = conn.query("SELECT LMMC FROM oajipin_LM WHERE LMID=?", LMID);
        return rs.next() ? new BarInfor(LMID, rs.getString(1)) : null;
    }

    // "" for a bar at the top
    public String getParentBarName(int LMID) throws SQLException {
        ResultSet rs = conn.query("SELECT p.LMMC FROM oajipin_LM b JOIN oajipin_LM p ON p.LMID=b.SJLM WHERE b.LMID=?", LMID);
        return rs.next() ? rs.getString(1) : "";
    }
}
