/*
 * Carries the parameters of a payment order in one flat bean that serves two payment routes. appId
 * through sign are the fields for a WeChat pay request, and interfaceName through merCert are the
 * fields for an ICBC request. Every value is a string kept as received.
 */
package com.talnovex.ttjj.bean;

/** Payment order: WeChat or ICBC parameters. */
public class ReturnWXPayM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }
    public void setObject(ObjectBean object) { this.object = object; }

    public static class ObjectBean {
        /**
         * WeChat fields. prepayId, nonceStr, timeStamp and sign must reach the pay request exactly
         * as received, because the signature covers them and any change makes the signature check
         * fail.
         */
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String sign;
        /**
         * ICBC fields: interface name and version, transaction data, merchant signature and
         * merchant certificate, all kept exactly as the server sent them.
         */
        private String interfaceName;
        private String interfaceVersion;
        private String tranData;
        private String merSignMsg;
        private String merCert;

        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getPartnerId() { return partnerId; }
        public void setPartnerId(String partnerId) { this.partnerId = partnerId; }
        public String getPrepayId() { return prepayId; }
        public void setPrepayId(String prepayId) { this.prepayId = prepayId; }
        public String getNonceStr() { return nonceStr; }
        public void setNonceStr(String nonceStr) { this.nonceStr = nonceStr; }
        public String getTimeStamp() { return timeStamp; }
        public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
        public String getSign() { return sign; }
        public void setSign(String sign) { this.sign = sign; }
        public String getInterfaceName() { return interfaceName; }
        public void setInterfaceName(String interfaceName) { this.interfaceName = interfaceName; }
        public String getInterfaceVersion() { return interfaceVersion; }
        public void setInterfaceVersion(String interfaceVersion) { this.interfaceVersion = interfaceVersion; }
        public String getTranData() { return tranData; }
        public void setTranData(String tranData) { this.tranData = tranData; }
        public String getMerSignMsg() { return merSignMsg; }
        public void setMerSignMsg(String merSignMsg) { this.merSignMsg = merSignMsg; }
        public String getMerCert() { return merCert; }
        public void setMerCert(String merCert) { this.merCert = merCert; }
    }
}
