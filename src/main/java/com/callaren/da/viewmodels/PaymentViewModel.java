/*
 * Fetches the packages that can be bought and submits payment data to upgrade the user. Each
 * result is exposed as String LiveData from a PaymentRepository.
 */
package com.callaren.da.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.callaren.da.repositories.PaymentRepository;

import java.util.HashMap;

public class PaymentViewModel extends AndroidViewModel {
    private PaymentRepository paymentRepository = new PaymentRepository();
    LiveData<String> getPackageList;
    LiveData<String> verifyPaymentAndUpgrade;

    public PaymentViewModel(@NonNull Application application) {
        super(application);
    }


    public LiveData<String> getPackageList() {
        return getPackageList;
    }

    public void fetchPackageFromAPi() {
        getPackageList = paymentRepository.getPackageList();
    }

    /**
     * postComingParamData goes to the repository unchanged. getUpgradeStatus returns null until
     * this runs and must be read again after each call.
     */
    public void callUpgradeStatus(HashMap<String, Object> postComingParamData) {
        verifyPaymentAndUpgrade = paymentRepository.upgradeUser(postComingParamData);
    }

    public LiveData<String> getUpgradeStatus() {
        return verifyPaymentAndUpgrade;
    }

}
