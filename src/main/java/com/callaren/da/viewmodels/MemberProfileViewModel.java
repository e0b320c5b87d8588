/*
 * Loads member profiles, the user's own profile preview and report reasons through a
 * MemberProfileRepository. It also sends photo-access, report, block and unblock requests and
 * exposes their results. Each request stores the repository's LiveData in its own field and
 * replaces any earlier one. The matching getter is null until the request runs and must be read
 * after it.
 */
package com.callaren.da.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.callaren.da.models.memberprofilemodel.MemberProfileModel;
import com.callaren.da.models.reportmodel.ReportModel;
import com.callaren.da.repositories.MemberProfileRepository;

import java.util.HashMap;

public class MemberProfileViewModel extends AndroidViewModel {
    private MemberProfileRepository memberProfileRepository = new MemberProfileRepository();
    private LiveData<MemberProfileModel> getUserProfilePreviewData;
    private LiveData<MemberProfileModel> getMemberProfileData;
    private LiveData<ReportModel> getReportReasonData;


    public MemberProfileViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<MemberProfileModel> getMemberProfileData() {
        return getMemberProfileData;
    }

    public LiveData<MemberProfileModel> getUserProfilePreview() {
        return getUserProfilePreviewData;
    }

    /**
     * Takes no argument; which preview is loaded is left to the repository.
     */
    public void fetchUserProfilePreviewData() {
        getUserProfilePreviewData = memberProfileRepository.getUserProfilePreview();
    }

    public void fetchMemberProfileData(String countryId) {
        getMemberProfileData = memberProfileRepository.getMemberProfile(countryId);
    }

    private LiveData<String> requestAccess;

    public void requestPrivatePhotos(String recId) {
        requestAccess = memberProfileRepository.requestPrivatePhotoAccess(recId);
    }

    public LiveData<String> getRequestAccess() {
        return requestAccess;
    }

    /**
     * Report reasons come typed as ReportModel, while report, block and unblock results come as
     * String.
     */
    public void fetchReportReason() {
        getReportReasonData = memberProfileRepository.getReportReason();
    }

    public LiveData<ReportModel> getRepReasonsData() {
        return getReportReasonData;
    }

    private LiveData<String> reportBlockData;
    private LiveData<String> unBlockData;

    public LiveData<String> getRepBlockData() {
        return reportBlockData;
    }

    public LiveData<String> getUnBlockStatus() {
        return unBlockData;
    }

    /**
     * toReport is passed to the repository, and both outcomes are read through getRepBlockData.
     * Unblocking has its own field and getter.
     */
    public void reportBlockMember(boolean toReport, String recId, HashMap<String, Object> paramReportBlock) {
        reportBlockData = memberProfileRepository.reportBlockMember(toReport, recId, paramReportBlock);
    }

    public void unBlockMember(String recId) {
        unBlockData = memberProfileRepository.unBlockMember(recId);
    }
}
