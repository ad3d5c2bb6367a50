/*
 * Wraps one profile object rather than a list: data holds a single DataBean whose fields are all
 * strings except logos, a list of strings, and each field has a plain getter and setter.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Teacher / expert profile. */
public class ZhuanJiaDetailM {
    /**
     * A single object, null until setData; unlike the list wrappers beside it, getData returns one
     * entry.
     */
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String uid;
        private String name;
        private String levelName;
        private String logo;
        private String desc;
        private String show;
        /**
         * The only list field, while logo next to it is a single string; both are returned as
         * stored, so the list can be null or empty.
         */
        private List<String> logos;
        private String free;
        private String phone;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLevelName() { return levelName; }
        public void setLevelName(String levelName) { this.levelName = levelName; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
        public String getShow() { return show; }
        public void setShow(String show) { this.show = show; }
        public List<String> getLogos() { return logos; }
        public void setLogos(List<String> logos) { this.logos = logos; }
        public String getFree() { return free; }
        public void setFree(String free) { this.free = free; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
    }
}
