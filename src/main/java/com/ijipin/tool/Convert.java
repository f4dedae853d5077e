package com.ijipin.tool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Convert {
    // null or "" gives "0"
    public static String toZeroStr(String s) {
        return s == null || s.equals("") ? "0" : s;
    }

    // the text as it may stand inside an HTML attribute value or element
    public static String toHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    // the text as a URL parameter value, in the pages' GBK; null gives "null"
    public static String toUrl(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(s), "GBK");
    }
}
