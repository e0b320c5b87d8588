/*
 * Builds the menu screen from the cached user metadata held by ModelManager and sends every click
 * on its views to a single handler. Each resume reloads name, avatar and age from that cache, then
 * setForPremium picks the upgrade panel or the member panel by gender and premium flag. While a
 * boost is active, a one-second CountDownTimer rewrites the popularity labels, and onStop cancels
 * it so the next resume can start a fresh one. Clicks open other activities, the store page, a
 * share chooser, or dialogs for support, safety tips and boosting.
 */
package com.callaren.da.views.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.Utils;
import com.callaren.da.views.activities.ContactForPayment;
import com.callaren.da.views.activities.ContactSupport;
import com.callaren.da.views.activities.EditProfileActivityNew;
import com.callaren.da.views.activities.SettingsActivity;
import com.callaren.da.views.activities.UpgradeActivity;
import com.callaren.da.views.activities.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MenuFragment extends Fragment implements View.OnClickListener {
    View rootView;
    private Context mContext;
    private RoundedImageView iv_profilepicture;
    private RelativeLayout lay_blog, lay_set, lay_help, lay_rate, lay_share, lay_premium,lay_afterpremium;
    private TextView tv_name, tv_ageloca,tv_popular,tv_label,tv_expiry,tv_safety,tv_vip;
    /**
     * Null means no countdown is running: showCountDownTimer only starts one while this is null,
     * and stopCountdown sets it back to null after cancelling.
     */
    private CountDownTimer countDownTimer;
    private ProgressBar progress;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.menu_fragment_new, container, false);
        // The host activity is captured once and used for Picasso, intents and dialogs, so those
        // calls rely on the fragment being attached.
        mContext = getActivity();
        init(rootView);
        return rootView;
    }

    private void init(View rootView) {
        iv_profilepicture = rootView.findViewById(R.id.iv_profilepicture);
        progress = rootView.findViewById(R.id.progress);
        tv_popular = rootView.findViewById(R.id.tv_popular);
        tv_label = rootView.findViewById(R.id.tv_label);
        adView = rootView.findViewById(R.id.adView_menu);
        lay_afterpremium = rootView.findViewById(R.id.lay_afterpremium);
        tv_name = rootView.findViewById(R.id.tv_name);
        lay_blog = rootView.findViewById(R.id.lay_blog);
        tv_ageloca = rootView.findViewById(R.id.tv_ageloca);
        lay_set = rootView.findViewById(R.id.lay_set);
        lay_help = rootView.findViewById(R.id.lay_help);
        tv_safety = rootView.findViewById(R.id.tv_safety);
        lay_rate = rootView.findViewById(R.id.lay_rate);
        lay_share = rootView.findViewById(R.id.lay_share);
        lay_premium = rootView.findViewById(R.id.lay_premium);
        tv_vip = rootView.findViewById(R.id.tv_vip);
        tv_expiry = rootView.findViewById(R.id.tv_expiry);

        // The bundled placeholder fills the picture until setData loads the user's avatar over it.
        Picasso.with(mContext)
                .load(R.drawable.nophoto_male_new)
                .into(iv_profilepicture);

        // All these views share this fragment's onClick, which dispatches by view id, so a view
        // added here needs a matching case there.
        iv_profilepicture.setOnClickListener(this);
        lay_premium.setOnClickListener(this);
        tv_popular.setOnClickListener(this);
        lay_afterpremium.setOnClickListener(this);
        lay_set.setOnClickListener(this);
        lay_help.setOnClickListener(this);
        lay_rate.setOnClickListener(this);
        lay_share.setOnClickListener(this);
        lay_blog.setOnClickListener(this);
        tv_expiry.setOnClickListener(this);
        tv_safety.setOnClickListener(this);

        // The ad is requested once per view creation, not on every resume.
        loadAd();
    }


    public void loadAd() {
        Utils.loadAd(adView);
    }

    /**
     * Reads the cache on every call; a null model skips the texts, but setForPremium still runs
     * and does its own null check.
     */
    public void setData() {
        UserMetaData model = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (model != null) {

            // A null username leaves tv_name as it was, while an empty one shows a fixed
            // placeholder.
            if (model.getUsername() != null) {
                if (!model.getUsername().isEmpty()) {
                    tv_name.setText(model.getUsername());
                } else {
                    tv_name.setText("No username");
                }

            }


            if (model.getAvatar() != null && !model.getAvatar().isEmpty()) {
                // The spinner is shown before loading and hidden in both callbacks, so it
                // disappears whether the avatar loads or fails.
                progress.setVisibility(View.VISIBLE);
                Picasso.with(mContext)
                        .load(model.getAvatar())
                        .into(iv_profilepicture, new Callback() {
                            @Override
                            public void onSuccess() {
                                progress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                progress.setVisibility(View.GONE);
                            }

                        });
            }

            // Age and location are joined with a comma, for example "25" and "Paris" give "25,
            // Paris"; without an age the old text stays.
            if (model.getAge() != null &&!model.getAge().isEmpty())
                tv_ageloca.setText(model.getAge() + ", " + model.getLocationName());
        }

        setForPremium();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here lets changes made in other activities, such as the profile editor or an
        // upgrade, appear when the user returns.
        setData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lay_set:

                startActivity(new Intent(mContext, SettingsActivity.class));
                break;

            case R.id.iv_profilepicture:
            case R.id.tv_editprofile:

                startActivity(new Intent(mContext, EditProfileActivityNew.class));
                break;


            case R.id.lay_help:
                showDialogBut("Contact Support", "We are 24*7 available for you.\nHit us now and get immediate help!");

                break;

            case R.id.lay_premium:

                Intent intent=new Intent(mContext, UpgradeActivity.class);
                // The premium panel and the "Renew Today" text both open UpgradeActivity with
                // "posi" set to 0.
                intent.putExtra("posi",0);
                startActivity(intent);
                break;

            case R.id.tv_safety:
                showPopSafety();
                break;

            case R.id.lay_rate:

                redirectToGooglePlay();

                break;

            case R.id.lay_share:
                share();
                break;

            case R.id.lay_blog:
                Intent int1 = new Intent(mContext, WebViewActivity.class);
                int1.putExtra("link", Constant.WEBSITE_LINK);
                startActivity(int1);
                break;


            case R.id.tv_popular:
                showBoostDialog();

                break;

            case R.id.tv_expiry:
                // This only acts when setForPremium has written "Renew Today", that is with fewer
                // than two days left; any other expiry text ignores the click.
                if(tv_expiry.getText().toString().equalsIgnoreCase("Renew Today")) {
                    Intent intentR = new Intent(mContext, UpgradeActivity.class);
                    intentR.putExtra("posi", 0);
                    startActivity(intentR);
                }
                break;
        }
    }

    private void showPopSafety() {
        try {
            // A gender of "male" in any letter case gets the male tips and every other value gets
            // the female tips; any exception, for example from a missing cache entry, is swallowed
            // and no dialog appears.
            if(ModelManager.getInstance().getCacheManager().getUserMetaData().getGender().equalsIgnoreCase("male"))
                Utils.showalert(mContext, "Lovebook Safety Tips",getString(R.string.male_tips));
            else
                Utils.showalert(mContext, "Lovebook Safety Tips",getString(R.string.female_tips));
        } catch (Exception e) {
        }
    }

    private void redirectToGooglePlay() {
        String appId = Constant.PACKAGE_NAME;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException ANFE) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + appId)));
        }
    }

    private void share() {
        String shareText = "Share Lovebook with your friends.\n" + "https://play.google.com/store/apps/details?id=com.callaren.da";
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sharingIntent.setType("text/plain");
        // A chooser with no title lets the user pick the app that sends the text.
        startActivity(Intent.createChooser(sharingIntent, null));
    }

    /**
     * Parses the expiry as "yyyy-MM-dd HH:mm:ss" in GMT and turns it into milliseconds left; for
     * an expiry 90 minutes from now, timeLeftInMillis is 5,400,000.
     */
    private void showCountDownTimer(String expiryTimestamp) {
        // Prevents a second timer while one runs; only stopCountdown, from onStop or onFinish,
        // clears the field again.
        if (countDownTimer == null) {
            long millis = 0;

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                final Date date = format.parse(expiryTimestamp);
                Log.e("after altered", date.toString());
                // On a parse failure millis stays 0, so the time left is negative and
                // CountDownTimer finishes at once without ticking.
                millis = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long timeLeftInMillis = millis - System.currentTimeMillis();

            // Posting to the main looper builds the timer on the main thread, whose looper then
            // delivers its callbacks.
            new Handler(mContext.getMainLooper())
                    .post(() -> {
                        Log.e("inside", "done");
                        MenuFragment.this.startTimer(timeLeftInMillis);
                    });

        }


    }

    /**
     * Cancels and clears the timer so that showCountDownTimer may start a new one later.
     */
    private void stopCountdown() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception ex) {
            //ignore
        }
    }

    private void startTimer(long timeLeftInMillis) {

        // Ticks come about once per 1000 ms until timeLeftInMillis runs out.
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, minutes and seconds: 5,400,000 ms gives 1
                // hour, 90 − 60 = 30 minutes and 5400 − 5400 = 0 seconds, so "01:30:00". Hours are
                // not capped, so 30 hours shows as "30:00:00".
                String remainingTime = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                MenuFragment.this.getActivity()
                        .runOnUiThread(() -> {
                            // The label is rewritten on every tick along with the remaining time.
                            tv_label.setText("You are popular for 24 hours");
                            tv_popular.setText("Promoting " + remainingTime);
                        });

            }

            @Override
            public void onFinish() {
                // Clearing the field here lets a later resume start a new countdown; the labels
                // keep their last tick's text.
                stopCountdown();
            }
        }.start();
    }

    @Override
    public void onStop() {
        // The timer is stopped before the fragment stops, and super.onStop runs on the error path
        // too, as Fragment requires.
        try {
            stopCountdown();
            super.onStop();

        } catch (Exception ex) {
            Log.e("UPMetric", "onStop()", ex);
            super.onStop();
        }
    }

    public void setForPremium() {
        UserMetaData model = ModelManager.getInstance().getCacheManager().getUserMetaData();

        if (model != null) {

            int isPremium = model.getIsPremium();
            // Only a "male" gender checks the premium flag; every other gender gets the member
            // panel with fixed VIP texts, premium or not.
            if(model.getGender().equalsIgnoreCase("male")) {
                if (isPremium == 1) {
                    lay_afterpremium.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps each panel's space in the layout while the
                    // other one shows.
                    lay_premium.setVisibility(View.INVISIBLE);

                    String timestampDate = model.getPremium_expiry_timestamp();
                    if (timestampDate != null && !Utils.isEmpty(timestampDate)) {

                        // Utils.timeDays returns the day count as text, and parseInt needs it to
                        // be numeric.
                        String daysLeft = Utils.timeDays(mContext, timestampDate);
                        int days = Integer.parseInt(daysLeft);
                        // With "5" the text reads "ends in 5 days."; with "0" or "1" the text set
                        // here is then replaced by "Renew Today", which onClick turns into a link
                        // to the upgrade screen.
                        if(daysLeft.equalsIgnoreCase("0") )
                            tv_expiry.setText("Your Membership ends today.");
                        else
                            tv_expiry.setText("Your Membership ends in " + daysLeft + " days.");
                        if(days<2)
                            tv_expiry.setText("Renew Today");

                    }
                } else {
                    lay_afterpremium.setVisibility(View.INVISIBLE);
                    lay_premium.setVisibility(View.VISIBLE);

                }
            }
            else{
                lay_afterpremium.setVisibility(View.VISIBLE);
                lay_premium.setVisibility(View.INVISIBLE);
                tv_vip.setText("VIP Female Member");
                tv_expiry.setText("Exclusive Features For Free");


            }
            // The boost countdown is checked for every gender, after the panel choice above.
            int isBoosted = model.getIsBoosted();
            if (isBoosted == 1) {
                String timestamp = model.getBoostExpiryTimestamp();
                // A boost without an expiry timestamp shows no countdown.
                if (!Utils.isEmpty(timestamp)) {
                    showCountDownTimer(timestamp);
                }
            }
        }


    }

    /**
     * Shows the boost layout as an untitled, cancelable dialog, and each of its two buttons
     * dismisses it.
     */
    private void showBoostDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.boos_show);

        final Button button_boost = dialog.findViewById(R.id.button_boost);
        final TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        button_boost.setOnClickListener(v -> {

            dialog.dismiss();
        });

        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * The title is optional. "Hotline" opens ContactForPayment and "Email" opens ContactSupport,
     * and each closes the dialog first.
     */
    public void showDialogBut(String title, CharSequence msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (title != null)
            builder.setTitle(title);

        builder.setMessage(msg);

        builder.setPositiveButton("Hotline", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent intentR = new Intent(mContext, ContactForPayment.class);
                startActivity(intentR);
            }
        });


        builder.setNegativeButton("Email", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent intentR = new Intent(mContext, ContactSupport.class);
                startActivity(intentR);

            }
        });


        builder.show();

    }


}
