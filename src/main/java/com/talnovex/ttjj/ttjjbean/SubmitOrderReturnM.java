/*
 * Holds one DataBean whose only field is the string oid; nothing here checks or parses it.
 */
package com.talnovex.ttjj.ttjjbean;

/** Created order. */
public class SubmitOrderReturnM {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String oid;

        public String getOid() { return oid; }
        public void setOid(String oid) { this.oid = oid; }
    }
}
