/*
 * Wraps a list of student rows, each with two ids, three name fields, a parent name parName, a
 * logo, a phone and a tag, all strings.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Students of a class. */
public class JiaoShiXueShengListM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String id;
        /**
         * id and uid are two distinct fields; this class does not tie one to the other, so code
         * must pick the right one for its purpose.
         */
        private String uid;
        private String name;
        /**
         * name2 and name3 are extra name slots with no rule here about which one is filled.
         */
        private String name2;
        private String name3;
        private String parName;
        private String logo;
        private String phone;
        /**
         * tag is free text, compared as a string by whatever reads it.
         */
        private String tag;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getName2() { return name2; }
        public void setName2(String name2) { this.name2 = name2; }
        public String getName3() { return name3; }
        public void setName3(String name3) { this.name3 = name3; }
        public String getParName() { return parName; }
        public void setParName(String parName) { this.parName = parName; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getTag() { return tag; }
        public void setTag(String tag) { this.tag = tag; }
    }
}
