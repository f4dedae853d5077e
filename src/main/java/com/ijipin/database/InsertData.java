package com.ijipin.database;

import java.sql.SQLException;

public class InsertData {
    private DataConn conn;

    public InsertData(DataConn conn) {
        this.conn = conn;
    }

    // values are SQL literals; returns 0 on success, -1 on failure
    public int insert(String table, String fields, String values) {
        try {
            conn.execute("INSERT INTO " + table + " (" + fields + ") VALUES (" + values + ")");
            return 0;
        } catch (SQLException e) {
            return -1;
        }
    }

    // the identity of the row this connection inserted last
    public int getInsertedId(String table) throws SQLException {
        return conn.queryInt("SELECT SCOPE_IDENTITY()");
    }
}
