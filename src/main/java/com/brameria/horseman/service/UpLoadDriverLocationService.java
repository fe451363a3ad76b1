/*
 * Keeps the server updated with the device position: a Timer started in onCreate asks LocationTask
 * for a single fix every 15 seconds and posts a RefreshList event on each tick. When LocationTask
 * calls back onLocationGet, the coordinates and address parts are copied into MyApplication's
 * static fields and sent to updateLocation.act together with the static currentMode. onDestroy
 * cancels the timer and releases the LocationTask.
 */
package com.brameria.horseman.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.brameria.horseman.MyApplication;
import com.brameria.horseman.bean.RefreshList;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.utils.gaodemap.LocationTask;
import com.brameria.horseman.utils.gaodemap.OnLocationGetListener;
import com.brameria.horseman.utils.gaodemap.PositionEntity;
import com.brameria.horseman.v2.eventbus.EventBusManager;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

import steed.framework.android.util.LogUtil;

/**
 * 位置更新服务
 *
 */
public class UpLoadDriverLocationService extends Service implements OnLocationGetListener {
    /**
     * Created with the instance; onDestroy cancels and nulls it, so ticks stop once the service is
     * destroyed.
     */
    Timer timer = new Timer();
    private LocationTask mLocationTask;

    @Override
    public void onCreate() {
        super.onCreate();
        // 启动定位
        if (mLocationTask == null) {
            mLocationTask = new LocationTask(this);
            mLocationTask.setOnLocationGetListener(this);
        }

        // First tick after 1 s, then every 15 s; each tick only requests a fix, so the upload
        // happens later in onLocationGet, not here.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                located();
                EventBusManager.post(new RefreshList());

            }
        }, 1000, 1000 * 15);


    }

    /**
     * Static, so other code sets the mode reported with each upload; it is read when a fix
     * arrives, not when the tick fires.
     */
    public static int currentMode;

    /**
     * 开始定位
     */
    public void located() {
        // Read once: onDestroy may clear the field on the main thread while a tick runs here.
        LocationTask locationTask = mLocationTask;
        if (locationTask != null) {
            locationTask.startSingleLocate();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which restarts
        // the timer through onCreate.
        return START_STICKY;
    }


    @Override
    public void onLocationGet(PositionEntity entity) {
        MyApplication.mLatitude = entity.latitue;
        MyApplication.mLongitude = entity.longitude;
        MyApplication.province = entity.province;
        MyApplication.city = entity.city;
        MyApplication.area = entity.district;

        // Sends the values just stored in MyApplication rather than the entity, so the upload
        // matches what the rest of the app reads.
        sendLocationToService(currentMode);
    }

    @Override
    public void onRegecodeGet(PositionEntity entity) {

    }

    private void sendLocationToService(int currentMode) {
        RequestParams params = new RequestParams();
        params.add("latitude", String.valueOf(MyApplication.mLatitude));
        params.add("longitude", String.valueOf(MyApplication.mLongitude));
        params.add("currentMode", "" + currentMode);
        params.add("userType", "5");

        Enterface_base enterface = new Enterface_base("updateLocation.act", "/client/location/", params);
        enterface.doRequest(new JsonClientHandler_base_extend() {
            @Override
            public void onFailureConnected(Boolean shouldCheckJson) {
            }

            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
                LogUtil.chengman("服务,位置更新成功");
            }

            @Override
            public void onInterfaceFail(String json) {
                // Failures go only to the no-toast handler and the log; there is no retry here,
                // the next tick's fix sends again.
                super.onInterfaceFailNoToast(json);
                LogUtil.value("服务,无法更新位置");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (mLocationTask != null) {
            mLocationTask.onDestroy();
            mLocationTask = null;
        }
    }
}
