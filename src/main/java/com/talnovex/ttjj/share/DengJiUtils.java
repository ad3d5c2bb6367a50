/*
 * Turns a group level code into an agent tier label. It checks substrings, ignoring case, in the
 * order vip, cl, pl, ltj. The first match wins and an unmatched code yields an empty string.
 */
package com.talnovex.ttjj.share;

public class DengJiUtils {
    public static String getDengJiStr(String grouplevel) {
        // A null grouplevel throws here, and a code containing both "vip" and "cl" is labelled
        // Vip.
        if (grouplevel.toLowerCase().contains("vip")) {
            return "Vip代理";
        } else if (grouplevel.toLowerCase().contains("cl")) {
            return "市级代理";
        } else if (grouplevel.toLowerCase().contains("pl")) {
            return "省级代理";
        } else if (grouplevel.toLowerCase().contains("ltj")) {
            return "大区代理";
        }
        return "";
    }

}
