/*
 * Wraps a list of entries, each pairing a uid with a role string.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Accounts of a phone. */
public class RoleM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String uid;
        /**
         * role is text, so picking an entry by role is a string comparison.
         */
        private String role;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getRole() { return role; }
        public void setRole(String role) { this.role = role; }
    }
}
