/*
 * Presents the premium upgrade screen: an auto-scrolling carousel of six feature slides, and a
 * list of premium packages fetched from the server that starts an in-app purchase when a row is
 * tapped. onCreate creates the BillingManager before init, so it already exists when the package
 * fetch completes and querySkuDetails is called. Billing outcomes arrive through
 * onPurchasesUpdated. A completed purchase is consumed, sent to the upgrade API, and its result
 * shown in a dialog whose button finishes the activity. packageIdSelected and
 * paymentInternalModelArrayList carry the chosen package from the list tap to the upgrade call.
 */
package com.callaren.da.views.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.rd.PageIndicatorView;
import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.billing.BillingManager;
import com.callaren.da.billing.BillingUpdatesListener;
import com.callaren.da.loopingviewpager.LoopingViewPager;
import com.callaren.da.models.ImagesModelPremium;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.payment.PaymentInternalModel;
import com.callaren.da.models.payment.PaymentResponseModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.PAViewModel;
import com.callaren.da.viewmodels.PaymentViewModel;
import com.callaren.da.views.adapters.PackagesAdapter;
import com.callaren.da.views.adapters.SeekingInfiniteAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class UpgradeActivity extends BaseActivity implements BillingUpdatesListener, View.OnClickListener {
    private Context mContext;
    private RelativeLayout iv_close;
    private TextView tv_maybelater;
    private RecyclerView rv_listpayments;
    private PaymentResponseModel paymentResponseModel;
    /**
     * Holds the purchase from the latest billing callback, whatever its outcome.
     */
    private Purchase purchaseObj;

    private ArrayList<PaymentInternalModel> paymentInternalModelArrayList;
    private LoopingViewPager loopingViewPager;
    private PageIndicatorView indicator;
    private PAViewModel loginViewModel;
    private PaymentViewModel paymentViewModel;
    private BillingManager billingManager;
    /**
     * Id of the chosen package; 0 means none, and the upgrade request is skipped for it.
     */
    private int packageIdSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_premium);
        mContext = this;
        initBilllingClient();
        init();
    }


    private void init() {

        paymentViewModel = ViewModelProviders.of(UpgradeActivity.this).get(PaymentViewModel.class);
        loginViewModel = ViewModelProviders.of(UpgradeActivity.this).get(PAViewModel.class);
        iv_close = findViewById(R.id.iv_close);
        tv_maybelater = findViewById(R.id.tv_maybelater);
        rv_listpayments = findViewById(R.id.rv_listpayments);
        loopingViewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);

        iv_close.setOnClickListener(this);
        tv_maybelater.setOnClickListener(this);
        getData();
        fetchMemberShipPackage();
    }
    /**
     * Refreshes profile attributes only when online; fetchMemberShipPackage calls it after every
     * reply.
     */
    private void hitAttr(){
        if (Utils.isNetworkAvailable(mContext))
        loginViewModel.hitProfileAttr();
    }

    private void getData() {
        loopingViewPager.resumeAutoScroll();
        // Slides advance every 1000 ms.
        loopingViewPager.setInterval(1000);
        setAdapter(loopingViewPager,indicator);

    }

    private void initBilllingClient() {
        billingManager = new BillingManager(this, this);
    }

    public BillingManager getBillingManager() {
        return billingManager;
    }

    /**
     * Does nothing when the model is null or the premium list is empty. The adapter shows the
     * premium list in server order, and launchBilling indexes that same list by row position, so
     * the two must stay in step.
     */
    private void setPackagedata() {

        if (paymentResponseModel != null && paymentResponseModel.getPremium().size() > 0) {
            paymentInternalModelArrayList = paymentResponseModel.getPremium();
            LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            rv_listpayments.setHasFixedSize(true);
            rv_listpayments.setLayoutManager(manager);
            PackagesAdapter paymentAdapter = new PackagesAdapter(mContext, paymentInternalModelArrayList);
            rv_listpayments.setAdapter(paymentAdapter);

            clickRecycler();

        }
    }

    /**
     * Rebuilds the package list in duration order 7, 30, then 90, with one pass per value.
     * Packages with any other duration are dropped, and several packages of one duration keep
     * server order. For example, durations [30, 7, 90, 365] become [7, 30, 90].
     */
    private void makedata() {

        paymentInternalModelArrayList = new ArrayList<>();
        for (int i = 0; i < paymentResponseModel.getPremium().size(); i++) {
            if (paymentResponseModel.getPremium().get(i).getDuration() == 7)
                paymentInternalModelArrayList.add(paymentResponseModel.getPremium().get(i));
        }
        for (int i = 0; i < paymentResponseModel.getPremium().size(); i++) {
            if (paymentResponseModel.getPremium().get(i).getDuration() == 30)
                paymentInternalModelArrayList.add(paymentResponseModel.getPremium().get(i));
        }
        for (int i = 0; i < paymentResponseModel.getPremium().size(); i++) {
            if (paymentResponseModel.getPremium().get(i).getDuration() == 90)
                paymentInternalModelArrayList.add(paymentResponseModel.getPremium().get(i));
        }


    }

    private void setAdapter(LoopingViewPager loopingViewPager, PageIndicatorView indicator) {

        SeekingInfiniteAdapter adapter = new SeekingInfiniteAdapter(this, list(), true);
        loopingViewPager.setAdapter(adapter);
        indicator.setCount(loopingViewPager.getIndicatorCount());

        // Only drag progress is forwarded to the indicator; page-change events are ignored.
        loopingViewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {
                indicator.setProgress(selectingPosition, progress);
            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
            }
        });
    }

    private ArrayList<ImagesModelPremium> list() {
        ArrayList<ImagesModelPremium> modelPremia = new ArrayList<>();
        modelPremia.add(new ImagesModelPremium("Unlock Unlimited Chat", R.drawable.ic_interest_message));
        modelPremia.add(new ImagesModelPremium("Get VIP Crown", R.drawable.ic_crown_ic));
        modelPremia.add(new ImagesModelPremium("See who liked and visit you", R.drawable.ic_noun_relationship__5));
        modelPremia.add(new ImagesModelPremium("Priority Profile Views", R.drawable.ic_personality_ic24b));
        modelPremia.add(new ImagesModelPremium("Request Private Photos", R.drawable.private_photo));
        modelPremia.add(new ImagesModelPremium("Ad Free Experience", R.drawable.ad_free_ic));
        return modelPremia;
    }

    /**
     * A "success" reply loads the cached payment model and asks BillingManager for SKU details of
     * the premium and boost packages before filling the list. Any other reply calls this method
     * again, which repeats the request and registers another observer. hitAttr runs after every
     * reply.
     */
    private void fetchMemberShipPackage() {

        paymentViewModel.fetchPackageFromAPi();
        paymentViewModel.getPackageList().observe(UpgradeActivity.this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String result) {
                if (result.equalsIgnoreCase("success")) {
                    paymentResponseModel = ModelManager.getInstance().getCacheManager().getPaymentResponseModel();
                    if (paymentResponseModel.getPremium() != null)
                        billingManager.querySkuDetails(paymentResponseModel.getPremium());
                    if (paymentResponseModel.getBoost() != null)
                        billingManager.querySkuDetails(paymentResponseModel.getBoost());
                    setPackagedata();
                }  else {
                   fetchMemberShipPackage();
                }
                hitAttr();
            }
        });
    }


    @Override
    public void onBillingClientSetupFinished(boolean isSetUp) {
        if (!isSetUp) {
            initBilllingClient();
        }

    }

    @Override
    public void skuDetailsMapCreated(boolean isCreated) {
        String tag = "mapPaymentCreated";
        Log.e(tag, isCreated + "");

    }


    @Override
    public void onPurchasesUpdated(int requestCode, Purchase manualpurchased, int responseCode, String source, int id) {

        String tag = "callBack";
        Log.e(tag, "PurchaseResult==>" + manualpurchased);
        purchaseObj = manualpurchased;

        switch (requestCode) {
            case 0: {
                Utils.ShowAlerter(UpgradeActivity.this, "Cancelled", "You have cancelled the order. Contact Us!");
                startActivity(new Intent(mContext, ContactForPayment.class));
                 break;
            }
            case 2: {

                startActivity(new Intent(mContext, ContactForPayment.class));
                break;
            }
            case 1: {

                // this flow is called when user has completed purchase flow successfully.
                callUpgradeAPI(manualpurchased, id);
                break;
            }
        }
    }

    /**
     * Consumes the purchase through BillingManager, then sends the purchase and package id to the
     * upgrade endpoint. With id 0 no request is sent, but the observer still fires if the LiveData
     * already holds a value. Each reply closes the progress dialog and shows the result dialog
     * only when cached user metadata exists.
     */
    private void callUpgradeAPI(Purchase manualpurchased, int id) {

        packageIdSelected = id;
        if (billingManager != null) billingManager.consumeNewBilling();


        if (packageIdSelected != 0) {
            paymentViewModel.callUpgradeStatus(Utils.inputBody(manualpurchased, packageIdSelected));
        }
        paymentViewModel.getUpgradeStatus().observe(UpgradeActivity.this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                Utils.dismissProgressDialog();
                UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();

                if (s.equalsIgnoreCase("success")) {
                    if (userMetaData != null)
                        premiumAfter(mContext, true, userMetaData.getAvatar());
                } else {
                    if (userMetaData != null)
                        premiumAfter(mContext, false, userMetaData.getAvatar());
                }

            }
        });

    }

    /**
     * Same reply handling as callUpgradeAPI, but the request body is built from the package id
     * alone, with no purchase and no consume step.
     */
    private void callUpgradeAPITest( int id) {

        packageIdSelected = id;



        if (packageIdSelected != 0) {
            paymentViewModel.callUpgradeStatus(Utils.inputBodyN(packageIdSelected));
        }
        paymentViewModel.getUpgradeStatus().observe(UpgradeActivity.this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                Utils.dismissProgressDialog();
                UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();

                if (s.equalsIgnoreCase("success")) {

                        premiumAfter(mContext, true, userMetaData.getAvatar());
                } else {

                        premiumAfter(mContext, false, userMetaData.getAvatar());
                }

            }
        });

    }


    /**
     * Builds a dialog that cannot be cancelled; customTsplit false swaps in failure text. The
     * avatar is loaded only when the string is non-empty. In both outcomes the button dismisses
     * the dialog and finishes the activity.
     */
    public void premiumAfter(Context mContext, boolean customTsplit, String avatar) {
        Dialog mDialog = new Dialog(mContext);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.white);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.dialog_purchasesuccess);

        TextView tv_okay = mDialog.findViewById(R.id.tv_okay);
        TextView tv_text = mDialog.findViewById(R.id.tv_text);

        if (!customTsplit) {
            tv_text.setText("Something wrong happen, Please try again.");
            tv_okay.setText("Try Again.");
        }

        CircleImageView iv_avatar = mDialog.findViewById(R.id.iv_avatar);
        if (!avatar.isEmpty())
            Picasso.with(mContext).load(avatar).into(iv_avatar);

        tv_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });

        mDialog.show();
    }


    @Override
    public void onConsumeFinished(String token, int result) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // The close icon and the maybe-later text both just finish the activity.
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.tv_maybelater: {
                finish();
                break;
            }
        }
    }

    private void clickRecycler() {
        ItemClickSupport.addTo(rv_listpayments).setOnItemClickListener((recyclerView, position, v) -> {
            launchBilling(position);

        });
    }

    /**
     * Stores the id of the tapped row's package and hands its product id and package id to
     * BillingManager. callUpgradeAPI later overwrites packageIdSelected with the id from the
     * billing callback.
     */
    private void launchBilling(int position) {
        packageIdSelected = paymentInternalModelArrayList.get(position).getId();
        Log.e("durationPackage",""+paymentInternalModelArrayList.get(position).getDuration());
        if (billingManager != null)
            billingManager.onCLickNewBillingLaunch(paymentInternalModelArrayList.get(position).getProductId(), packageIdSelected);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing client together with the activity.
        billingManager.destroy();
    }
}
