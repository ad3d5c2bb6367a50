/*
 * Wraps a list of saved entries, each with an id, a title and one image string image1.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Favourites. */
public class JiaZhangShouCangM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String id;
        private String title;
        /**
         * Only the first image is carried, so a list row can show at most one picture from this
         * bean.
         */
        private String image1;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getImage1() { return image1; }
        public void setImage1(String image1) { this.image1 = image1; }
    }
}
