/*
 * Drives the side-menu screen. It shows the cached user profile and the premium and boost status,
 * and it sends each tappable row to another screen, a dialog or an external intent. Each onResume
 * re-reads the cached UserMetaData through setData and setForPremium, so the header, the
 * membership text and the boost countdown follow the latest cache. One BillingManager, created in
 * onCreate and destroyed in onDestroy, handles the boost purchase. Its results arrive in
 * onPurchasesUpdated, which consumes the purchase, reports it to the server through
 * PaymentViewModel and shows a result dialog that closes the screen. The boost countdown lives in
 * one CountDownTimer field, which onStop cancels and clears so the next onResume can start it
 * again.
 */
package com.callaren.da.views.activities;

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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.billing.BillingManager;
import com.callaren.da.billing.BillingUpdatesListener;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.PaymentViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Implements BillingUpdatesListener so the BillingManager built with this activity reports setup,
 * SKU and purchase results back here.
 */
public class MenuActivity extends BaseActivity implements View.OnClickListener, BillingUpdatesListener {
    private Context mContext;
    private CircleImageView iv_profilepicture;
    private RelativeLayout lay_blog;
    private RelativeLayout lay_set;
    private RelativeLayout iv_close;
    private RelativeLayout lay_help;
    private RelativeLayout lay_rate;
    private RelativeLayout lay_share;
    private TextView tv_name;
    private TextView tv_ageloca;
    private TextView tv_safety;
    private TextView tv_expiry;
    private TextView tv_popular;
    private TextView tv_label;
    private TextView tv_vip;
    private ProgressBar progress;
    private AdView adView;
    private CardView lay_premium;
    private CardView lay_afterpremium;
    private CardView lay_boost;
    /**
     * Non-null only while a boost countdown is running; showCountDownTimer uses null to decide
     * whether to start one.
     */
    private CountDownTimer countDownTimer;
    private PaymentViewModel paymentViewModel;
    private BillingManager billingManager;
    /**
     * Package id of the last purchase result; zero means the upgrade call to the server is
     * skipped.
     */
    private int packageIdSelected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_fragment_new_two);
        mContext = this;
        // init runs before the billing client exists, but the boost dialog it may open reads
        // getBillingManager only when its button is tapped, and by then initBilllingClient has
        // run.
        init();
        initBilllingClient();
    }

    private void init() {
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        iv_profilepicture = findViewById(R.id.iv_profilepicture);
        progress = findViewById(R.id.progress);
        tv_popular = findViewById(R.id.tv_popular);
        tv_label = findViewById(R.id.tv_label);
        adView = findViewById(R.id.adView_menu);
        lay_afterpremium = findViewById(R.id.lay_afterpremium);
        tv_name = findViewById(R.id.tv_name);
        lay_blog = findViewById(R.id.lay_blog);
        tv_ageloca = findViewById(R.id.tv_ageloca);
        lay_set = findViewById(R.id.lay_set);
        iv_close = findViewById(R.id.iv_close);
        lay_help = findViewById(R.id.lay_help);
        tv_safety = findViewById(R.id.tv_safety);
        lay_rate = findViewById(R.id.lay_rate);
        lay_share = findViewById(R.id.lay_share);
        lay_premium = findViewById(R.id.lay_premium);
        tv_vip = findViewById(R.id.tv_vip);
        tv_expiry = findViewById(R.id.tv_expiry);
        lay_boost = findViewById(R.id.lay_boost);
        // Shows the default photo first, so the view is not blank before onResume loads the real
        // avatar.
        Picasso.with(mContext).load(R.drawable.nophoto_male_new).into(iv_profilepicture);


        iv_profilepicture.setOnClickListener(this);
        lay_premium.setOnClickListener(this);
        lay_afterpremium.setOnClickListener(this);
        lay_set.setOnClickListener(this);
        lay_help.setOnClickListener(this);
        lay_rate.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        lay_share.setOnClickListener(this);
        lay_blog.setOnClickListener(this);
        tv_expiry.setOnClickListener(this);
        tv_safety.setOnClickListener(this);
        tv_ageloca.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        lay_boost.setOnClickListener(this);
        loadAd();
        // Runs last so any boost dialog opened from the launch intent appears after the views and
        // listeners are ready.
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("from")) {
            String from = intent.getStringExtra("from");
            // A launch extra "from" equal to "boost", in any letter case, opens the boost purchase
            // dialog straight away; any other value does nothing.
            if (from.equalsIgnoreCase("boost"))
                showBoostDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing connection together with the activity.
        if (billingManager != null)
            billingManager.destroy();
    }

    public void loadAd() {
        Utils.loadAd(adView);
    }

    public void setData() {
        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (userMetaData != null) {
            // A null username leaves the name view unchanged, while an empty one shows a
            // placeholder text.
            if (userMetaData.getUsername() != null) {
                if (!userMetaData.getUsername().isEmpty())
                    tv_name.setText(userMetaData.getUsername());
                else
                    tv_name.setText("No username");
            }
            if (userMetaData.getAvatar() != null && !userMetaData.getAvatar().isEmpty()) {
                // The spinner stays visible until Picasso reports either success or error, and
                // both callbacks hide it.
                progress.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(userMetaData.getAvatar()).into(iv_profilepicture, new Callback() {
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
            if (userMetaData.getAge() != null && !userMetaData.getAge().isEmpty()) {
                // The age line is written only when an age is cached, and the location name is
                // appended after a comma.
                tv_ageloca.setText(userMetaData.getAge() + ", " + userMetaData.getLocationName());
            }
        }
        // Called even when no metadata is cached, because setForPremium does its own null check.
        setForPremium();
    }

    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_editprofile:
            case R.id.tv_ageloca:
            case R.id.tv_name:
            case R.id.iv_profilepicture:
                startActivity(new Intent(mContext, EditProfileActivityNew.class));
                break;

            case R.id.tv_expiry:
                // This row only opens the upgrade screen when setForPremium has set its text to
                // the renewal prompt, which happens when fewer than 2 days remain.
                if (tv_expiry.getText().toString().equalsIgnoreCase("Renew Today")) {
                    Intent intent = new Intent(mContext, UpgradeActivity.class);
                    intent.putExtra("posi", 0);
                    startActivity(intent);
                }
                break;

            case R.id.lay_premium:
                Intent intent = new Intent(mContext, UpgradeActivity.class);
                intent.putExtra("posi", 0);
                startActivity(intent);
                break;
            case R.id.lay_set:
                //clicked  on setting
                startActivity(new Intent(mContext, SettingsActivity.class));
                break;
            case R.id.lay_help:
                // The two dialog buttons lead to the hotline screen or the email support screen;
                // see showDialogBut.
                showDialogBut("Contact Support", "We are 24*7 available for you.\nHit us now and get immediate help!");
                break;
            case R.id.lay_rate:
                redirectToGooglePlay();
                break;
            case R.id.lay_share:
                share();
                break;
            case R.id.lay_blog:
                Intent intenti = new Intent(mContext, WebViewActivity.class);
                intenti.putExtra("link", Constant.WEBSITE_LINK);
                startActivity(intenti);
                break;
            case R.id.tv_safety:
                showPopSafety();
                break;
            case R.id.lay_boost:
                showBoostDialog();
                break;
            default:
                break;
        }
    }

    private void showPopSafety() {

        try {
            // The tips text is chosen by the cached gender, and any value other than "male" gets
            // the female tips. Any exception, such as missing cached data, is caught, and then no
            // popup is shown.
            String gender = ModelManager.getInstance().getCacheManager().getUserMetaData().getGender();
            if (gender.equalsIgnoreCase("male"))
                Utils.showalert(mContext, "Lovebook Safety Tips", getString(R.string.male_tips));
            else
                Utils.showalert(mContext, "Lovebook Safety Tips", getString(R.string.female_tips));

        } catch (Exception e) {

        }
    }


    private void redirectToGooglePlay() {
        String appName = Constant.PACKAGE_NAME;
        try {
            // Tries the store app's market: scheme first and falls back to the web page when no
            // installed app can handle that scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    private void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Share Lovebook with your friends.\nhttps://play.google.com/store/apps/details?id=com.callaren.da");
        sendIntent.setType("text/plain");
        // A null chooser title lets the system use its default heading.
        startActivity(Intent.createChooser(sendIntent, null));
    }

    private void showCountDownTimer(String boostExpiryTimestamp) {
        // Only starts a countdown when none is running, so repeated onResume calls do not stack
        // timers.
        if (countDownTimer == null) {

            long timStamp = 0l;
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The expiry string is read as GMT in the form yyyy-MM-dd HH:mm:ss. If parsing fails,
            // timStamp stays 0 and the remaining time comes out negative.
            simple.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                Date date = simple.parse(boostExpiryTimestamp);
                Log.e("after altered", date.toString());
                timStamp = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long currentTIme = System.currentTimeMillis();
            long timeRemaing = timStamp - currentTIme;
            long finalTimeRemaining = timeRemaing;
            // The timer is started from a message posted to the main looper. countDownTimer is
            // assigned only when that message runs, not during this call.
            new Handler(mContext.getMainLooper()).post(() -> {
                Log.e("inside", "done");
                startTimer(finalTimeRemaining);
            });
        }


    }


    private void stopCountdown() {
        // Cancelling and nulling the field lets a later setForPremium call start a fresh
        // countdown.
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {

        }
    }


    private void startTimer(long timStamp) {
        // Ticks once per second for the remaining milliseconds.
        countDownTimer = new CountDownTimer(timStamp, 1000) {

            public void onTick(long millisUntilFinished) {
                // Splits the remainder into hours, minutes and seconds. For example, 3,725,000 ms
                // gives 1 hour, 62−60=2 minutes and 3725−3720=5 seconds, which prints as 01:02:05.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                runOnUiThread(() -> {
                    tv_label.setText("You are popular for 24 hours");
                    tv_popular.setText("Promoting " + hms);
                });
            }

            public void onFinish() {
                // Clearing the field on finish lets a later resume start a new countdown if the
                // cache still marks the user as boosted.
                stopCountdown();
            }

        }.start();
    }

    @Override
    public void onStop() {
        try {
            // The timer is stopped before super.onStop. If that throws, the error is logged and
            // super.onStop is still called.
            stopCountdown();
            super.onStop();
        } catch (Exception e) {
            Log.e("UPMetric", "onStop()", e);
            super.onStop();
        }
    }

    public void setForPremium() {
        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (userMetaData != null) {
            int isPremium = userMetaData.getIsPremium();
            String gender = userMetaData.getGender();
            // Only male users see the premium and upgrade state; every other gender value takes
            // the branch that shows the free-features card.
            if (gender.equalsIgnoreCase("male")) {
                if (isPremium == 1) {
                    lay_afterpremium.setVisibility(View.VISIBLE);
                    lay_premium.setVisibility(View.INVISIBLE);
                    String expiryTimestamp = userMetaData.getPremium_expiry_timestamp();
                    if (expiryTimestamp != null && !Utils.isEmpty(expiryTimestamp)) {
                        String day = Utils.timeDays(mContext, expiryTimestamp);
                        // Utils.timeDays must return a whole number as text, because it is parsed
                        // before any comparison.
                        int thresholdDay = Integer.parseInt(day);
                        if (day.equalsIgnoreCase("0")) {
                            tv_expiry.setText("Your Membership ends today.");
                        } else {
                            tv_expiry.setText("Your Membership ends in " + day + " days.");
                        }
                        // This check overrides the text set just above. With day "0", the text
                        // first reads "ends today" and then becomes "Renew Today". With day "1",
                        // the "ends in 1 days" text is replaced too, while with day "5" it stays.
                        if (thresholdDay < 2) {
                            tv_expiry.setText("Renew Today");
                        }
                    }
                } else {
                    lay_afterpremium.setVisibility(View.INVISIBLE);
                    lay_premium.setVisibility(View.VISIBLE);
                }
            } else {
                lay_afterpremium.setVisibility(View.VISIBLE);
                lay_premium.setVisibility(View.INVISIBLE);
                tv_vip.setText("Lovebook empower women");
                tv_expiry.setText("Exclusive features for free for our female members.");
            }
            // The boost countdown is checked for every user whose cached flag is 1, whatever the
            // gender or premium branch above.
            if (userMetaData.getIsBoosted() == 1) {
                //show timer here.
                String boostExpiryTimestamp = userMetaData.getBoostExpiryTimestamp();
                if (!Utils.isEmpty(boostExpiryTimestamp))
                    showCountDownTimer(boostExpiryTimestamp);
            }


        }
    }

    private void showBoostDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // The dialog can be dismissed with back or an outside tap, and both buttons also close it.
        dialog.setContentView(R.layout.boos_show);
        Button buttonBoost = dialog.findViewById(R.id.button_boost);
        buttonBoost.setOnClickListener(v -> {
            // Starts the billing flow for the boost product id, passing 13 along as given. The
            // dialog closes right away, and the result arrives later in onPurchasesUpdated.
            getBillingManager().onCLickNewBillingLaunch(Constant.BOOST_ID, 13);
            dialog.dismiss();
        });

        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private void initBilllingClient() {
        // This activity is both the context and the listener, so all billing callbacks come back
        // to the methods below.
        billingManager = new BillingManager(this, this);
    }

    public BillingManager getBillingManager() {
        return billingManager;
    }

    public void showDialogBut(String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // A null title leaves the dialog untitled.
        if (title != null) builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Hotline", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(mContext, ContactForPayment.class));
            }
        });

        builder.setNegativeButton("Email", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                startActivity(new Intent(mContext, ContactSupport.class));

            }
        });
        builder.show();
    }

    private void queryBoostSkuDeatails() {
        if (billingManager != null)
            billingManager.querySkuDetails(Constant.BOOST_ID);
    }

    /**
     * The boost SKU is queried whether or not setup worked. When setup fails, a new BillingManager
     * is built and replaces the field, which starts setup again.
     */
    @Override
    public void onBillingClientSetupFinished(boolean setted) {
        queryBoostSkuDeatails();
        if (!setted)
            initBilllingClient();
    }

    @Override
    public void onConsumeFinished(String token, int result) {

    }

    @Override
    public void skuDetailsMapCreated(boolean created) {

    }

    @Override
    public void onPurchasesUpdated(int result, Purchase p, int count, String message, int purId) {
        Log.e("callBack", "PurchaseResult==>" + p);
        // Result 0 is a cancelled order, so an alert is shown and the payment contact screen
        // opens. 1 runs the upgrade, 2 opens the payment contact screen, and any other value is
        // ignored.
        switch (result) {
            case 0:
                //cancelled
                Utils.ShowAlerter(this,"Cancelled","You have cancelled the order.");
                startActivity(new Intent(mContext, ContactForPayment.class));
                break;
            case 1:
                callUpgradeAPI(p, purId);
                break;
            case 2:
                startActivity(new Intent(mContext, ContactForPayment.class));
                break;
        }
    }

    private void callUpgradeAPI(Purchase purchase, int purchaseID) {
        // The id is stored before the consume call, and a zero id skips the server call but still
        // attaches the observer below.
        packageIdSelected = purchaseID;
        if (billingManager != null)
            billingManager.consumeNewBilling();
        if (packageIdSelected != 0) {
            paymentViewModel.callUpgradeStatus(Utils.inputBody(purchase, packageIdSelected));
        }
        // The observer is tied to this activity's lifecycle, and each status value triggers a
        // dismissal of the progress dialog and a result dialog.
        paymentViewModel.getUpgradeStatus().observe(this, new Observer<String>() {
            @Override
            public void onChanged(final String message) {
                Utils.dismissProgressDialog();
                UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                // Only the exact text "success", in any letter case, counts as success; every
                // other message shows the retry dialog.
                if (message.equalsIgnoreCase("success")) {
                    premiumAfter(mContext, true, userMetaData.getAvatar());
                } else {
                    premiumAfter(mContext, false, userMetaData.getAvatar());
                }
            }
        });
    }

    public void premiumAfter(Context context, boolean status, String avatar) {

        final Dialog mDialog = new Dialog(context);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.white);
        mDialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside tap closes this dialog, so the only way out is its button.
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.dialog_purchasesuccess);
        TextView tvOkay = mDialog.findViewById(R.id.tv_okay);
        TextView tvText = mDialog.findViewById(R.id.tv_text);
        // On failure the same layout is reused, with both its message and its button text
        // replaced.
        if (!status) {
            tvText.setText("Something wrong happen, Please try again.");
            tvOkay.setText("Try Again.");
        } else {
            tvText.setText("Congrats, Boost is activated!\nYour profile will be promoted for next 24 hours on top.");
        }
        CircleImageView ivAvatar = mDialog.findViewById(R.id.iv_avatar);
        if (avatar != null && !avatar.isEmpty())
            Picasso.with(context).load(avatar).into(ivAvatar);
        tvOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Both outcomes finish the menu screen after the dialog closes.
                finish();

            }
        });
        mDialog.show();
    }
}
