/*
 * Builds an UPDATE from caller-given SET and WHERE text and returns the affected row count through
 * DataConn.
 */
package com.ijipin.database;

import java.sql.SQLException;

public class UpdateData {
    private DataConn conn;

    public UpdateData(DataConn conn) {
        this.conn = conn;
    }

    public int update(String table, String fields, String condition) throws SQLException {
        return conn.execute("UPDATE " + table + " SET " + fields + " WHERE " + condition);
    }
}
