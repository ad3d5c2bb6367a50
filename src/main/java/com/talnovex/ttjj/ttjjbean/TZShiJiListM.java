/*
 * Wraps a list of rows, each with a uid, a name, a tag and two more name strings, gName and cName.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Notice targets. */
public class TZShiJiListM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String uid;
        private String name;
        private String tag;
        private String gName;
        private String cName;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getTag() { return tag; }
        public void setTag(String tag) { this.tag = tag; }
        /**
         * The accessors are spelled getgName, setgName, getcName and setcName with a lowercase
         * letter after get and set, so calls must match that exact spelling.
         */
        public String getgName() { return gName; }
        public void setgName(String gName) { this.gName = gName; }
        public String getcName() { return cName; }
        public void setcName(String cName) { this.cName = cName; }
    }
}
