/*
 * Wraps a list of message rows, each with an id, text mess, a time and two counts readNum and
 * allNum kept as strings.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Sent notices. */
public class JiaoShiFaSongM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String id;
        private String mess;
        private String time;
        /**
         * Both counts are strings; showing a ratio needs parsing, e.g. readNum "3" and allNum "10"
         * give 3 of 10, and allNum "0" must be handled before dividing.
         */
        private String readNum;
        private String allNum;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getMess() { return mess; }
        public void setMess(String mess) { this.mess = mess; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getReadNum() { return readNum; }
        public void setReadNum(String readNum) { this.readNum = readNum; }
        public String getAllNum() { return allNum; }
        public void setAllNum(String allNum) { this.allNum = allNum; }
    }
}
