/*
 * Describes a paged wallet-record response: a total amount, page counters, and a list of entries,
 * each with a type, order id, time, amount and id. ResultListBean is static, so it can be created
 * without a WalletRecord, unlike the inner beans in MyOrder.
 */
package com.brameria.horseman.bean;

import java.util.List;

public class WalletRecord {

    public double totalAmount;
    public int totalPage;
    public int pageSize;
    public int currentPage;
    public List<ResultListBean> resultList;

    @Override
    public String toString() {
        return "WalletRecord{" +
                "totalAmount=" + totalAmount +
                ", totalPage=" + totalPage +
                ", pageSize=" + pageSize +
                ", currentPage=" + currentPage +
                ", resultList=" + resultList +
                '}';
    }

    public static class ResultListBean {

        public String transactionType;
        public String orderId;
        public String createTime;
        /**
         * A double, which RefreshRunningRecordAdapter turns into text by string concatenation
         * before adding a sign based on the transaction type.
         */
        public double transactionAmount;
        public String id;

        @Override
        public String toString() {
            return "ResultListBean{" +
                    "transactionType='" + transactionType + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", transactionAmount=" + transactionAmount +
                    ", id='" + id + '\'' +
                    '}';
        }
    }
}
