/*
 * Holds one nested DataBean with a version string and an update-required flag, both kept as plain
 * strings.
 */
package com.talnovex.ttjj.ttjjbean;

/** App version. */
public class BanBenM {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String ver;
        /**
         * A String, not a boolean, so callers compare its text to decide.
         */
        private String isMustUpdate;

        public String getVer() { return ver; }
        public void setVer(String ver) { this.ver = ver; }
        public String getIsMustUpdate() { return isMustUpdate; }
        public void setIsMustUpdate(String isMustUpdate) { this.isMustUpdate = isMustUpdate; }
    }
}
