/*
 * Offline screen for a task that already has the main screen. Retry checks the network. When the
 * network is back, it returns to MainActivity and closes this screen. Otherwise it shows an alert
 * and stays.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.callaren.da.R;
import com.callaren.da.utils.Utils;

public class NoInternet extends AppCompatActivity {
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
                // The check runs again on each tap, so the user can retry as often as needed.
                if (Utils.isNetworkAvailable(mContext)) {
                    // Goes back to the MainActivity in the task (a new one if there is none) and
                    // closes this screen.
                    startActivity(new Intent(mContext, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                } else {
                    // The alert shows and the screen stays, so the user can tap retry again.
                    Utils.ShowAlerter(NoInternet.this, "No Internet", "You are offline, please connect to internet!");
                }
            }
        });
    }
}
