/*
 * Wraps a response's data list of entries, each carrying ten string fields such as title, name,
 * desc, logo, price, isPay, publishUrl and pwd, exposed through plain getters and setters.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Live lectures. */
public class ZhiBoListM {
    /**
     * Null until setData; the setter stores the caller's list itself, so later edits to that list
     * show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    /**
     * Every field is a String with no parsing, so price and isPay come back exactly as set and
     * callers must convert or compare the text themselves.
     */
    public static class DataBean {
        private String uid;
        private String alId;
        private String title;
        private String name;
        private String desc;
        private String logo;
        private String price;
        private String isPay;
        /**
         * Held and returned unchanged, like the other fields.
         */
        private String publishUrl;
        private String pwd;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getAlId() { return alId; }
        public void setAlId(String alId) { this.alId = alId; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getIsPay() { return isPay; }
        public void setIsPay(String isPay) { this.isPay = isPay; }
        public String getPublishUrl() { return publishUrl; }
        public void setPublishUrl(String publishUrl) { this.publishUrl = publishUrl; }
        public String getPwd() { return pwd; }
        public void setPwd(String pwd) { this.pwd = pwd; }
    }
}
