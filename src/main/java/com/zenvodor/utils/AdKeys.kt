/*
 * Holds the shared string keys for the banner, interstitial and native ad settings.
 */
package com.zenvodor.utils

class AdKeys
{
    companion object
    {
        val BANNER_VIEW = "key_all_banner"
        val INTERSTITIAL_VIEW = "key_all_interstitial"
        val NATIVE_VIEW = "key_all_native"
    }
}
