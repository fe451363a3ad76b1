/*
 * Gson shape of one page of the integral record reply; IntegralRecordActivity reads totalPage and
 * recordList from responseContent.
 */
package com.brameria.horseman.activity.rank;

import java.util.List;

public class RecordResponse {

    public int responseCode;
    public String responseMessage;
    public ResponseContentBean responseContent;

    public static class ResponseContentBean {
        public int totalPage;
        public int pageSize;
        public int currentPage;
        public List<RecordListBean> recordList;

        public static class RecordListBean {
            public String recordDescription;
            public String createTime;
            /**
             * Kept as a string, and shown with 分 appended.
             */
            public String recordScore;
            public String recordId;
        }
    }
}
