package com.brameria.horseman.activity.rank;

/**
 * Gson shape of the rank reply; RankActivity reads responseContent only when responseCode is 0,
 * and otherwise toasts responseMessage.
 */
public class RankResponse {

    public int responseCode;
    public String responseMessage;
    public ResponseContentBean responseContent;

    public static class ResponseContentBean {
        public String scaleName;
        public String scalePicture;
        public int scaleScore;
        public float commentScore;
        public int scaleScoreMax;
        public int scaleScoreMin;
    }
}
