/*
 * Shared base for the app's activities. onCreate marks the window secure, installs a default-font
 * inflater through ViewPump and Calligraphy, starts a profile-attribute fetch when none is cached
 * and the network is up, and registers for DroidNet connectivity changes. attachBaseContext wraps
 * the context so the font interceptor applies to inflated views. Losing connectivity opens the
 * NoInternet screen and shows an alert, and the listener is removed in onDestroy.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.callaren.da.R;
import com.callaren.da.models.profileattributes.ProfileAttrModel;
import com.callaren.da.models.profileattributes.ProfileAttributes;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.PAViewModel;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BaseActivity extends AppCompatActivity implements DroidListener {

    private PAViewModel paViewModel;
    private DroidNet mDroidNet;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        paViewModel = ViewModelProviders.of(this).get(PAViewModel.class);
        ProfileAttributes selectedProfileAttrModel = ModelManager.getInstance().getCacheManager().getProfileAttributeGlobal();
        // The fetch and its observer run only when no attributes are cached and the network is
        // available; the nested ifs require both.
        if(selectedProfileAttrModel == null)
            if (Utils.isNetworkAvailable(mContext)) {
                paViewModel.hitProfileAttr();
                getProfileAttr();
        }

        mDroidNet = DroidNet.getInstance();
        mDroidNet.addInternetConnectivityListener(this);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void getProfileAttr() {
        paViewModel.getProfileAttrLiveData().observe(this, new Observer<ProfileAttrModel>() {
            @Override
            public void onChanged(ProfileAttrModel profileAttrModel) {
                // The observer only logs how many gender choices the response holds.
                Log.e("loadSize",""+profileAttrModel.getResponse().getProfileAttributes().getGender().getSelect().size());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the DroidNet instance stops calling back
        // into a destroyed activity.
        mDroidNet.removeInternetConnectivityChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        // Only a loss of connectivity acts; reconnecting does nothing here.
        if (!isConnected) {
            Intent i = new Intent(mContext, NoInternet.class);
            startActivity(i);
            Utils.ShowAlerter(this,"Oops, No Internet","Check your connectivity!");
        }
    }
}
