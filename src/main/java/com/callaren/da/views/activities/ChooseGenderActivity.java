/*
 * An onboarding screen on which the user taps one of two images to pick a gender. A tap looks up
 * the matching numeric id in the cached gender options, restyles both images and labels, and makes
 * the Next button look active. Next sends {"gender": id} through UserGetUpdateProfileViewModel
 * when the network is available. While waiting, it blocks touch and shows a progress bar until the
 * observed status arrives. On "success" it shows a tick, saves the chosen word under
 * "gender_selected" (read by the looking-for screen) and opens UpdateLocationActivity after 500
 * ms.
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

import com.callaren.da.R;
import com.callaren.da.models.profileattributes.Select;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.UserGetUpdateProfileViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseGenderActivity extends BaseActivityBeforeMain {
    private Context mContext;
    @BindView(R.id.iv_boy)
    ImageView iv_boy;
    @BindView(R.id.iv_girl)
    ImageView iv_girl;
    @BindView(R.id.button_next)
    Button button_next;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_male)
    TextView tv_male;
    @BindView(R.id.tv_female)
    TextView tv_female;
    @BindView(R.id.pb_bartags)
    ProgressBar pb_bartags;
    @BindView(R.id.iv_tick)
    ImageView iv_tick;

    /**
     * Zero means nothing is chosen, or the cache had no matching entry; btnNext refuses to
     * continue while it is zero.
     */
    private int gender = 0;
    private UserGetUpdateProfileViewModel updateProfileViewModel;
    private HashMap<String, Object> input;
    /**
     * Snapshot of the cached gender options, each with a text value and a numeric id held as a
     * string; idGender searches it.
     */
    private ArrayList<Select> userDefaultGetPA = null;
    /**
     * The word stored in preferences only after a successful update; the looking-for screen uses
     * it to preset its segmented control.
     */
    private String genderValueSelected = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_gender);
        mContext = this;
        // Runs after setContentView because binding searches the layout just inflated.
        initilization();
    }

    private void initilization() {
        input = new HashMap<>();
        // Binding must happen before any click handler touches the view fields.
        ButterKnife.bind(this);
        updateProfileViewModel = ViewModelProviders.of(this).get(UserGetUpdateProfileViewModel.class);
        userDefaultGetPA = ModelManager.getInstance().getCacheManager().profileAttributeGlobal.getGender().getSelect();
    }

    @OnClick(R.id.iv_boy)
    void saveGenderBoy() {
        genderValueSelected = "male";
        // If the cache has no "male" entry, gender stays 0, and Next then shows the select-gender
        // alert even though the image looks selected.
        gender = idGender(1);
        iv_boy.setImageResource(R.drawable.ic_male_selected);
        iv_girl.setImageResource(R.drawable.ic_female_unselected);
        tv_female.setTextColor(getResources().getColor(R.color.background75));
        tv_male.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        // Alpha only changes the look; the button stays clickable, and btnNext does the real check
        // on gender.
        button_next.setAlpha(1);

    }

    @OnClick(R.id.iv_girl)
    void saveGenderGirl() {
        genderValueSelected = "female";
        gender = idGender(2);
        iv_boy.setImageResource(R.drawable.ic_male_unselected);
        iv_girl.setImageResource(R.drawable.ic_female_selected);
        tv_female.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        tv_male.setTextColor(getResources().getColor(R.color.background75));
        button_next.setAlpha(1);

    }

    @OnClick(R.id.button_next)
    void btnNext() {
        if (gender != 0) {
            // Touch stays blocked and the progress bar shows until the observer below fires;
            // offline restores both at once.
            Utils.disableTouch(this);
            pb_bartags.setVisibility(View.VISIBLE);
            // The map is reused across taps, so pressing Next again overwrites the same "gender"
            // key rather than adding a new one.
            input.put("gender", gender);
            if (Utils.isNetworkAvailable(mContext)) {
                updateProfileViewModel.updateUserProfile(input);
                // Observed with this activity as lifecycle owner, so updates arrive only while it
                // is started, and the observer is dropped when it is destroyed.
                updateProfileViewModel.getUpdateUserProfileData().observe(this, status -> {
                    Utils.enableTouch(this);
                    pb_bartags.setVisibility(View.GONE);
                    // The comparison ignores case; any other status shows the retry alert and
                    // keeps the user here.
                    if (status.equalsIgnoreCase("success")) {
                        iv_tick.setVisibility(View.VISIBLE);
                        // The delay lets the tick be seen before navigating. The preference is
                        // written inside it, so it is stored only on the success path.
                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent(mContext, UpdateLocationActivity.class);
                            MTPreferences.putString(mContext, "gender_selected", genderValueSelected);
                            startActivity(intent);
                        }, 500);
                    } else {
                        Utils.ShowAlerter(this, "Error", "Please try again.");
                    }
                });
            } else {
                Utils.enableTouch(this);
                pb_bartags.setVisibility(View.GONE);
                Utils.ShowAlerter(this, "No Internet", "You are offline, please connect to internet!");
            }
        } else {
            Utils.ShowAlerter(this, "Error", "Please select gender.");
        }
    }

    /**
     * Scans every option and keeps the id of the last one whose value matches, ignoring case. The
     * value is "male" for g == 1 and "female" for any other g. It returns 0 if nothing matches.
     * Example: options [{"Male","3"},{"Female","4"}] with g = 2 give 4. A non-numeric id makes
     * parseInt throw NumberFormatException.
     */
    private int idGender(int g) {
        int g_id = 0;
        for (int i = 0; i < userDefaultGetPA.size(); i++) {
            if (g == 1) {
                if (userDefaultGetPA.get(i).getValue().equalsIgnoreCase("male")) {
                    g_id = Integer.parseInt(userDefaultGetPA.get(i).getId());
                }
            } else {
                if (userDefaultGetPA.get(i).getValue().equalsIgnoreCase("female")) {
                    g_id = Integer.parseInt(userDefaultGetPA.get(i).getId());
                }
            }
        }
        Log.e("genderId", "" + g_id);
        return g_id;
    }
}
