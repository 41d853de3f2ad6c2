/*
 * Wraps one named SharedPreferences file in static typed put and get helpers, so callers can read
 * and write settings without passing a Context. Every call shares the companion's context and
 * prefName, and both must be assigned before the first call, or the lateinit access throws. Each
 * call looks the file up again by prefName with mode 0, so reassigning prefName sends all later
 * reads and writes to another file.
 */
package com.calnolix.nextok.kmutalk.common.util

import android.content.Context

/**
 *  실제사용되는 Shared preference 공통 prefUtil
 */
class PrefUtil {
    companion object {
        /**
         * Whatever Context is assigned here stays referenced for as long as the class is loaded.
         */
        lateinit var context: Context
        lateinit var prefName: String

        fun put(key:String, value:Float){
            // apply() writes to disk in the background and reports no result, so a failed write is
            // never seen by the caller; a later get in the same process already returns the new
            // value.
            context.getSharedPreferences(prefName, 0)
                .edit().putFloat(key, value).apply()
        }

        fun put(key:String, value:Int) {
            context.getSharedPreferences(prefName, 0)
                .edit().putInt(key, value).apply()
        }

        fun put(key:String, value:Long){
            context.getSharedPreferences(prefName, 0)
                .edit().putLong(key, value).apply()
        }

        /**
         * A null value removes the key, so a later getString returns the caller's default.
         */
        fun put(key:String, value:String?) {
            context.getSharedPreferences(prefName, 0)
                .edit().putString(key, value).apply()
        }

        fun put(key:String, values:Set<String>) {
            context.getSharedPreferences(prefName, 0)
                .edit().putStringSet(key, values).apply()
        }

        fun put(key:String, value:Boolean) {
            context.getSharedPreferences(prefName, 0)
                .edit().putBoolean(key, value).apply()
        }

        /**
         * Each getter returns its second argument when the key is absent.
         */
        fun getBoolean(key:String, value:Boolean = false):Boolean {
            return context.getSharedPreferences(prefName, 0)
                .getBoolean(key, value)
        }

        fun getFloat(key:String, value:Float = 0F): Float {
            return context.getSharedPreferences(prefName, 0)
                .getFloat(key, value)
        }

        fun getInt(key:String, value:Int = 0): Int {
            return context.getSharedPreferences(prefName, 0)
                .getInt(key, value)
        }

        fun getLong(key:String, value:Long = 0):Long{
            return context.getSharedPreferences(prefName, 0)
                .getLong(key, value)
        }

        fun getString(key:String, value:String?=null): String? {
            return context.getSharedPreferences(prefName, 0)
                .getString(key, value)
        }

        fun getStringSet(key:String, values:Set<String>?=null):Set<String>? {
            return context.getSharedPreferences(prefName, 0)
                .getStringSet(key, values)
        }
    }
}
