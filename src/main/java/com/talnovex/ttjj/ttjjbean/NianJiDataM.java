/*
 * Wraps a list of grade entries, each pairing gid with gname, the text SelectNianJiAdapter shows.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Grades of a school. */
public class NianJiDataM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        /**
         * gid is stored apart from the shown name, so the id is read from the bean, not the row
         * text.
         */
        private String gid;
        private String gname;

        public String getGid() { return gid; }
        public void setGid(String gid) { this.gid = gid; }
        public String getGname() { return gname; }
        public void setGname(String gname) { this.gname = gname; }
    }
}
