/*
 * Inflates the report_block_screen layout and stores the activity as its context; init sets up
 * nothing further.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.os.Bundle;

import com.callaren.da.R;

public class ReportBlockActivity extends BaseActivity {
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_block_screen);
        mContext = this;
        init();
    }

    private void init() {
    }
}
