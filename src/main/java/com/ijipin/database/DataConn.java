package com.ijipin.database;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * One connection to the office database, opened from the settings in database.properties.
 * Statements are left to close with the connection.
 */
public class DataConn {
    private Connection conn;

    public DataConn() throws IOException, ClassNotFoundException, SQLException {
        Properties settings = new Properties();
        InputStream in = DataConn.class.getResourceAsStream("/database.properties");
        try {
            settings.load(in);
        } finally {
            in.close();
        }
        Class.forName(settings.getProperty("driver"));
        conn = DriverManager.getConnection(settings.getProperty("url"),
                settings.getProperty("user"), settings.getProperty("password"));
    }

    public ResultSet query(String sql, Object... values) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            ps.setObject(i + 1, values[i]);
        }
        return ps.executeQuery();
    }

    // the first column of the first row, such as a count
    public int queryInt(String sql, Object... values) throws SQLException {
        ResultSet rs = query(sql, values);
        rs.next();
        return rs.getInt(1);
    }

    public int execute(String sql) throws SQLException {
        return conn.createStatement().executeUpdate(sql);
    }

    public void close() throws SQLException {
        conn.close();
    }
}
