package com.ijipin.tool;

import java.nio.charset.Charset;

public class ConvertChinese {
    // The container decodes parameters as ISO-8859-1; the pages' forms send GBK.
    public String toChinese(String s) {
        return s == null ? "" : new String(s.getBytes(Charset.forName("ISO-8859-1")), Charset.forName("GBK"));
    }
}
