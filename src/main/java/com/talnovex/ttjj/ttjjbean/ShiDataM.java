/*
 * Wraps a list of city entries, each pairing cid with cname, the text SelectShiAdapter shows per
 * row.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Cities of a province. */
public class ShiDataM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        /**
         * Same field names as BanJiDataM, but a separate type, so the two lists cannot be swapped.
         */
        private String cid;
        private String cname;

        public String getCid() { return cid; }
        public void setCid(String cid) { this.cid = cid; }
        public String getCname() { return cname; }
        public void setCname(String cname) { this.cname = cname; }
    }
}
