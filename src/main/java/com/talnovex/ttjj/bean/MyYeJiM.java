/*
 * Holds the sales performance answer as three strings: a target amount, the user's achieved
 * performance and a level name. Comparing the two amounts needs both parsed first.
 */
package com.talnovex.ttjj.bean;

/** Sales performance. */
public class MyYeJiM {
    private String taskAmount;
    private String userPerformance;
    private String vipLevelName;

    public String getTaskAmount() { return taskAmount; }
    public void setTaskAmount(String taskAmount) { this.taskAmount = taskAmount; }
    public String getUserPerformance() { return userPerformance; }
    public void setUserPerformance(String userPerformance) { this.userPerformance = userPerformance; }
    public String getVipLevelName() { return vipLevelName; }
    public void setVipLevelName(String vipLevelName) { this.vipLevelName = vipLevelName; }
}
