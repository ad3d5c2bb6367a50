/*
 * Holds the user centre profile as plain string fields: contact accounts, names, avatar, ranking,
 * points, the referring and parent users, a fire total and an authentication value.
 */
package com.talnovex.ttjj.bean;

/** User centre data. */
public class UserInfoM {
    /**
     * Capitalised as in the answer, so its accessors are getQQ and setQQ.
     */
    private String QQ;
    private String alipay;
    private String mobile;
    private String nickName;
    private String ranking;
    /**
     * Holds the avatar value as sent; nothing here turns it into a full address.
     */
    private String userHead;
    private String userName;
    private String wechat;
    private String weibo;
    /**
     * Point and fire totals come as strings and must be parsed before any arithmetic.
     */
    private String totalPoints;
    /**
     * referrerUser and parentUser are two distinct fields, each holding one user as a string.
     */
    private String referrerUser;
    private String parentUser;
    private String totalFires;
    private String authenticate;

    public String getQQ() { return QQ; }
    public void setQQ(String QQ) { this.QQ = QQ; }
    public String getAlipay() { return alipay; }
    public void setAlipay(String alipay) { this.alipay = alipay; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getRanking() { return ranking; }
    public void setRanking(String ranking) { this.ranking = ranking; }
    public String getUserHead() { return userHead; }
    public void setUserHead(String userHead) { this.userHead = userHead; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getWechat() { return wechat; }
    public void setWechat(String wechat) { this.wechat = wechat; }
    public String getWeibo() { return weibo; }
    public void setWeibo(String weibo) { this.weibo = weibo; }
    public String getTotalPoints() { return totalPoints; }
    public void setTotalPoints(String totalPoints) { this.totalPoints = totalPoints; }
    public String getReferrerUser() { return referrerUser; }
    public void setReferrerUser(String referrerUser) { this.referrerUser = referrerUser; }
    public String getParentUser() { return parentUser; }
    public void setParentUser(String parentUser) { this.parentUser = parentUser; }
    public String getTotalFires() { return totalFires; }
    public void setTotalFires(String totalFires) { this.totalFires = totalFires; }
    public String getAuthenticate() { return authenticate; }
}
