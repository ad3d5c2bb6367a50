/*
 * Holds a dealer hierarchy. Each bean carries an id, a name, a show flag and its own list of child
 * beans of the same type, so the tree can be any depth and is walked recursively.
 */
package com.talnovex.ttjj.bean;

import java.util.List;

/** Dealer tree: each dealer holds its sub-dealers in zilist. */
public class JingXiaoShangListM {
    private List<DealerlistBean> dealerlist;

    public List<DealerlistBean> getDealerlist() { return dealerlist; }
    public void setDealerlist(List<DealerlistBean> dealerlist) { this.dealerlist = dealerlist; }

    public static class DealerlistBean {
        private String userInfoId;
        private String userName;
        private String isshow;
        /**
         * Children of the same type; recursion must treat a null list and an empty list alike as
         * having no children.
         */
        private List<DealerlistBean> zilist;

        public String getUserInfoId() { return userInfoId; }
        public void setUserInfoId(String userInfoId) { this.userInfoId = userInfoId; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public String getIsshow() { return isshow; }
        public void setIsshow(String isshow) { this.isshow = isshow; }
        public List<DealerlistBean> getZilist() { return zilist; }
        public void setZilist(List<DealerlistBean> zilist) { this.zilist = zilist; }
    }
}
