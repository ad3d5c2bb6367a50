/*
 * Parses the verification code answer: a top-level object string and a data block whose one field
 * is the code.
 */
package com.talnovex.ttjj.bean;

/** Verification code answer. */
public class GetVM {
    private String object;
    private DataBean data;

    public String getObject() { return object; }
    public void setObject(String object) { this.object = object; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String code;

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
    }
}
