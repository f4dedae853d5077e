/*
 * Small string helpers: null becomes an empty string, and text is cut to n characters.
 */
package com.ijipin.tool;

public class Format {
    public String toSpaceStr(String s) {
        return s == null ? "" : s;
    }

    // at most n characters
    public String trunc(String s, int n) {
        return s.length() > n ? s.substring(0, n) : s;
    }
}
