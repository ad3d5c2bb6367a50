/*
 * Holds one DataBean for a single item: title, time, content, a count cnum, a list of logo strings
 * and three strings for saved state, free access and fee.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** News / post detail. */
public class NewsDetails {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String title;
        private String time;
        private String content;
        private String cnum;
        /**
         * logos is the only list here; it may be null or empty, and each element is a plain
         * string.
         */
        private List<String> logos;
        private String isColl;
        /**
         * isFree and fee are both text, so deciding whether to charge means comparing isFree as a
         * string and parsing fee, e.g. "0.99" to 0.99.
         */
        private String isFree;
        private String fee;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getCnum() { return cnum; }
        public void setCnum(String cnum) { this.cnum = cnum; }
        public List<String> getLogos() { return logos; }
        public void setLogos(List<String> logos) { this.logos = logos; }
        public String getIsColl() { return isColl; }
        public void setIsColl(String isColl) { this.isColl = isColl; }
        public String getIsFree() { return isFree; }
        public void setIsFree(String isFree) { this.isFree = isFree; }
        public String getFee() { return fee; }
        public void setFee(String fee) { this.fee = fee; }
    }
}
