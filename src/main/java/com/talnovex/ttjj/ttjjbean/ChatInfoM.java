/*
 * Holds a single DataBean carrying a display name and a logo string for one chat participant.
 */
package com.talnovex.ttjj.ttjjbean;

/** Chat peer name and avatar. */
public class ChatInfoM {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String name;
        /**
         * Kept as a string; how it is turned into an image is left to the caller.
         */
        private String logo;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
    }
}
