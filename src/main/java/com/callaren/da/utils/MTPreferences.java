/*
 * Static helpers that read and write single typed values in one SharedPreferences file named by
 * Constant.MTPREF. Each write commits at once, and each read falls back to an empty string, false
 * or zero when the key is absent.
 */
package com.callaren.da.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.callaren.da.retrofit.Constant;

public class MTPreferences {



    /**
     * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
     */
    private static SharedPreferences getPreference(Context mContext) {
        return mContext.getSharedPreferences(Constant.MTPREF, 0);
    }

    public static void putString(Context mContext,String key, String value) {

        // commit() blocks until the file is written, unlike apply(), so the value is on disk when
        // this returns.
        getPreference(mContext).edit().putString(key, value).commit();

    }

    public static String readString(Context mContext,String key) {
        return getPreference(mContext).getString(key, "");
    }

    public static void putBoolean(Context mContext,String key, Boolean value) {
        getPreference(mContext).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context mContext,String key) {
        return getPreference(mContext).getBoolean(key, false);
    }

    public static void putInteger(Context mContext,String key, int value) {
        getPreference(mContext).edit().putInt(key, value).commit();
    }

    public static int readInt(Context mContext,String key) {
        return getPreference(mContext).getInt(key, 0);
    }


    public static void putLong(Context mContext,String key, long value) {

        getPreference(mContext).edit().putLong(key, value).commit();

    }
    public static long readLong(Context mContext,String key) {
        return getPreference(mContext).getLong(key, 0);
    }

    /**
     * Removes every key in the file, including the notification_id counter that
     * MyFcmMessagingService keeps here.
     */
    public static void clearAllPreference(Context mContext) {
        getPreference(mContext).edit().clear().commit();
    }

}
