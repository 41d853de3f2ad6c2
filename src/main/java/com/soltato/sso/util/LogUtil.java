/*
 * Static logging helpers that write to the Android log under one tag. The one-argument LogD prints
 * only after devMode(true) sets the shared flag, while the two-argument forms print whenever their
 * flag is true.
 */
package com.soltato.sso.util;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;

public class LogUtil {
    public static boolean checkDebug() {
        return false;
    }
    /**
     * Defaults to false, so LogD(String) stays silent until devMode is called.
     */
    static  boolean isDev;
    static final String DECrypt = "Decrypt";
    static final String TAG = "SSOApi";


    public static void LogD(String msg){
        LogD(msg, isDev);
    }
    public static void LogE(String msg){
        LogE(msg, true);
    }
    public static void LogD(String msg, boolean is){
        if(is)
            Log.d(TAG, msg);
    }
    public static void LogE(String msg, boolean is){
        if(is)
            Log.d(TAG, msg);
    }

    public static void LogCallbackNull(){
        Log.e(TAG, "SSO api 콜백이 초기화 되지 않았습니다.");
    }
    public static void LogNotInitValue(){
        Log.e(TAG, " 에러 코드 : 1 에러 내용 : 초기화가 되지 않았습니다. 초기화를 시켜주세요.");
    }

    public static void LogForEach(String Tag){
        LogD(Tag, true);
    }

    public static void LogDecrypt(String value){
    }


    /**
     * Prefixes msg with the current second and millisecond, e.g. at 12:34:05.078 "ping" becomes
     * "05초 078 command ping". Hours and minutes are dropped, and context is not used.
     */
    public static String TimeTracker(Context context, String msg){
        SimpleDateFormat CURRENT_DATE_FORMAT = new SimpleDateFormat("ss초 SSS");
        String time = CURRENT_DATE_FORMAT.format(System.currentTimeMillis());
        msg = time + " command " + msg;
        return msg;
    }

    /**
     * Logs the new state under the class name rather than TAG, then stores it for LogD(String).
     */
    public static void devMode(boolean isDev) {
        Log.d(LogUtil.class.getName(), "is active : " + isDev);
        LogUtil.isDev = isDev;
    }
}
