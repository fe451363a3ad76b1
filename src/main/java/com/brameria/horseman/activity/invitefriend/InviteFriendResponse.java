/*
 * Serializable holder for the invite-friend reply: Gson fills the public fields by name from the
 * JSON, and the object travels between screens as an intent extra.
 */
package com.brameria.horseman.activity.invitefriend;

import java.io.Serializable;

/**
 * 邀请好友响应
 */
public class InviteFriendResponse implements Serializable{
    //用户头像
    public String userPhoto;
    //用户名称
    public String userName;
    //用户手机号码
    public String userMobileNo;
    //邀请图片
    public String horsemanInvitePicture;
    //跳转地址
    public String horsemanInviteUrl;

    @Override
    public String toString() {
        // Lists all five fields with their current values, printing null for any that are unset.
        return "InviteFriendResponse{" +
                "userPhono='" + userPhoto + '\'' +
                ", userName='" + userName + '\'' +
                ", userMobileNo='" + userMobileNo + '\'' +
                ", horsemanInvitePicture='" + horsemanInvitePicture + '\'' +
                ", horsemanInviteUrl='" + horsemanInviteUrl + '\'' +
                '}';
    }
}
