package com.ijipin.property;

import com.ijipin.database.DataConn;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/** The modules (second level pages) of a bar. */
public class Module {
    private DataConn conn;

    public Module(DataConn conn) {
        this.conn = conn;
    }

    // where: condition and order, such as "SXLM=3 order by SXSX"; each row is {SXID, SXMC}
    public ArrayList getList(String where) throws SQLException {
        ArrayList list = new ArrayList();
        ResultSet rs = conn.query("SELECT SXID,SXMC FROM oajipin_SX WHERE " + where);
        while (rs.next()) {
            list.add(new String[] {rs.getString(1), rs.getString(2)});
        }
        return list;
    }
}
