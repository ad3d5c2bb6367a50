/*
 * Holds the login or register result: an object with the session token, a message count kept as a
 * string, and a second token named for RongIM, the messaging library that MyApp initialises.
 */
package com.talnovex.ttjj.bean;

/** Login / register answer of the shop API. */
public class LoginM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }
    public void setObject(ObjectBean object) { this.object = object; }

    public static class ObjectBean {
        private String token;
        private String msgsNum;
        private String rongtoken;

        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public String getMsgsNum() { return msgsNum; }
        public void setMsgsNum(String msgsNum) { this.msgsNum = msgsNum; }
        public String getRongtoken() { return rongtoken; }
        public void setRongtoken(String rongtoken) { this.rongtoken = rongtoken; }
    }
}
