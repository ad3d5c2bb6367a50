/*
 * Holds one DataBean bundling a token, user id, role, name, phone, logo and two money amounts, all
 * as strings.
 */
package com.talnovex.ttjj.ttjjbean;

/** Login result. */
public class JJLoginM {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * Each field is an independent nullable String; the bean does no validation, so a missing
         * token arrives as null.
         */
        private String token;
        private String uid;
        /**
         * feeMoney and money are text, not numbers; any arithmetic or comparison needs parsing
         * first, e.g. "12.50" must become 12.50 before adding.
         */
        private String feeMoney;
        private String logo;
        private String money;
        private String name;
        private String phone;
        /**
         * role is kept as raw text, so any branching on it compares strings.
         */
        private String role;

        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getFeeMoney() { return feeMoney; }
        public void setFeeMoney(String feeMoney) { this.feeMoney = feeMoney; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getRole() { return role; }
        public void setRole(String role) { this.role = role; }
    }
}
