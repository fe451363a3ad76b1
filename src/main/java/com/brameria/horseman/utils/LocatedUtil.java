/*
 * Takes a single location fix through LocationTask and copies the coordinates and the province,
 * city and district names into static fields of MyApplication. The shared instance registers
 * itself as the task's listener. After each successful fix the task is destroyed, so the next call
 * to located builds a fresh one.
 */
package com.brameria.horseman.utils;

import android.content.Context;

import com.brameria.horseman.MyApplication;
import com.brameria.horseman.utils.gaodemap.LocationTask;
import com.brameria.horseman.utils.gaodemap.OnLocationGetListener;
import com.brameria.horseman.utils.gaodemap.PositionEntity;

import steed.framework.android.util.LogUtil;

public class LocatedUtil implements OnLocationGetListener {
	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	public static LocatedUtil locatedUtil;

	public static LocatedUtil getInstance() {
		if (locatedUtil == null) {
			locatedUtil = new LocatedUtil();
		}
		return locatedUtil;
	}

	public LocationTask mLocationTask;

	/**
	 * 开始定位
	 */
	public void located(Context context) {
		// A task that is still waiting from an earlier call is reused, and the context is used
		// only when a new task is made.
		if (mLocationTask == null) {
			mLocationTask = new LocationTask(context);
			mLocationTask.setOnLocationGetListener(this);
		}
		mLocationTask.startSingleLocate();
	}

	@Override
	public void onLocationGet(PositionEntity position) {
		MyApplication.mLatitude = position.latitue;
		MyApplication.mLongitude = position.longitude;
		LogUtil.value("定位一次成功经度" + position.longitude + ",纬度"
				+ position.latitue);
		MyApplication.province = position.province;
		MyApplication.city = position.city;
		MyApplication.area = position.district;
		// Clearing the field after onDestroy makes the next located call create a new task instead
		// of reusing a destroyed one.
		if (mLocationTask != null) {
			mLocationTask.onDestroy();
			mLocationTask = null;
		}
	}

	@Override
	public void onRegecodeGet(PositionEntity position) {
	}

}
