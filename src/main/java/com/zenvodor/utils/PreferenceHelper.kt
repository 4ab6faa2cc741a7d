/*
 * Wraps one private SharedPreferences store, named after the app_name string resource, with typed
 * getters and setters. Each setter saves its value in the background with apply.
 */
package com.zenvodor.utils

import android.content.Context
import android.content.SharedPreferences

import com.zenvodor.mynameart.R

class PreferenceHelper(val context: Context) {

    private val mSession: SharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)


    fun setCount(key: String, value: Int)
    {
        val editor = mSession.edit()
        editor.putInt("${key}_count", value).apply()
    }

    fun getCount(key: String): Int
    {
        // setCount adds "_count" to the key, so getCount("x") reads "x_count". A count that was
        // never set reads as 1.
        return mSession.getInt("${key}_count", 1)
    }


    fun setInteger(key: String?, value: Int)
    {
        val editor = mSession.edit()
        editor.putInt(key, value).apply()
    }

    fun getInteger(key: String?, value: Int): Int
    {
        return mSession.getInt(key, value)
    }

    fun setAllowAd(key: String, value: Boolean)
    {
        val editor = mSession.edit()
        editor.putBoolean(key, value).apply()
    }

    fun isAdAllowed(key: String): Boolean
    {
        // Ads stay off until their key is set to true.
        return mSession.getBoolean(key, false)
    }

    fun setNativeAfterItemCount(key: String, value: Int)
    {
        val editor = mSession.edit()
        editor.putInt(key, value).apply()
    }

    fun getNativeAfterItemCount(key: String): Int
    {
        // A key that was never set reads as 10.
        return mSession.getInt(key, 10)
    }
}
