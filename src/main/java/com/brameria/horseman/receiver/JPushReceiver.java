package com.brameria.horseman.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brameria.horseman.bean.PushOrderMsg;
import com.brameria.horseman.v2.eventbus.EventBusManager;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push service's messages and passes each on: to MainActivity as the broadcast
 * "jpushtomainacitivty" with the push extras, and to the navigation screen as a PushOrderMsg event
 * holding the extras' JSON.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            Intent toMain = new Intent("jpushtomainacitivty");
            toMain.setPackage(context.getPackageName());
            toMain.putExtras(bundle);
            context.sendBroadcast(toMain);
            EventBusManager.post(new PushOrderMsg(bundle.getString(JPushInterface.EXTRA_EXTRA)));
        }
    }
}
