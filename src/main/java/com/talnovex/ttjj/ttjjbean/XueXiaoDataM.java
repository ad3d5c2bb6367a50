/*
 * Wraps a response's data list, whose entries each pair a string sid with an sname.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Schools of a district. */
public class XueXiaoDataM {
    /**
     * Null until setData, which stores the caller's list itself, so later edits to that list show
     * through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String sid;
        private String sname;

        public String getSid() { return sid; }
        public void setSid(String sid) { this.sid = sid; }
        public String getSname() { return sname; }
        public void setSname(String sname) { this.sname = sname; }
    }
}
