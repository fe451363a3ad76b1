/*
 * Describes a my-orders response: a list of order beans plus an untyped commission total, with
 * nested beans whose string fields hold each order and the commission and cost totals. All fields
 * are public and mutable and are filled directly rather than through setters.
 * RefreshMyOrderAdapter reads the AllOrderListBean fields to build its rows.
 */
package com.brameria.horseman.bean;

import java.util.List;

public class MyOrder {
    public List<AllOrderListBean> allOrder;
    /**
     * Declared as Object, so its runtime type depends on whatever fills it, and toString prints it
     * through that object's own toString.
     */
    public Object commissionTotalCot;

    @Override
    public String toString() {
        return "MyOrder [allOrder=" + allOrder + ", commissionTotalCot="
                + commissionTotalCot + "]";
    }


    /**
     * The nested beans are non-static inner classes, so each one needs an enclosing MyOrder;
     * creating one outside this class takes the form outer.new TotalCotListBean().
     */
    public class TotalCotListBean {

        /**
         * grossCommission : 0
         * totalCost : 12
         */

        public String grossCommission;
        public String totalCost;

        @Override
        public String toString() {
            return "TotalCotListBean{" + "grossCommission='" + grossCommission
                    + '\'' + ", totalCost='" + totalCost + '\'' + '}';
        }
    }

    public class AllOrderListBean {
        /**
         * receiverAddress : xxxxx
         * orderType : 0
         * senderAddress : xxxx
         * allPrice : 2.20
         * orderId : xxxxxxxxxxxxxxxx
         * isCall : 1
         * goodsDescription : xxxxxxxxxxxxxxxxxxx
         */

        public String receiverAddress;
        public String orderType;
        public String receiverAddress2;//第二个收件地址
        public String senderAddress;
        /**
         * Kept as a string such as "2.20" from the sample above, and the adapter strikes it
         * through when it is empty.
         */
        public String allPrice;
        public String orderId;
        public String createTime;
        public String isCall;
        public String goodsDescription;

        @Override
        public String toString() {
            return "AllOrderListBean{" + "receiverAddress='" + receiverAddress
                    + '\'' + ", orderType='" + orderType + '\''
                    +"receiverAddress2='"+receiverAddress2+'\''
                    + ", senderAddress='" + senderAddress + '\'' + ", allPrice='"
                    + allPrice + '\'' + ", orderId='" + orderId + '\''
                    + ", createTime='" + createTime + '\'' + ", isCall='"
                    + isCall + '\'' + ", goodsDescription='" + goodsDescription
                    + '\'' + '}';
        }
    }


}
