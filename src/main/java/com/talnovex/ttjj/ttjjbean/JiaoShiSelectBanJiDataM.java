/*
 * Wraps a list of entries, each naming one school, grade and class by id and name pairs: sid with
 * sname, gid with gname, cid with cname, plus an own id.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** A teacher's classes. */
public class JiaoShiSelectBanJiDataM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        /**
         * The three id and name pairs are stored flat in one bean, so a caller picking a class
         * gets school and grade along with it, without a separate lookup.
         */
        private String id;
        private String sid;
        private String sname;
        private String gid;
        private String gname;
        private String cid;
        private String cname;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getSid() { return sid; }
        public void setSid(String sid) { this.sid = sid; }
        public String getSname() { return sname; }
        public void setSname(String sname) { this.sname = sname; }
        public String getGid() { return gid; }
        public void setGid(String gid) { this.gid = gid; }
        public String getGname() { return gname; }
        public void setGname(String gname) { this.gname = gname; }
        public String getCid() { return cid; }
        public void setCid(String cid) { this.cid = cid; }
        public String getCname() { return cname; }
        public void setCname(String cname) { this.cname = cname; }
    }
}
