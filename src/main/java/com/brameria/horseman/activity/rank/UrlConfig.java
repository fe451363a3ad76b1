/*
 * Relative service paths: URL_MY_RANK serves RankActivity's rank fetch, URL_INTEGRAL_RECORD the
 * paged record list, and URL_RULE a web page.
 */
package com.brameria.horseman.activity.rank;

public class UrlConfig {
    //等级服务规则
    public static final String URL_RULE = "/web/html/index.html#/integralGrade";
    /**
     * 此接口为获取当前用户等级接口
     */
    public static final String URL_MY_RANK = "app/invoker/HorsemanScaleScoreService/scaleScoreMessage";
    /**
     * 用户积分记录列表
     */
    public static final String URL_INTEGRAL_RECORD = "app/invoker/HorsemanScaleScoreService/userScaleScoreRecordList";
}
