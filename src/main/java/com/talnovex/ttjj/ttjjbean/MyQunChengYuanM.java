/*
 * Wraps a list of member rows, each giving a uid, a display name and an account string.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Group members. */
public class MyQunChengYuanM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String uid;
        private String name;
        /**
         * account is kept apart from uid, so the bean carries two separate ways of naming the same
         * member.
         */
        private String account;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAccount() { return account; }
        public void setAccount(String account) { this.account = account; }
    }
}
