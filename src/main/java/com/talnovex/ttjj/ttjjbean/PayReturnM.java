/*
 * Holds one DataBean with a single string field mySign; the class neither builds nor checks it.
 */
package com.talnovex.ttjj.ttjjbean;

/** Signed Alipay order. */
public class PayReturnM {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String mySign;

        public String getMySign() { return mySign; }
        public void setMySign(String mySign) { this.mySign = mySign; }
    }
}
