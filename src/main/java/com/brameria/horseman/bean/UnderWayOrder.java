package com.brameria.horseman.bean;

/**
 * One order in progress, as myUnderWayOrder.act returns it. The field names are the JSON keys.
 */
public class UnderWayOrder {
    private String orderId;
    private String senderAddress;//寄件人地址
    private String receiverAddress;//收件人地址
    private String receiverAddress2;//收货地址2
    private String goodsDescription;//物品描述
    private String allPrice;//总价
    private String createTime;
    private String isCall;//是否需要上门

    public String getOrderId() {
        return orderId;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverAddress2() {
        return receiverAddress2;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsCall() {
        return isCall;
    }
}
