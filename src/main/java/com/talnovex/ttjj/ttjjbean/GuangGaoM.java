/*
 * Wraps a list of banner entries, each pairing an image string img with a web target string.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Banner ads. */
public class GuangGaoM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String img;
        /**
         * Stored as plain text; nothing here checks its format or emptiness.
         */
        private String web;

        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getWeb() { return web; }
        public void setWeb(String web) { this.web = web; }
    }
}
