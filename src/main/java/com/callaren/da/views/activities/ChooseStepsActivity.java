/*
 * Walks a new user through profile questions in a fixed order: looking_for, ethnicity,
 * relationship, height, body_type, language, religion, education, then MainActivity. Each step's
 * options and title come from the cached global ProfileAttributes. The first step shows a
 * multi-select tag cloud, and later steps show a single-choice RecyclerView. An answer is sent
 * through the profile view model. A success response bumps the progress counter and, after 500 ms,
 * loads the next step; skipping advances the same way without sending anything. The shared fields
 * key and options always describe the step on screen, and every transition rewrites both.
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

/**
 * The tag-select callback is empty. The click listener handles skip, next and close.
 */
public class ChooseStepsActivity extends BaseActivity implements HashtagView.TagsSelectListener, View.OnClickListener {

    private Context mContext;
    /**
     * Replaced by fillDataList on every step. clicked indexes into it, so a position must come
     * from the adapter built on this same list.
     */
    private ArrayList<Select> options = new ArrayList<>();
    @BindView(R.id.rv_options)
    RecyclerView rv_options;
    @BindView(R.id.icon_r)
    ImageView icon_r;
    @BindView(R.id.tv_choosetitle)
    TextView tv_choosetitle;
    @BindView(R.id.hashtags5)
    HashtagView hashtags5;
    @BindView(R.id.bt_next)
    Button bt_next;
    @BindView(R.id.lay_info_show)
    RelativeLayout lay_info_show;
    @BindView(R.id.tv_skip)
    TextView tv_skip;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.nsc)
    NestedScrollView nsc;
    @BindView(R.id.labProgressLayout)
    LabProgressLayout labProgressLayout;

    @BindView(R.id.tv_steps)
    TextView tv_steps;

    @BindView(R.id.button_savetags)
    Button button_savetags;
    @BindView(R.id.pb_bartags)
    ProgressBar pb_bartags;
    @BindView(R.id.iv_tick)
    ImageView iv_tick;
    @BindView(R.id.iv_cross)
    ImageView iv_cross;


    OptionsAdapter optionsAdapter;
    /**
     * Name of the current step. It is both the field name sent in clicked and the selector for the
     * next step.
     */
    private String key = "";
    List<Select> selectOptionsBeansL;
    private UserGetUpdateProfileViewModel updateProfileViewModel;
    /**
     * count drives the progress bar. countSteps is incremented alongside it at each advance.
     */
    private int count = 0, countSteps = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steps);
        mContext = this;
        init();
    }

    /**
     * Slides the view in from one parent-width to the right over 400 ms, speeding up as it goes.
     */
    private Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(400);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * The maximum is 8. For example, after looking_for and ethnicity are answered, count is 2 and
     * the bar shows 2 of 8.
     */
    private void moveLab() {
        //-----progress
        labProgressLayout.setMaxProgress(8);
        labProgressLayout.setCurrentProgress(count);
    }

    /**
     * Takes a list position plus that row's tick and progress views. Touch is blocked while the
     * request is pending, and it sends {key: option id}, for example {"height": id of the chosen
     * row}.
     */
    public void clicked(int pos,ImageView ivTick,ProgressBar bar) {
        Utils.disableTouch(ChooseStepsActivity.this);
        HashMap<String, Object> inputBody = new HashMap<>();
        inputBody.put(key, options.get(pos).getId());
        Log.e("inputBody", "" + inputBody.toString());
        updateProfileViewModel.updateUserProfile(inputBody);
        // Touch is re-enabled on any response. Only the exact string "success", ignoring case,
        // advances the wizard.
        updateProfileViewModel.getUpdateUserProfileData().observe(this, success -> {
            Utils.enableTouch(ChooseStepsActivity.this);
            if(success.equalsIgnoreCase("success")) {
                bar.setVisibility(View.GONE);
                ivTick.setVisibility(View.VISIBLE);
                count++;
                countSteps++;
                moveLab();

                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    // Maps each step to the next one. When education is done, MainActivity starts
                    // instead of another step.
                    if (key.equalsIgnoreCase("looking_for")) {
                        fillDataList("ethnicity");
                    } else if (key.equalsIgnoreCase("ethnicity")) {
                        fillDataList("relationship");
                    } else if (key.equalsIgnoreCase("relationship")) {
                        fillDataList("height");
                    }else if (key.equalsIgnoreCase("height")) {
                        fillDataList("body_type");
                    }else if (key.equalsIgnoreCase("body_type")) {
                        fillDataList("language");
                    }else if (key.equalsIgnoreCase("language")) {
                        fillDataList("religion");
                    }else if (key.equalsIgnoreCase("religion")) {
                        fillDataList("education");
                    }else if (key.equalsIgnoreCase("education")) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                    }

                }, 500);

            }else{
                //error
            Utils.ShowAlerter(ChooseStepsActivity.this, "Error", "Try again or refresh the APP.");
            }
        });

    }
    /**
     * Advances exactly like a successful answer, after the same 500 ms delay and with the same
     * progress bump, but sends nothing to the server.
     */
    public void skip() {

        Handler handler = new Handler();
        handler.postDelayed(() -> {
            count++;
            countSteps++;
            moveLab();
            if (key.equalsIgnoreCase("looking_for")) {
                fillDataList("ethnicity");
            } else if (key.equalsIgnoreCase("ethnicity")) {
                fillDataList("relationship");
            } else if (key.equalsIgnoreCase("relationship")) {
                fillDataList("height");
            }else if (key.equalsIgnoreCase("height")) {
                fillDataList("body_type");
            }else if (key.equalsIgnoreCase("body_type")) {
                fillDataList("language");
            }else if (key.equalsIgnoreCase("language")) {
                fillDataList("religion");
            }else if (key.equalsIgnoreCase("religion")) {
                fillDataList("education");
            }else if (key.equalsIgnoreCase("education")) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            }



        }, 500);
    }
    /**
     * Sends the ids of every selected tag as one list under "looking_for_tags". A null selection
     * alerts and returns. An empty selection alerts, and the guarded block then skips the upload.
     */
    @OnClick(R.id.button_savetags)
    void saveTags() {

        selectOptionsBeansL = new ArrayList<>();
        selectOptionsBeansL = hashtags5.getSelectedItems();
        if (selectOptionsBeansL == null) {
            Utils.ShowAlerter(this, "Error", "Select what you looking for");
            return;
        }
        if (selectOptionsBeansL.isEmpty()) {
            Utils.ShowAlerter(this, "Error", "Select what you looking for");

        }
        if (selectOptionsBeansL != null && !selectOptionsBeansL.isEmpty()) {
            JSONArray selecttagsJsonArray = new JSONArray();
            for (int i = 0; i < selectOptionsBeansL.size(); i++) {
                selecttagsJsonArray.put(selectOptionsBeansL.get(i).getId());

            }
            pb_bartags.setVisibility(View.VISIBLE);
            // The ids are turned into a String[] before they go into the request body.
            updateToServer("looking_for_tags", toStringArray(selecttagsJsonArray));

        }
    }

    /**
     * Null in gives null out. An element that getString cannot read is left null in the result.
     * Numeric ids come back as their string form, so [3, 7] becomes {"3", "7"}.
     */
    private String[] toStringArray(JSONArray array) {
        if(array==null)
            return null;

        String[] arr=new String[array.length()];
        for(int i=0; i<arr.length; i++) {
            try {
                arr[i]=array.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("arr",arr.toString());
        return arr;
    }

    /**
     * Used only by the tag step. A success response moves on to ethnicity, which then runs through
     * clicked's chain.
     */
    private void updateToServer(String key, Object object) {

        HashMap<String, Object> inputBody = new HashMap<>();
        inputBody.put(key, object);
        Log.e("inputBody", "" + inputBody.toString());
        updateProfileViewModel.updateUserProfile(inputBody);
        updateProfileViewModel.getUpdateUserProfileData().observe(this, success -> {

            // The tick replaces the spinner before the 500 ms pause, so the confirmation is
            // visible during the transition.
            if(success.equalsIgnoreCase("success")) {
                pb_bartags.setVisibility(View.GONE);
                iv_tick.setVisibility(View.VISIBLE);

                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    count++;
                    countSteps++;
                    moveLab();
                    fillDataList("ethnicity");
                    nsc.setVisibility(View.GONE);
                    rv_options.setVisibility(View.VISIBLE);
                    rv_options.startAnimation(inFromRightAnimation());
                    setAdapter();

                }, 500);


            }else{
                //error
                Utils.ShowAlerter(ChooseStepsActivity.this, "Error", "Try again or refresh the APP.");
            }
        });
    }

    /**
     * Sets key first, so the step advances even if the cache is empty. Loads that attribute's
     * options, icon and title, then shows the list view or the tag cloud. An unmatched name or a
     * null cache keeps the previous options and leaves the title empty.
     */
    private ArrayList<Select> fillDataList(String tagName) {

        key = tagName;

        String title = "";
        ProfileAttributes profileAttributeGlobal = ModelManager.getInstance().getCacheManager().getProfileAttributeGlobal();
        if (profileAttributeGlobal != null) {
            switch (tagName) {
                // The age case sets no icon, so the previous step's icon stays.
                case "age":
                    options = profileAttributeGlobal.getAges().getSelect();
                    title = "Age (in years)";
                    break;
                case "religion":
                    options = profileAttributeGlobal.getReligion().getSelect();
                    icon_r.setImageResource(R.drawable.ic_religion_ic24b);
                    title = "Religion";
                    break;
                case "looking_for":
                    options = profileAttributeGlobal.getLooking_for().getSelect();
                    icon_r.setImageResource(R.drawable.ic_personality_ic24b);
                    title = "What you honestly want";
                    break;
                case "education":
                    options = profileAttributeGlobal.getEducation_level().getSelect();
                    icon_r.setImageResource(R.drawable.ic_education_ic24b);
                    title = "Education";
                    break;
                case "ethnicity":
                    options = profileAttributeGlobal.getEthnicity().getSelect();
                    icon_r.setImageResource(R.drawable.ic_ethnicity_ic24b);
                    title = "Ethnicity";
                    break;
                case "language":
                    options = profileAttributeGlobal.getLanguage().getSelect();
                    icon_r.setImageResource(R.drawable.ic_language_ic24b);
                    title = "Language you speak";
                    break;
                case "relationship":
                    options = profileAttributeGlobal.getRelationship_status().getSelect();
                    icon_r.setImageResource(R.drawable.ic_noun_relationship__5);
                    title = "Marital status";
                    break;
                case "height":
                    options = profileAttributeGlobal.getHeight().getSelect();
                    icon_r.setImageResource(R.drawable.ic_height_ic24b);
                    title = "Height (in inches)";
                    break;
                case "body_type":
                    options = profileAttributeGlobal.getBody_type().getSelect();
                    icon_r.setImageResource(R.drawable.ic_body_type_ic24b);
                    title = "Bodytype";
                    break;

            }


        }
        tv_choosetitle.setText(title);
        Log.e("size", "" + options.size());
        // Only looking_for uses the tag cloud inside the scroll view. Every other step hides the
        // scroll view and slides in the list.
        if(!key.equalsIgnoreCase("looking_for")) {
            nsc.setVisibility(View.GONE);
            rv_options.setVisibility(View.VISIBLE);
            rv_options.startAnimation(inFromRightAnimation());
            setAdapter();
        }else{
            rv_options.setVisibility(View.GONE);
            nsc.setVisibility(View.VISIBLE);
            nsc.startAnimation(inFromRightAnimation());
            setTags(options);
        }
        return options;
    }

    /**
     * Rebuilds the tag cloud from scratch. Each label comes from the option's value, and no tag
     * starts out selected.
     */
    private void setTags(ArrayList<Select> options) {
        // remove all views
        hashtags5.removeAllViews();
        // data source
        hashtags5.setData(options, new HashtagView.DataTransform<Select>() {
            @Override
            public CharSequence prepare(Select info) {

                return info.getValue();
            }
        }, new HashtagView.DataSelector<Select>() {
            @Override
            public boolean select(Select item) {
                return false;
            }
            // return true,it will selected, at the first time.
        });

        // Re-registers this activity each time tags are set. The callback itself does nothing.
        hashtags5.addOnTagSelectListener(this);
    }

    @Override
    public void onItemSelected(Object item, View view, boolean selected) {

    }

    /**
     * Views are bound before fillDataList touches them. The view model is fetched afterwards,
     * since the first step sends nothing until a button is pressed.
     */
    private void init() {
        ButterKnife.bind(this);

        fillDataList("looking_for");
        tv_skip.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        tv_close.setOnClickListener(this);


        updateProfileViewModel = ViewModelProviders.of(this).get(UserGetUpdateProfileViewModel.class);
    }

    /**
     * A fresh adapter is built over the current options for each step, in its "steps" mode.
     */
    private void setAdapter() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rv_options.setLayoutManager(linearLayoutManager);
        optionsAdapter = new OptionsAdapter(mContext, options, "steps");
        rv_options.setAdapter(optionsAdapter);

    }

    @Override
    public void onClick(View view) {
        // Close jumps straight to MainActivity. Next only hides the info overlay. Skip advances
        // one step without saving.
        switch (view.getId()) {
            case R.id.tv_close:
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_next:
                lay_info_show.setVisibility(View.GONE);
                break;
            case R.id.tv_skip:
                skip();

                break;
        }
    }
}
