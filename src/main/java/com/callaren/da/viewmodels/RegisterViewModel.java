/*
 * Wraps registration, OTP sending by phone or by email, and OTP verification around a
 * RegistrationRepository, keeping each String LiveData result in its own field. Getters return
 * null until their hit method runs, and each hit replaces the earlier LiveData.
 */
package com.callaren.da.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.callaren.da.repositories.RegistrationRepository;

import java.util.HashMap;

public class RegisterViewModel extends AndroidViewModel {
    private RegistrationRepository registrationRepository = new RegistrationRepository();

    public RegisterViewModel(@NonNull Application application) {
        super(application);
    }

    private LiveData<String> liveDataRegistration;
    private LiveData<String> sendOTPStatus;
    private LiveData<String> sendOTPStatusEmail;
    private LiveData<String> verifyOTPStatus;

    public LiveData<String> getPostUserLive() {
        return liveDataRegistration;
    }

    public void hitRegister(HashMap<String, Object> userData) {

        liveDataRegistration = registrationRepository.postUser(userData);
    }

    public LiveData<String> getSendOtpStatus() {
        return sendOTPStatus;
    }

    public LiveData<String> getSendOtpStatusEmail() {
        return sendOTPStatusEmail;
    }

    public LiveData<String> getVerifyOtpStatus() {
        return verifyOTPStatus;
    }

    /**
     * Phone and email OTP requests use separate fields, so getSendOtpStatus and
     * getSendOtpStatusEmail never report each other's results.
     */
    public void hitSendOTP(HashMap<String, Object> numbers) {
        sendOTPStatus = registrationRepository.sendOTP(numbers);
    }

    public void hitSendOTPEmail(HashMap<String, Object> emails) {
        sendOTPStatusEmail = registrationRepository.sendOTPEmail(emails);
    }

    /**
     * Verification shares no state with the send calls, and the data map is passed through
     * unchanged.
     */
    public void hitVerifyOTP(HashMap<String, Object> data) {
        verifyOTPStatus = registrationRepository.verifyOTP(data);
    }

}
