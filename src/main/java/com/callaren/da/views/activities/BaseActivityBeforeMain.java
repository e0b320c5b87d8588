/*
 * Sets up font injection and connectivity watching for every activity that extends it. onCreate
 * installs a ViewPump with a Calligraphy interceptor and registers with the DroidNet singleton.
 * attachBaseContext wraps the context so that inflated views pass through that interceptor, and
 * onDestroy unregisters the listener. Subclasses that override onCreate or onDestroy need to call
 * through to these methods.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.callaren.da.R;
import com.callaren.da.utils.Utils;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Parent of the sign-up screens shown before MainActivity. It sets the default font and opens the
 * before-main offline screen when connectivity is lost.
 */
public class BaseActivityBeforeMain extends AppCompatActivity implements DroidListener {

    private DroidNet mDroidNet;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // ViewPump.init sets a process-wide configuration, so this runs again, with the same font
        // settings, each time a subclass activity is created.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        mDroidNet = DroidNet.getInstance();
        mDroidNet.addInternetConnectivityListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Without this wrapping, the interceptor set in onCreate never sees the inflated views and
        // the default font is not applied.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the singleton from holding, and calling back into, a destroyed
        // activity.
        mDroidNet.removeInternetConnectivityChangeListener(this);
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (!isConnected) {
            // Every loss of connectivity reported here opens another offline screen and also shows
            // an alert on this activity.
            startActivity(new Intent(mContext, NoInternetBeforeMain.class));
            Utils.ShowAlerter(this, "Oops, No Internet", "Check your connectivity!");
        }
    }
}
