/*
 * Signs the user in to the Hyphenate chat SDK through EMClient, registers unknown accounts, and
 * signs out. loginHuanXin sends lowercased credentials asynchronously. On success it stores a flag
 * in HuanXinSp and loads local groups and conversations; on code 204 it calls registerHuanXin, and
 * on 202 it tries once more through loginHuanXinAgain. registerHuanXin uses the id as its own
 * password and then logs in, so the two methods can call each other. No method returns a result;
 * outcomes appear only in logs and HuanXinSp.
 */
package com.brameria.horseman.utils.huanxin;

import com.brameria.horseman.sharepreference.HuanXinSp;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import steed.framework.android.util.LogUtil;

public class HuanXin {

    /**
     * Returns immediately, because createAccount throws HyphenateException and runs on a new
     * thread; the follow-up login is also started from that thread.
     */
    public static void registerHuanXin(String phone) {
        final String account = phone;
        //注册的时候密码默认使用用户名
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().createAccount(account, account);
                    LogUtil.value("注册环信成功！用户名是" + account);
                    try {
                        // Runtime exceptions thrown while starting this login are caught and only
                        // logged, so the registration thread ends quietly.
                        loginHuanXin(account, account);
                    } catch (Exception e) {
                        LogUtil.value("注册后登陆环信，用户名密码为空");
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    LogUtil.value("注册环信失败" + e.getErrorCode() + "," + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * A null id or password throws at toLowerCase before any SDK call is made.
     */
    public static void loginHuanXin(String huanxinId, String phone) {
        final String id = huanxinId;
        final String pwd = phone;

        LogUtil.value("******登录环信********！mHuanxinId--》" + id);

        EMClient.getInstance().login(id.toLowerCase(), pwd.toLowerCase(), new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.value("环信登录成功");
                HuanXinSp.setloginHuanxinSus();
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {
                LogUtil.value("环信登录中");
            }

            @Override
            public void onError(int code, String message) {
                // The failure flag is written for every error code, before the code is checked
                // below.
                HuanXinSp.setloginHuanxinFail();
                LogUtil.value("环信登录失败,code--" + code + ",message" + message);
                if (code == 204) {
                    //账号不存在，需要进行环信注册
                    registerHuanXin(id.toLowerCase());
                } else if (code == 202) {
                    //密码错误，我们刚开始登录的时候密码默认是用户名（即：username=password）
                    LogUtil.value("id:" + id + "用户名或密码错误");
                    // Example: with id and password "ab12", the first attempt sends "ab12"/"ab12";
                    // the retry lowercases the id again but keeps "AB12" as the password.
                    loginHuanXinAgain(id.toUpperCase(), pwd.toUpperCase());
                }
            }
        });
    }

    /**
     * Last attempt: it writes no failure flag and only logs a second 202, though a 204 still leads
     * to registration.
     */
    private static void loginHuanXinAgain(String huanxinId, String phone) {
        final String id = huanxinId;
        final String pwd = phone;

        LogUtil.value("******再登录环信********！mHuanxinId--》" + id);

        EMClient.getInstance().login(id.toLowerCase(), pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.value("环信登录成功");
                HuanXinSp.setloginHuanxinSus();
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {
                LogUtil.value("环信登录中");
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.value("环信再次登录失败code--" + code + "message" + message);
                if (code == 204) {
                    //账号不存在，需要进行环信注册
                    registerHuanXin(id.toLowerCase());
                } else if (code == 202) {
                    //密码错误，我们刚开始登录的时候密码默认是用户名（即：username=password）
                    LogUtil.value("id:" + id + "用户名或密码错误不尝试了");
                }
            }
        });
    }

    /**
     * Only logs the outcome; the HuanXinSp flags are left as they are.
     */
    public static void exitHuanXin() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.value("环信退出登录成功");
            }

            @Override
            public void onProgress(int progress, String status) {
                LogUtil.value("环信退出登录中");
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.value("环信退出登录失败");
            }
        });
    }
}
