/*
 * Builds an ordinal agent title from a group level code. It finds the first tier marker in the
 * order vip, cl, pl, ltj, ignoring case. It strips that marker and wraps the remainder as 第…位 plus
 * the tier name. Unmatched codes give an empty string.
 */
package com.talnovex.ttjj.share;

public class JiBieUtils {

    public static String getJiBie(String grouplevel) {
        if (grouplevel.toLowerCase().contains("vip")) {
            // Example: "VIP3" lowercases to "vip3", loses "vip" to leave "3", and returns
            // "第3位Vip代理"; a bare "vip" yields "第位Vip代理".
            return "第" + grouplevel.toLowerCase().replace("vip", "") + "位Vip代理";
        } else if (grouplevel.toLowerCase().contains("cl")) {
            return "第" + grouplevel.toLowerCase().replace("cl", "") + "位市级代理";
        } else if (grouplevel.toLowerCase().contains("pl")) {
            return "第" + grouplevel.toLowerCase().replace("pl", "") + "位省级代理";
        } else if (grouplevel.toLowerCase().contains("ltj")) {
            return "第" + grouplevel.toLowerCase().replace("ltj", "") + "位大区代理";
        }
        return "";
    }

}
