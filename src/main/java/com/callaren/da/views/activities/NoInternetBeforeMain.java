/*
 * Offline screen shown before the main screen exists. On retry it closes itself when the network
 * is back, which returns to whatever opened it. Unlike NoInternet, it starts no other activity.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.callaren.da.R;
import com.callaren.da.utils.Utils;

public class NoInternetBeforeMain extends AppCompatActivity {
    private Button buttonRetry;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        mContext = this;
        init();
    }


    private void init() {
        buttonRetry = findViewById(R.id.buttonRetry);
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(mContext)) {
                    // Only closes this screen, so the screen that launched it carries on from
                    // where it was.
                    finish();
                } else {

                    // The offline alert shows and the screen stays open for another retry.
                    Utils.ShowAlerter(NoInternetBeforeMain.this, "No Internet", "You are offline, please connect to internet!");
                }
            }
        });
    }
}
