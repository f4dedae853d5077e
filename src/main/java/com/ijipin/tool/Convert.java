package com.ijipin.tool;

public class Convert {
    // null or "" gives "0"
    public static String toZeroStr(String s) {
        return s == null || s.equals("") ? "0" : s;
    }
}
