package com.talnovex.ttjj.wxapi;

/**
 * Payment settings, set at run time before a payment starts.
 */
public class Constants {
    /** WeChat app id, from the server's payment answer. */
    public static String APP_ID;
    public static String PAY_LIST_IP;
    public static String Start_B2C_IP;
}
