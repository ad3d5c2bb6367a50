/*
 * Carries two kinds of server data in one bean: counts of orders in each state for the buyer side
 * and the seller side, used as badges, and the list of cart lines. Every value, counts and prices
 * included, is a string, so code that sums or compares must parse it first. OrderAdapter reads
 * goodsName, myPrice, point and goodsCount from each line.
 */
package com.talnovex.ttjj.bean;

import java.util.List;

/** Shopping cart lines and order badge counts. */
public class CarListM {
    /**
     * Buyer-side counts: orders awaiting acceptance, unpaid, awaiting delivery, delivered and
     * received, each a number in string form.
     */
    private String buyerAwaitAcceptNum;
    private String buyerNoPayNum;
    private String buyerAwaitDeliverNum;
    private String buyerDeliveredNum;
    private String buyerReceivedNum;
    /**
     * Seller-side counts cover the same states plus an extra confirmation count, so the two sides
     * do not line up one to one.
     */
    private String sellerAwaitAcceptNum;
    private String sellerConfirmNum;
    private String sellerAwaitDeliverNum;
    private String sellerDeliveredNum;
    private String sellerReceivedNum;
    /**
     * Stays null unless the answer contains cart lines.
     */
    private List<ShoppingcartListsBean> shoppingcartLists;

    public String getBuyerAwaitAcceptNum() { return buyerAwaitAcceptNum; }
    public void setBuyerAwaitAcceptNum(String buyerAwaitAcceptNum) { this.buyerAwaitAcceptNum = buyerAwaitAcceptNum; }
    public String getBuyerNoPayNum() { return buyerNoPayNum; }
    public void setBuyerNoPayNum(String buyerNoPayNum) { this.buyerNoPayNum = buyerNoPayNum; }
    public String getBuyerAwaitDeliverNum() { return buyerAwaitDeliverNum; }
    public void setBuyerAwaitDeliverNum(String buyerAwaitDeliverNum) { this.buyerAwaitDeliverNum = buyerAwaitDeliverNum; }
    public String getBuyerDeliveredNum() { return buyerDeliveredNum; }
    public void setBuyerDeliveredNum(String buyerDeliveredNum) { this.buyerDeliveredNum = buyerDeliveredNum; }
    public String getBuyerReceivedNum() { return buyerReceivedNum; }
    public void setBuyerReceivedNum(String buyerReceivedNum) { this.buyerReceivedNum = buyerReceivedNum; }
    public String getSellerAwaitAcceptNum() { return sellerAwaitAcceptNum; }
    public void setSellerAwaitAcceptNum(String sellerAwaitAcceptNum) { this.sellerAwaitAcceptNum = sellerAwaitAcceptNum; }
    public String getSellerConfirmNum() { return sellerConfirmNum; }
    public void setSellerConfirmNum(String sellerConfirmNum) { this.sellerConfirmNum = sellerConfirmNum; }
    public String getSellerAwaitDeliverNum() { return sellerAwaitDeliverNum; }
    public void setSellerAwaitDeliverNum(String sellerAwaitDeliverNum) { this.sellerAwaitDeliverNum = sellerAwaitDeliverNum; }
    public String getSellerDeliveredNum() { return sellerDeliveredNum; }
    public void setSellerDeliveredNum(String sellerDeliveredNum) { this.sellerDeliveredNum = sellerDeliveredNum; }
    public String getSellerReceivedNum() { return sellerReceivedNum; }
    public void setSellerReceivedNum(String sellerReceivedNum) { this.sellerReceivedNum = sellerReceivedNum; }
    public List<ShoppingcartListsBean> getShoppingcartLists() { return shoppingcartLists; }
    public void setShoppingcartLists(List<ShoppingcartListsBean> shoppingcartLists) { this.shoppingcartLists = shoppingcartLists; }

    /**
     * One cart line. OrderAdapter shows goodsName, goodsCount and either point or myPrice,
     * depending on its own type.
     */
    public static class ShoppingcartListsBean {
        /**
         * Identifies the cart row itself, which is separate from goodsId, the product.
         */
        private String shoppingCartId;
        private String goodsId;
        private String goodsName;
        private String goodsCount;
        /**
         * price and myPrice are separate fields; OrderAdapter shows myPrice, not price, for money
         * orders.
         */
        private String price;
        private String myPrice;
        /**
         * Shown with the suffix 积分 when OrderAdapter's type is "jifen".
         */
        private String point;
        private String boxCount;
        private String status;

        public String getShoppingCartId() { return shoppingCartId; }
        public void setShoppingCartId(String shoppingCartId) { this.shoppingCartId = shoppingCartId; }
        public String getGoodsId() { return goodsId; }
        public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
        public String getGoodsCount() { return goodsCount; }
        public void setGoodsCount(String goodsCount) { this.goodsCount = goodsCount; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getMyPrice() { return myPrice; }
        public void setMyPrice(String myPrice) { this.myPrice = myPrice; }
        public String getPoint() { return point; }
        public void setPoint(String point) { this.point = point; }
        public String getBoxCount() { return boxCount; }
        public void setBoxCount(String boxCount) { this.boxCount = boxCount; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
    }
}
