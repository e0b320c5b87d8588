/*
 * Sets up app-wide services when the process starts: network connectivity tracking, the cache
 * manager's context, Fresco image loading, and Firebase with analytics collection turned on.
 * Multidex is installed in attachBaseContext, which runs before onCreate, so classes from
 * secondary dex files can load once onCreate reaches these libraries.
 */
package com.callaren;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.droidnet.DroidNet;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.callaren.da.repositories.ModelManager;

public class MyApplication extends Application {
    private FirebaseAnalytics mFirebaseAnalytics;
    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        DroidNet.init(this);
        ModelManager.getInstance().getCacheManager().setmContext(context);
        Fresco.initialize(this);
        FirebaseApp.initializeApp(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Under memory pressure every connectivity listener registered with DroidNet is dropped.
        DroidNet.getInstance().removeAllInternetConnectivityChangeListeners();
    }
}
