package com.ijipin.workflow;

import com.ijipin.database.DataConn;

import java.sql.SQLException;

/** Creates the table of a dynamic dictionary and adds its columns. */
public class AlterField {
    private DataConn conn;

    public AlterField(DataConn conn) {
        this.conn = conn;
    }

    public void createTable(String table, String keyField) throws SQLException {
        conn.execute("CREATE TABLE " + table + " (" + keyField + " int IDENTITY(1,1) PRIMARY KEY)");
    }

    // fields: comma separated column definitions, type names may be bracketed as in "GLMC [varchar] (100)"
    public void addField(String table, String fields) throws SQLException {
        conn.execute("ALTER TABLE " + table + " ADD (" + fields.replaceAll("[\\[\\]]", "") + ")");
    }
}
