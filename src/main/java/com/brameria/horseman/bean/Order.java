/*
 * A Serializable order record with private string fields, each behind a plain getter and setter.
 * Implementing Serializable lets an instance be put into an Intent extra or a Bundle and read back
 * on the other side. Flags such as isSubscribe and isCall are stored as raw strings, so callers
 * compare the values themselves. toString prints only a subset: isSubscribe, isCall, score and
 * receiveAddress2 are left out, and goodsDescription appears under the label goodDescription.
 */
package com.brameria.horseman.bean;

import java.io.Serializable;

public class Order implements Serializable {
    private String expressTime;
    private String receiverAddress;//收件人地址
    private String orderType;//订单类型
    private String senderAddress;//寄件人地址
    private String allPrice;//总价
    private String orderId;//订单ID
    private String isFightAlone;
    private String lineLike;
    private String goodsDescription;//物品描述
    /**
     * Like the other flags here, it is a string; no mapping to a boolean happens in this class.
     */
    private String isSubscribe;//是否预约订单
    private String isCall;//是否需要上门
    private String score;//综合评分

    /**
     * Spelled receiveAddress2 here but receiverAddress2 in MyOrder.AllOrderListBean, so any
     * mapping by field name has to use this exact spelling.
     */
    private String receiveAddress2;//收货地址2

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getIsCall() {
        return isCall;
    }

    public void setIsCall(String isCall) {
        this.isCall = isCall;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getReceiveAddress2() {
        return receiveAddress2;
    }

    public void setReceiveAddress2(String receiveAddress2) {
        this.receiveAddress2 = receiveAddress2;
    }

    public String getExpressTime() {
        return expressTime;
    }

    public void setExpressTime(String expressTime) {
        this.expressTime = expressTime;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIsFightAlone() {
        return isFightAlone;
    }

    public void setIsFightAlone(String isFightAlone) {
        this.isFightAlone = isFightAlone;
    }

    public String getLineLike() {
        return lineLike;
    }

    public void setLineLike(String lineLike) {
        this.lineLike = lineLike;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    /**
     * The parameter is called goodDescription but it writes the goodsDescription field, the same
     * one the getter returns.
     */
    public void setGoodsDescription(String goodDescription) {
        this.goodsDescription = goodDescription;
    }

    @Override
    public String toString() {
        return "Order{" +
                "expressTime='" + expressTime + '\'' +
                ", receiverAddress='" + receiverAddress + '\'' +
                ", orderType='" + orderType + '\'' +
                ", senderAddress='" + senderAddress + '\'' +
                ", allPrice='" + allPrice + '\'' +
                ", orderId='" + orderId + '\'' +
                ", isFightAlone='" + isFightAlone + '\'' +
                ", lineLike='" + lineLike + '\'' +
                ", goodDescription='" + goodsDescription + '\'' +
                '}';
    }
}
