package com.valratix.boykotokuyucu;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: it keeps the one analytics Tracker that the screens share.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    /**
     * Creates the Tracker on the first call and hands the same one back after.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("UA-00000000-0");
        }
        return mTracker;
    }
}
