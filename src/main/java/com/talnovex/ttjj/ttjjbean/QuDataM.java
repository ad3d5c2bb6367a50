/*
 * Wraps a list of district entries, each pairing an aid with an aname, the text SelectQuAdapter
 * shows.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Districts. */
public class QuDataM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        /**
         * Pairs with aname; a picked row's aid comes from its bean.
         */
        private String aid;
        private String aname;

        public String getAid() { return aid; }
        public void setAid(String aid) { this.aid = aid; }
        public String getAname() { return aname; }
        public void setAname(String aname) { this.aname = aname; }
    }
}
