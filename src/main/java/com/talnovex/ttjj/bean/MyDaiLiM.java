/*
 * Holds the flat list of dealers that MyDaiLiAdapter shows; each bean's userName is the row text
 * and its userInfoId is what a tap passes to submit.
 */
package com.talnovex.ttjj.bean;

import java.util.List;

/** My dealers. */
public class MyDaiLiM {
    private List<DealerlistBean> dealerlist;

    public List<DealerlistBean> getDealerlist() { return dealerlist; }
    public void setDealerlist(List<DealerlistBean> dealerlist) { this.dealerlist = dealerlist; }

    public static class DealerlistBean {
        private String userInfoId;
        private String userName;

        public String getUserInfoId() { return userInfoId; }
        public void setUserInfoId(String userInfoId) { this.userInfoId = userInfoId; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
    }
}
