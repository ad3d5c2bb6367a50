/*
 * Wraps a list of province entries, each pairing pid with pname, the text SelectShengAdapter shows
 * per row.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Provinces. */
public class ShengDataM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        /**
         * pid is read from the bean of the picked row, not from its text.
         */
        private String pid;
        private String pname;

        public String getPid() { return pid; }
        public void setPid(String pid) { this.pid = pid; }
        public String getPname() { return pname; }
        public void setPname(String pname) { this.pname = pname; }
    }
}
