/*
 * Maps an order status code string to its display label by exact string comparison, with "未知" as
 * the fallback for any unlisted code.
 */
package com.talnovex.ttjj.share;

public class OrderUtils {
    public static String getStatus(String status) {
        String str = "";
        // Comparison is exact and case-sensitive, so " 1" or "01" fall through to 未知, and a null
        // status throws; codes "0" and "2" both produce 待确认.
        if (status.equals("0")) {
            str = "待确认";
        } else if (status.equals("1")) {
            str = "待付款";
        } else if (status.equals("3")) {
            str = "待发货";
        } else if (status.equals("4")) {
            str = "已发货";
        } else if (status.equals("20")) {
            str = "已完成";
        } else if (status.equals("98")) {
            str = "已失效";
        } else if (status.equals("99")) {
            str = "已删除";
        } else if (status.equals("-1")) {
            str = "已取消";
        } else if (status.equals("2")) {
            str = "待确认";
        } else if (status.equals("10")) {
            str = "处理中";
        } else if (status.equals("11")) {
            str = "退款中";
        } else if (status.equals("12")) {
            str = "已退款";
        } else if (status.equals("14")) {
            str = "驳回";
        } else if(status.equals("21")){
            str = "已评价";
        } else {
            // Reached for every code not listed above, including the empty string.
            str = "未知";
        }
        return str;
    }

}
