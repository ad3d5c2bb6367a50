/*
 * Holds one DataBean describing a user: id, name, logo, token, a points value inte, a show string,
 * a description, a money amount, a status and a list of SchoolClassBean entries.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** User info. */
public class JJUserInfoM {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String uid;
        private String logo;
        private String name;
        private String token;
        /**
         * inte is a String, so callers must parse it before doing arithmetic; e.g. "120" becomes
         * 120.
         */
        private String inte;
        private String show;
        private String desc;
        private String money;
        /**
         * status is kept as text with no set of allowed values in this class, so checks against it
         * are string comparisons.
         */
        private String status;
        /**
         * Stays null until setSchoolClass is called, so callers must handle both a null and an
         * empty list.
         */
        private List<SchoolClassBean> schoolClass;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public String getInte() { return inte; }
        public void setInte(String inte) { this.inte = inte; }
        public String getShow() { return show; }
        public void setShow(String show) { this.show = show; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public List<SchoolClassBean> getSchoolClass() { return schoolClass; }
        public void setSchoolClass(List<SchoolClassBean> schoolClass) { this.schoolClass = schoolClass; }

        public static class SchoolClassBean {
        }
    }
}
