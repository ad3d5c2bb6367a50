/*
 * Holds the member level answer as two strings, vipNo and parentUser, with no parsing or checks.
 */
package com.talnovex.ttjj.bean;

/** Member level. */
public class MyJiBieM {
    private String vipNo;
    private String parentUser;

    public String getVipNo() { return vipNo; }
    public void setVipNo(String vipNo) { this.vipNo = vipNo; }
    public String getParentUser() { return parentUser; }
    public void setParentUser(String parentUser) { this.parentUser = parentUser; }
}
