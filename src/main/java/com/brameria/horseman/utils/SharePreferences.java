/*
 * Stores and reads single boolean or int values in a named private SharedPreferences file.
 * tableName picks the file and isSelectName picks the key. Writes use commit, so each value is
 * stored before the save method returns.
 */
package com.brameria.horseman.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferences {
	 public static void saveSharePreferenceBooloan(Context context,String tableName,String isSelectName, boolean isSelect) {
	        SharedPreferences shareSave = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editHouseman = shareSave.edit();
	        editHouseman.putBoolean(isSelectName, isSelect);
	        // commit writes synchronously on the calling thread, and its success result is not
	        // checked.
	        editHouseman.commit();
	    }

	    public static boolean takeSharePreferenceBooloan(Context context,String tableName,String isSelectName) {
	        SharedPreferences shareTake = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
	        // A missing key reads as false, which cannot be told apart from a stored false.
	        return shareTake.getBoolean(isSelectName, false);
	    }
	    
	    
	    
	    public static void saveSharePreferenceInt(Context context,String tableName,String isSelectName, int isSelect) {
	        SharedPreferences shareSave = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editHouseman = shareSave.edit();
	        editHouseman.putInt(isSelectName, isSelect);
	        editHouseman.commit();
	    }

	    public static int takeSharePreferenceInt(Context context,String tableName,String isSelectName) {
	        SharedPreferences shareTake = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
	        // A missing key reads as -1, so a stored -1 looks the same as no value at all.
	        return shareTake.getInt(isSelectName, -1);
	    }
}
