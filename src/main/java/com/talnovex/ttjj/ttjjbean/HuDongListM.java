/*
 * Wraps a list of people entries, each with an id, name, logo, level label and a show string, all
 * kept as plain strings for list display.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Experts / teachers. */
public class HuDongListM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String id;
        private String name;
        private String logo;
        private String levelName;
        /**
         * show is stored as text with no type of its own, so its meaning and format rest entirely
         * with the code that reads it.
         */
        private String show;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getLevelName() { return levelName; }
        public void setLevelName(String levelName) { this.levelName = levelName; }
        public String getShow() { return show; }
        public void setShow(String show) { this.show = show; }
    }
}
