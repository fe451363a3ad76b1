/*
 * Describes a deposit-options response: a code, a message, and content holding a list of entries,
 * each with a description and an amount, both as strings. All fields are public, and the nested
 * classes are non-static, so each one needs an enclosing instance.
 */
package com.brameria.horseman.bean;

import java.util.List;

public class Recharge {

    /**
     * responseContent : {"cashPledgeMessageList":[{"cashPledgeContent":"测试","cashPledge":"100"},{"cashPledgeContent":"撒大苏打","cashPledge":"12"},{"cashPledgeContent":"dasdf","cashPledge":"12"},{"cashPledgeContent":"dasdf","cashPledge":"12"},{"cashPledgeContent":"dasdf","cashPledge":"12"}]}
     * responseCode : 0
     * responseMessage : 操作成功
     */

    public ResponseContentBean responseContent;
    /**
     * The sample above pairs code 0 with a success message; the class itself does not check the
     * value.
     */
    public int responseCode;
    public String responseMessage;


    public class ResponseContentBean {
        public List<CashPledgeMessageListBean> cashPledgeMessageList;


        public class CashPledgeMessageListBean {
            /**
             * cashPledgeContent : 测试
             * cashPledge : 100
             */

            public String cashPledgeContent;
            /**
             * Amounts such as "100" stay as strings, so any arithmetic on them needs a parse
             * first.
             */
            public String cashPledge;

            @Override
            public String toString() {
                return "CashPledgeMessageListBean{" + "cashPledgeContent='"
                        + cashPledgeContent + '\'' + ", cashPledge='"
                        + cashPledge + '\'' + '}';
            }
        }
    }
}
