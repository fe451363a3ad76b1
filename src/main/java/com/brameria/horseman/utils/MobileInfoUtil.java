/*
 * Reads device identifiers (the device ID, the subscriber ID and the Wi-Fi MAC) from system
 * services. Any exception, such as a SecurityException when a permission is missing, becomes an
 * empty string, so callers do not handle failures.
 */
package com.brameria.horseman.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.brameria.horseman.MyApplication;

public class MobileInfoUtil {
	public static String getDeviceId() {
		String deviceId;
		try {
			// Uses the application context from MyApplication.instance rather than a caller
			// context. If that instance is not set, the resulting exception is caught and "" is
			// returned.
			TelephonyManager tm = (TelephonyManager) MyApplication.instance
					.getApplicationContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			deviceId = "";
		}
		return deviceId;
	}

	public static String getIMSI(Context context) {
		String imsi;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) MyApplication.instance
					.getApplicationContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			imsi = telephonyManager.getSubscriberId();
			// A missing subscriber ID, for example with no SIM card, is returned as "" rather than
			// null.
			if (imsi == null) {
				imsi = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			imsi = "";
		}
		return imsi;
	}

	public static String getMAC(Context context) {
		String mac;
		try {
			// Unlike the telephony lookups, this method uses the context it is given.
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			mac = info.getMacAddress();
			if (mac == null) {
				mac = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			mac = "";
		}
		return mac;
	}
}
