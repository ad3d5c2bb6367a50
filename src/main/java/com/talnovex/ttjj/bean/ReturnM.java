/*
 * Holds only the msg string of a generic server answer.
 */
package com.talnovex.ttjj.bean;

/** Generic result. */
public class ReturnM {
    private String msg;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
