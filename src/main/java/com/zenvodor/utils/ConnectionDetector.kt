package com.zenvodor.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Asks the system on every call and caches nothing, so a change in connection shows at once.
 */
class ConnectionDetector(private val context: Context) {

    /**
     * True when the active network is connected; false with no active network.
     */
    fun isConnectingToInternet(): Boolean
    {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
