/*
 * An onboarding screen that collects which gender the user wants to see and an age range. The
 * segmented control is preset from "gender_selected": "male" selects position 1 and anything else
 * selects position 0. The slider's integer callback mirrors its ends into two text views, and
 * those text views are the only source for the ages saved and sent. Continue saves the position
 * and ages to preferences and maps the position to a gender id. It then sends gender_preference,
 * min_age and max_age through the view model, and once a status arrives it shows a tick and opens
 * ChooseUnameActivity after 400 ms.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rizlee.rangeseekbar.RangeSeekBar;
import com.callaren.da.R;
import com.callaren.da.models.profileattributes.Select;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.UserGetUpdateProfileViewModel;
import com.callaren.da.views.SegmentedControls.SegmentedButtonGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseLookingForGenderAndAgesActivity extends BaseActivityBeforeMain {
    private Context mContext;

    @BindView(R.id.bt_cont)
    Button bt_cont;
    @BindView(R.id.segmentedButtonGroup)
    SegmentedButtonGroup segmentedButtonGroup;

    @BindView(R.id.tv_bwages)
    TextView tv_bwages;
    @BindView(R.id.tv_top)
    TextView tv_top;

    @BindView(R.id.rangeSeekbar3)
    RangeSeekBar rangeSeekbar3;

    @BindView(R.id.tv_minvalue)
    TextView tv_minvalue;
    @BindView(R.id.tv_maxvalue)
    TextView tv_maxvalue;


    @BindView(R.id.pb_bartags)
    ProgressBar pb_bartags;
    @BindView(R.id.iv_tick)
    ImageView iv_tick;

    private HashMap<String, Object> input;
    private UserGetUpdateProfileViewModel updateProfileViewModel;
    /**
     * Zero when the cache has no entry for the chosen option; it is still sent in that case.
     */
    private int genderPref = 0;
    private ArrayList<Select> userDefaultGetPA = null;
    String gendervalueselected = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_lookingforgender);
        mContext = this;
        init();
        // Must follow init, because init binds the segmented control that getData sets.
        getData();
    }

    private void getData() {
        // Example: a stored "female" or an empty value selects position 0, which continue maps to
        // "male"; a stored "male" selects position 1, which maps to "female".
        gendervalueselected = MTPreferences.readString(mContext, "gender_selected");
        if (gendervalueselected.equalsIgnoreCase("male"))
            segmentedButtonGroup.setPosition(1);
        else
            segmentedButtonGroup.setPosition(0);

    }

    private void init() {
        input = new HashMap<>();
        ButterKnife.bind(this);
        updateProfileViewModel = ViewModelProviders.of(this).get(UserGetUpdateProfileViewModel.class);
        userDefaultGetPA = ModelManager.getInstance().getCacheManager().profileAttributeGlobal.getGender().getSelect();
        // Only the integer callback updates the text; until the slider moves, the text views keep
        // the text the layout gave them.
        rangeSeekbar3.setListenerRealTime(new RangeSeekBar.OnRangeSeekBarRealTimeListener() {
            @Override
            public void onValuesChanging(int min, int max) {
                Log.e("valueChange", min + "===" + max);
                tv_minvalue.setText(String.valueOf(min));
                tv_maxvalue.setText(String.valueOf(max));

            }

            @Override
            public void onValuesChanging(float min, float max) {
            }
        });

    }

    @OnClick(R.id.bt_cont)
    void saveInitialPreferenceSettings() {
        // Touch is re-enabled only inside the observer below, so it stays blocked until the view
        // model reports a status.
        Utils.disableTouch(this);
        // Preferences are written before the request is sent, so they are stored whatever the
        // outcome.
        savePrefSettings();
        pb_bartags.setVisibility(View.VISIBLE);
        int pos = segmentedButtonGroup.getPosition();
        Log.e("pos", "" + pos);
        // Mapping: position 0 looks up "male", position 1 looks up "female", and any other
        // position looks up "both".
        if (pos == 0) {
            genderPref = idGender(1);
        } else if (pos == 1) {
            genderPref = idGender(2);
        } else {
            genderPref = idGender(3);
        }

        input.put("gender_preference", genderPref);
        // The ages are taken from the text views and sent as strings.
        input.put("min_age", tv_minvalue.getText().toString());
        input.put("max_age", tv_maxvalue.getText().toString());
        Log.e("input", input.toString());
        updateProfileViewModel.updateUserProfile(input);
        // Every status takes the same path here: the tick is shown and the next screen opens, with
        // no check on the status value.
        updateProfileViewModel.getUpdateUserProfileData().observe(this, status -> {
            Utils.enableTouch(this);
            pb_bartags.setVisibility(View.GONE);
            iv_tick.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(mContext, ChooseUnameActivity.class);
                startActivity(intent);
            }, 400);
        });
    }

    /**
     * Stores the raw segment position as a string, not the server id; the ages are the same
     * strings that are sent.
     */
    private void savePrefSettings() {
        int pos = segmentedButtonGroup.getPosition();
        MTPreferences.putString(mContext, "gender_pref", String.valueOf(pos));
        MTPreferences.putString(mContext, "min_age", tv_minvalue.getText().toString());
        MTPreferences.putString(mContext, "max_age", tv_maxvalue.getText().toString());
    }

    /**
     * Same scan as on the gender screen, with a third case: g == 3 (any g other than 1 or 2)
     * matches "both". The last match wins, and the result is 0 when none matches.
     */
    private int idGender(int g) {
        int g_id = 0;
        for (int i = 0; i < userDefaultGetPA.size(); i++) {
            if (g == 1) {
                if (userDefaultGetPA.get(i).getValue().equalsIgnoreCase("male")) {
                    g_id = Integer.parseInt(userDefaultGetPA.get(i).getId());
                }
            } else if (g == 2) {
                if (userDefaultGetPA.get(i).getValue().equalsIgnoreCase("female")) {
                    g_id = Integer.parseInt(userDefaultGetPA.get(i).getId());
                }
            } else {
                if (userDefaultGetPA.get(i).getValue().equalsIgnoreCase("both")) {
                    g_id = Integer.parseInt(userDefaultGetPA.get(i).getId());
                }
            }
        }
        Log.e("genderId", "" + g_id);
        return g_id;
    }
}
