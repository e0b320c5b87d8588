/*
 * Runs a profile step screen that starts on the age question and records each answer on the server
 * through a shared view model. Options for the current key come from the cached profile
 * attributes. Every key except "looking_for" shows them as a list backed by OptionsAdapter, while
 * "looking_for" shows them as selectable tags in a scroll view. A single-choice answer arrives
 * through clicked, which sends the option's id under the current key and, on success, advances the
 * counters and, for age, opens ChooseLookingForGenderAndAgesActivity after a short delay. Saving
 * tags sends their ids under "looking_for_tags" and then switches the screen to the religion
 * question.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callaren.da.R;
import com.callaren.da.customviews.chip.HashtagView;
import com.callaren.da.models.profileattributes.ProfileAttributes;
import com.callaren.da.models.profileattributes.Select;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.Utils;
import com.callaren.da.utils.uploadprogressbar.LabProgressLayout;
import com.callaren.da.viewmodels.UserGetUpdateProfileViewModel;
import com.callaren.da.views.adapters.OptionsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChooseAgesActivity extends BaseActivity implements HashtagView.TagsSelectListener {
    /**
     * The attribute key now being asked; fillDataList sets it and clicked uses it as the request
     * field name.
     */
    private String key = "";
    List<Select> selectOptionsBeansL;

    OptionsAdapter optionsAdapter;
    private ArrayList<Select> options = new ArrayList<>();
    private UserGetUpdateProfileViewModel updateProfileViewModel;
    private Context mContext;
    /**
     * count feeds the progress layout and countSteps the "n/9" label; both rise by one per
     * successful save.
     */
    private int count = 0;
    private int countSteps = 0;

    @BindView(R.id.iv_tick)
    ImageView iv_tick;

    @BindView(R.id.button_savetags)
    Button button_savetags;

    @BindView(R.id.tv_skip)
    TextView tv_skip;

    @BindView(R.id.nsc)
    NestedScrollView nsc;

    @BindView(R.id.hashtags5)
    HashtagView hashtags5;

    @BindView(R.id.pb_bartags)
    ProgressBar pb_bartags;

    @BindView(R.id.icon_r)
    ImageView icon_r;

    @BindView(R.id.rv_options)
    RecyclerView rv_options;

    @BindView(R.id.tv_choosetitle)
    TextView tv_choosetitle;

    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.iv_cross)
    ImageView iv_cross;

    @BindView(R.id.tv_steps)
    TextView tv_steps;

    @BindView(R.id.labProgressLayout)
    LabProgressLayout labProgressLayout;

    @BindView(R.id.lay_info_show)
    RelativeLayout lay_info_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steps);
        mContext = this;
        init();
    }

    private Animation inFromRightAnimation() {
        // Starts one full parent width to the right and slides to its place along x only.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(400);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    private void moveLab() {
        // For example, after the first successful save count and countSteps are 1, so the bar
        // shows 1 of 9 and the label reads "1/9".
        labProgressLayout.setMaxProgress(9);
        labProgressLayout.setCurrentProgress(count);
        tv_steps.setText(String.valueOf(countSteps)+"/9");
    }

    private void init() {
        ButterKnife.bind(this);
        // Fills the age list first; the view model is fetched afterwards and is used only once the
        // user answers.
        fillDataList("age");
        lay_info_show.setVisibility(View.GONE);
        // Skip, close, progress bar and step label are hidden, so the counters shown by moveLab
        // stay out of sight on this screen.
        tv_skip.setVisibility(View.GONE);
        tv_close.setVisibility(View.GONE);
        labProgressLayout.setVisibility(View.GONE);
        tv_steps.setVisibility(View.GONE);
        updateProfileViewModel = ViewModelProviders.of(this).get(UserGetUpdateProfileViewModel.class);
    }

    private void setTags(ArrayList<Select> optionsbeans) {
        hashtags5.removeAllViews();
        // Each tag's label comes from the option's value and none starts selected.
        hashtags5.setData(optionsbeans, select -> select.getValue(), select -> false);

        hashtags5.addOnTagSelectListener(this);
    }

    @Override
    public void onItemSelected(Object item, View view, boolean selected) {

    }

    @OnClick(R.id.button_savetags)
    void saveTags() {
        // The fresh list is replaced right away by the tag view's selection.
        selectOptionsBeansL = new ArrayList<>();
        selectOptionsBeansL = hashtags5.getSelectedItems();
        if (selectOptionsBeansL == null) {
            Utils.ShowAlerter(ChooseAgesActivity.this, "Error", "Select what you looking for");
            return;
        } else if (selectOptionsBeansL.isEmpty()) {
            Utils.ShowAlerter(ChooseAgesActivity.this, "Error", "Select what you looking for");

        }

        if (selectOptionsBeansL != null && !selectOptionsBeansL.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < selectOptionsBeansL.size(); i++) {
                // Each id goes in as is; toStringArray then reads each back as a string.
                jsonArray.put(selectOptionsBeansL.get(i).getId());
            }
            pb_bartags.setVisibility(View.VISIBLE);
            updateToServer("looking_for_tags", toStringArray(jsonArray));
        }
    }

    private String[] toStringArray(JSONArray array) {

        // Exit if array is null
        if (array == null)
            return null;

        int length = array.length();
        String[] strings = new String[length];

        // Convert JSONArray into String[]
        for (int i = 0; i < length; i++) {
            try {
                // An element getString cannot read logs the exception and stays null in the
                // result, keeping the array's length.
                strings[i] = array.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.e("arr", strings.toString());
        return strings;
    }

    private void updateToServer(String Request_Code, Object inputBody) {
        HashMap<String, Object> reqUpdateUserProfile = new HashMap<>();
        // The body holds one entry, the request name mapped to the value, for example
        // looking_for_tags mapped to the id array.
        reqUpdateUserProfile.put(Request_Code, inputBody);
        Log.e("inputBody", reqUpdateUserProfile.toString());
        updateProfileViewModel.updateUserProfile(reqUpdateUserProfile);
        updateProfileViewModel.getUpdateUserProfileData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The comparison ignores case; on success the spinner gives way to the tick, and
                // half a second later the screen moves on to the religion list.
                if (s.equalsIgnoreCase("success")) {
                    pb_bartags.setVisibility(View.GONE);
                    iv_tick.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> {
                        count = count + 1;
                        countSteps = countSteps+1;
                        moveLab();
                        // Switches key to religion, which also sets the title and icon and shows
                        // the list.
                        fillDataList("religion");
                        nsc.setVisibility(View.GONE);
                        rv_options.setVisibility(View.VISIBLE);
                        rv_options.startAnimation(inFromRightAnimation());
                        setAdapter();
                    }, 500);
                } else {
                    Utils.ShowAlerter(ChooseAgesActivity.this, "Error", "Try again or refresh the APP.");
                }
            }
        });
    }

    public void clicked(int position, ImageView iv_tick, ProgressBar pbbar) {
        // Touch stays disabled until the server reply arrives in the observer below.
        Utils.disableTouch(this);
        HashMap<String, Object> reqUpdateUserProfile = new HashMap<>();
        // The current key names the field and the tapped option's id is its value, for example age
        // mapped to that option's id.
        reqUpdateUserProfile.put(key, options.get(position).getId());
        Log.e("inputBody", reqUpdateUserProfile.toString());

        updateProfileViewModel.updateUserProfile(reqUpdateUserProfile);
        updateProfileViewModel.getUpdateUserProfileData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String restmp) {
                // Touch comes back for both success and failure replies.
                Utils.enableTouch(ChooseAgesActivity.this);

                if (restmp.equalsIgnoreCase("success")) {
                    pbbar.setVisibility(View.GONE);
                    iv_tick.setVisibility(View.VISIBLE);
                    count = count + 1;
                    countSteps = countSteps+1;
                    moveLab();
                    new Handler().postDelayed(() -> {
                        // Only the age key leads to the next screen; for other keys the tick and
                        // counters update and the screen stays.
                        if (key.equalsIgnoreCase("age")) {
                            Intent i = new Intent(mContext, ChooseLookingForGenderAndAgesActivity.class);
                            startActivity(i);
                        }
                    }, 500);

                } else {
                    Utils.ShowAlerter(ChooseAgesActivity.this, "Error", "Please try again or close and restart app again.");
                }

            }
        });

    }

    private ArrayList<Select> fillDataList(String key_id) {
        key = key_id;
        // Stays empty when the cache holds no attributes or the key matches no case, leaving the
        // title blank.
        String choosetitle = "";
        ProfileAttributes profileAttributeGlobal = ModelManager.getInstance().getCacheManager().getProfileAttributeGlobal();
        // Without cached attributes, and for keys with no case, options keeps its previous list.
        if (profileAttributeGlobal != null) {
            switch (key_id) {
                case "age":
                    options = profileAttributeGlobal.getAges().getSelect();
                    choosetitle = "Age (in years)";
                    break;
                case "religion":
                    options = profileAttributeGlobal.getReligion().getSelect();
                    // Age keeps whatever icon the layout sets, since only the other cases change
                    // icon_r.
                    icon_r.setImageResource(R.drawable.ic_religion_ic24b);
                    choosetitle = "Religion";
                    break;
                case "language":
                    options = profileAttributeGlobal.getLanguage().getSelect();
                    icon_r.setImageResource(R.drawable.ic_language_ic24b);
                    choosetitle = "Language you speak";
                    break;
                case "education":
                    options = profileAttributeGlobal.getEducation_level().getSelect();
                    icon_r.setImageResource(R.drawable.ic_education_ic24b);
                    choosetitle = "Education";
                    break;
                case "relationship":
                    options = profileAttributeGlobal.getRelationship_status().getSelect();
                    icon_r.setImageResource(R.drawable.ic_noun_relationship__5);
                    choosetitle = "Marital status";
                    break;
                case "ethnicity":
                    options = profileAttributeGlobal.getEthnicity().getSelect();
                    icon_r.setImageResource(R.drawable.ic_ethnicity_ic24b);
                    choosetitle = "Ethnicity";
                    break;
                case "body_type":
                    options = profileAttributeGlobal.getBody_type().getSelect();
                    icon_r.setImageResource(R.drawable.ic_body_type_ic24b);
                    choosetitle = "Bodytype";
                    break;
                case "height":
                    options = profileAttributeGlobal.getHeight().getSelect();
                    icon_r.setImageResource(R.drawable.ic_height_ic24b);
                    choosetitle = "Height (in inches)";
                    break;
                case "looking_for":
                    options = profileAttributeGlobal.getLooking_for().getSelect();
                    icon_r.setImageResource(R.drawable.ic_personality_ic24b);
                    choosetitle = "What you are looking for";
                    break;
            }
        }
        tv_choosetitle.setText(choosetitle);
        Log.e("size", "" + options.size());

        // Every key but looking_for uses the list; this comparison ignores case, though the switch
        // above does not.
        if (!key_id.equalsIgnoreCase("looking_for")) {
            nsc.setVisibility(View.GONE);
            rv_options.setVisibility(View.VISIBLE);
            rv_options.startAnimation(inFromRightAnimation());
            setAdapter();
        } else {
            rv_options.setVisibility(View.GONE);
            nsc.setVisibility(View.VISIBLE);
            nsc.startAnimation(inFromRightAnimation());
            setTags(options);

        }

        // The returned list is the same object held in options.
        return options;

    }

    private void setAdapter() {
        // A new layout manager and adapter are made on each call, so the list always reflects the
        // current options.
        LinearLayoutManager linearLayoutManagerRC = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rv_options.setLayoutManager(linearLayoutManagerRC);
        // The adapter gets the current options and the fixed type string "ages" for every key.
        optionsAdapter = new OptionsAdapter(mContext, options, "ages");
        rv_options.setAdapter(optionsAdapter);

    }
}
