/*
 * Wraps a list of comment entries, each with an id, author name and logo, text comm, a time, a
 * like marker and count, and a nested list of TcommBeanM items.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Comments with their replies. */
public class PingJiaListM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String id;
        private String name;
        private String logo;
        private String comm;
        private String time;
        /**
         * isLike and lnum are both strings, so a like toggle means comparing isLike as text and
         * parsing lnum, e.g. "4" to 4 before adding one.
         */
        private String isLike;
        private String lnum;
        /**
         * tcomm stays null until set, so readers must handle a null as well as an empty list.
         */
        private List<TcommBeanM> tcomm;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getComm() { return comm; }
        public void setComm(String comm) { this.comm = comm; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getIsLike() { return isLike; }
        public void setIsLike(String isLike) { this.isLike = isLike; }
        public String getLnum() { return lnum; }
        public void setLnum(String lnum) { this.lnum = lnum; }
        public List<TcommBeanM> getTcomm() { return tcomm; }
        public void setTcomm(List<TcommBeanM> tcomm) { this.tcomm = tcomm; }
    }
}
