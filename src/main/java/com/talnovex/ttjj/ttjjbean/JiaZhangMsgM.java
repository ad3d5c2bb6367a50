/*
 * Wraps a list of message rows, each with an id, message text mess, a time and a read marker isR,
 * all as strings.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Inbox notices. */
public class JiaZhangMsgM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String id;
        private String mess;
        private String time;
        /**
         * isR is text rather than a boolean, so read state is checked by comparing its string
         * value.
         */
        private String isR;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getMess() { return mess; }
        public void setMess(String mess) { this.mess = mess; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getIsR() { return isR; }
        public void setIsR(String isR) { this.isR = isR; }
    }
}
