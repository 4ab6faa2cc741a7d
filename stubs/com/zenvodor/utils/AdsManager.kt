package com.zenvodor.utils

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Stand-in for the ad network, which is not rebuilt here: the banner is a plain placeholder and
 * there is never an interstitial to show, so its listener is told at once that it closed.
 */
class AdsManager
{
    interface InternalAdListener
    {
        fun onAdClosed()
    }

    fun getBannerAd(key: String, layout: RelativeLayout, activity: Activity)
    {
        val banner = TextView(activity)
        banner.text = "Ad"
        banner.gravity = Gravity.CENTER
        banner.setBackgroundColor(0xFFB0BEC5.toInt())
        banner.setTextColor(0xFF000000.toInt())
        banner.minHeight = (50 * activity.resources.displayMetrics.density).toInt()
        layout.addView(banner, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun showInterstitial(key: String, listener: InternalAdListener)
    {
        listener.onAdClosed()
    }
}
