package com.ijipin.database;

import java.sql.ResultSet;
import java.sql.SQLException;

/** Queries on one table: existence checks and one page of a sorted, filtered list. */
public class QueryData {
    private DataConn conn;
    private ResultSet resultSet;
    private int recordCount;
    private int currentPage;
    private int pageCount;

    public QueryData(DataConn conn) {
        this.conn = conn;
    }

    // value is an SQL literal, quoted by the caller
    public boolean isExist(String table, String field, String value) throws SQLException {
        return conn.queryInt("SELECT COUNT(*) FROM " + table + " WHERE " + field + "=" + value) > 0;
    }

    // order: 1 descending, otherwise ascending; page counts from 1
    public void setMultRecordSet(String table, String fields, String where, String sortField,
            int order, int page, int pageSize) throws SQLException {
        recordCount = conn.queryInt("SELECT COUNT(*) FROM " + table + " WHERE " + where);
        pageCount = (recordCount + pageSize - 1) / pageSize;
        currentPage = Math.max(1, Math.min(page, pageCount));
        resultSet = conn.query("SELECT " + fields + " FROM " + table + " WHERE " + where
                + " ORDER BY " + sortField + (order == 1 ? " DESC" : " ASC")
                + " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY", (currentPage - 1) * pageSize, pageSize);
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }
}
