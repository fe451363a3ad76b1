/*
 * Shows the event-bus cycle in an activity: it registers itself on create, posts a
 * HomeFragmentEvent carrying a UserInfo that its main-thread subscriber can receive, and
 * unregisters on destroy.
 */
package com.brameria.horseman.v2.eventbus;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Demo extends Activity {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeFragmentEvent event){

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
        UserInfo userInfo = new UserInfo("",1);
        // The event is posted after registering, so this activity is already subscribed when it is
        // sent.
        EventBusManager.post(new HomeFragmentEvent("1",userInfo));
    }

//    在对应的生命周期做
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销注册
        EventBusManager.unregister(this);
    }
}
