package com.zenvodor.mynameart;

import android.app.Application;

import com.zenvodor.utils.AdsManager;
import com.zenvodor.utils.ApplicationSettings;
import com.zenvodor.utils.PreferenceHelper;

/**
 * Sets up what every screen reads: the preference store and the ad manager.
 */
public class MyApplication extends Application {
    public static AdsManager adManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so screens can read the preference store and
        // adManager at once.
        ApplicationSettings.Companion.setAppPreference(new PreferenceHelper(this));
        adManager = new AdsManager();
    }
}
