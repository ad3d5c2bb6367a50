/*
 * Holds the delivery address list from the server, one bean per address, with every field,
 * including the default marker, kept as a string exactly as received.
 */
package com.talnovex.ttjj.bean;

import java.util.List;

/** Delivery addresses. */
public class AddressListM {
    /**
     * Stays null until a list is set, so callers must check it before iterating.
     */
    private List<MyAddressListBean> myAddressList;

    public List<MyAddressListBean> getMyAddressList() { return myAddressList; }
    public void setMyAddressList(List<MyAddressListBean> myAddressList) { this.myAddressList = myAddressList; }

    /**
     * One address. The id names it in later calls, and province, city, district and detail are
     * stored separately, so a full address line has to be built by joining them.
     */
    public static class MyAddressListBean {
        private String deliveryAddressId;
        /**
         * A string rather than a boolean; whatever value the server sends is stored unchanged.
         */
        private String isDefault;
        private String linkman;
        private String mobile;
        private String provinceName;
        private String cityName;
        private String districtName;
        private String addressDetails;

        public String getDeliveryAddressId() { return deliveryAddressId; }
        public void setDeliveryAddressId(String deliveryAddressId) { this.deliveryAddressId = deliveryAddressId; }
        public String getIsDefault() { return isDefault; }
        public void setIsDefault(String isDefault) { this.isDefault = isDefault; }
        public String getLinkman() { return linkman; }
        public void setLinkman(String linkman) { this.linkman = linkman; }
        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }
        public String getProvinceName() { return provinceName; }
        public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
        public String getCityName() { return cityName; }
        public void setCityName(String cityName) { this.cityName = cityName; }
        public String getDistrictName() { return districtName; }
        public void setDistrictName(String districtName) { this.districtName = districtName; }
        public String getAddressDetails() { return addressDetails; }
        public void setAddressDetails(String addressDetails) { this.addressDetails = addressDetails; }
    }
}
