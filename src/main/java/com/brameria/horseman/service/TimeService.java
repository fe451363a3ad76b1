/*
 * Reports how long the user has been logged in: on creation it parses the stored login_time
 * preference, then a Timer posts an OutCarTime event through EventBusManager every second. Each
 * event carries either the elapsed time as HH:mm:ss or a fixed over-one-day message. The parsed
 * login date is the only state the ticks depend on; if it could not be parsed at creation, each
 * tick retries the parse instead of posting. onDestroy cancels the timer so ticks stop with the
 * service.
 */
package com.brameria.horseman.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.brameria.horseman.activity.OutCarTime;
import com.brameria.horseman.v2.eventbus.EventBusManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import steed.framework.android.core.ContextUtil;

public class TimeService extends Service {
    /**
     * Created in init and cancelled in onDestroy; its task runs on the Timer's own background
     * thread, not the main thread.
     */
    private Timer timer = null;
    private SimpleDateFormat sdf = null;
    private String getStoretime;
    /**
     * Login moment; while null, sendTimeChangedBroadcast re-reads and re-parses login_time instead
     * of posting an event.
     */
    private Date date;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
        // First tick after 10 ms, then every 1000 ms; init must run before this because the task
        // reads sdf and date.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendTimeChangedBroadcast();
            }
        }, 10, 1000);
    }


    private void init() {
        timer = new Timer();
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        try {
            getStoretime = ContextUtil.getAppInfoStringSp("login_time");
            // A ParseException leaves date null, so the ticks keep retrying.
            date = sdf.parse(getStoretime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void sendTimeChangedBroadcast() {
        if (date != null) {
            long freeTime = new Date().getTime() - date.getTime();

            long day_else = 1000 * 60 * 60 * 24;
            long hour_else = 1000 * 60 * 60;
            long minute_else = 1000 * 60;
            //判断超过1天
            if (freeTime >= day_else) {
                EventBusManager.post(new OutCarTime("在线超过1天"));
            } else {
                // In this branch freeTime is under one day, so day is always 0; for example
                // 3,723,000 ms gives hour 1, minute 2, sec 3, posted as 01:02:03.
                long day = freeTime / day_else;
                long hour = (freeTime - day * day_else) / hour_else;
                long minute = (freeTime - day * day_else - hour * hour_else) / minute_else;
                long sec = (freeTime - day * day_else - hour * hour_else - minute * minute_else) / 1000;

                String hours = add0fillLength(hour + "", 2);
                String minutes = add0fillLength(minute + "", 2);
                String sec_new = add0fillLength(sec + "", 2);

                EventBusManager.post(new OutCarTime(hours + ":" + minutes + ":" + sec_new));
            }
        } else {
            try {
                getStoretime = ContextUtil.getAppInfoStringSp("login_time");
                date = sdf.parse(getStoretime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Builds the pattern %0<ruleLength>d, so value 7 with length 2 becomes 07 while longer numbers
     * keep all their digits; value must parse as an int.
     */
    private String add0fillLength(String value, int ruleLength) {
        String formatStr = "%0" + ruleLength + "d";
        return String.format(formatStr, Integer.valueOf(value));
    }

    private String getTime() {
        return sdf.format(new Date());
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
