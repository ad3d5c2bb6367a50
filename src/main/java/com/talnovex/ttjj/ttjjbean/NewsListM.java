/*
 * Wraps a list of rows, each with an id, title, a flag, up to three image strings, a time and two
 * counts snum and cnum, all as strings.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** News rows. */
public class NewsListM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String id;
        private String title;
        /**
         * flag is plain text; any choice made from it is a string comparison by the reader.
         */
        private String flag;
        /**
         * Three separate image fields instead of a list; a row with one picture leaves image2 and
         * image3 unset.
         */
        private String image1;
        private String image2;
        private String image3;
        private String time;
        /**
         * Counts arrive as strings, e.g. "15", and need parsing before any sums.
         */
        private String snum;
        private String cnum;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getFlag() { return flag; }
        public void setFlag(String flag) { this.flag = flag; }
        public String getImage1() { return image1; }
        public void setImage1(String image1) { this.image1 = image1; }
        public String getImage2() { return image2; }
        public void setImage2(String image2) { this.image2 = image2; }
        public String getImage3() { return image3; }
        public void setImage3(String image3) { this.image3 = image3; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getSnum() { return snum; }
        public void setSnum(String snum) { this.snum = snum; }
        public String getCnum() { return cnum; }
        public void setCnum(String cnum) { this.cnum = cnum; }
    }
}
