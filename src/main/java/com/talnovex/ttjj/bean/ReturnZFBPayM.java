/*
 * Holds the Alipay order as one string in the field object.
 */
package com.talnovex.ttjj.bean;

/** Alipay order string. */
public class ReturnZFBPayM {
    private String object;

    public String getObject() { return object; }
    public void setObject(String object) { this.object = object; }
}
