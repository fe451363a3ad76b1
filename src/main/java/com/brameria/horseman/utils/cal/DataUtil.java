/*
 * Turns code strings into display text, mostly taken from string resources, with fixed fallback
 * text for unknown codes. Each method is a String switch, so matching is exact and case-sensitive,
 * and a null code throws NullPointerException.
 */
package com.brameria.horseman.utils.cal;

import android.content.Context;

import com.brameria.horseman.R;

public class DataUtil {

	/**
	 * Codes "1" to "3" map to resources v1 to v3. Anything else, including "01" or " 1", falls
	 * through to the default text.
	 */
	public static String getVolFromN(Context context,String value) {
		String values = "";
		switch (value) {
		case "1":
			values = context.getString(R.string.v1);
			break;
		case "2":
			values = context.getString(R.string.v2);
			break;
		case "3":
			values = context.getString(R.string.v3);
			break;
		default:
			values = "没有数据";
		}
		return values;
	}

	/**
	 * Works the same way as getVolFromN, using resources w1 to w3.
	 */
	public static  String getWeiFromN(Context context,String value) {
		String values =  "";
		switch(value){
		case "1":
			values = context.getString(R.string.w1);
			break;
		case "2":
			values =  context.getString(R.string.w2);
			break;
		case "3":
			values = context.getString(R.string.w3);
			break;
		default:
			values = "没有数据";

		}
		return values;
	}

	/**
	 * Several codes share one label: "2" through "7" all give simple_2_doing, "8" and "9" give
	 * simple_3_finish, and "12" and "13" give the same literal. Codes "0" and "10" to "13" use
	 * literal text rather than resources, so they are not localised. The default text here differs
	 * from the fallback used by the other methods.
	 */
	public static String getStatusFromN(Context context,String value) {
		String values =  "";
		switch(value){
		case "0":
			values = "已取消";
			break;
		case "1":
			values = context.getString(R.string.simple_1_not_grib);
			break;
		case "2":
			values =  context.getString(R.string.simple_2_doing);
			break;
		case "3":
			values = context.getString(R.string.simple_2_doing);
			break;
		case "4":
			values = context.getString(R.string.simple_2_doing);
			break;
		case "5":
			values = context.getString(R.string.simple_2_doing);
			break;
		case "6":
			values = context.getString(R.string.simple_2_doing);
			break;
		case "7":
			values = context.getString(R.string.simple_2_doing);
			break;
		case "8":
			values = context.getString(R.string.simple_3_finish);
			break;
		case "9":
			values = context.getString(R.string.simple_3_finish);
			break;
		case "10":
			values = "进行中";
			break;
		case "11":
			values = "已过期";
			break;
		case "12":
			values = "已删除";
			break;
		case "13":
			values = "已删除";
			break;
		default:
			values = "暂无数据";
		}
		return values;
	}






	/**
	 * Maps whole and dotted codes to resource labels. "5" and "3.5" lead to different resources.
	 */
	public static String  getOdtFromN(Context context,String value) {
		String values ="";
		// Codes match only as exact strings. "2.1" and "3.5" are separate from "2" and "3", and
		// "2.10" matches nothing.
		switch(value){
		case "1":
			values = context.getString(R.string.fast_car_common);
			break;
		case "2.1":
			values =context.getString(R.string.sf_car_same_city_inline);
			break;
		case "2.2":
			values =context.getString(R.string.sf_car_diff_city_inline);
			break;
		case "2.3":
			values = context.getString(R.string.pro_car_same_city_inline);
			break;
		case "2.4":
			values = context.getString(R.string.pro_car_diff_city_inline);
			break;
		case "3":
			values =context.getString(R.string.fast_car_special);
			break;
		case "5":
			values =context.getString(R.string.fast_two_order);
			break;
		case "3.5":
			values =context.getString(R.string.pro_two_order);
			break;
		default:
			values = "没有数据";
		}
		return values;
	}
}
