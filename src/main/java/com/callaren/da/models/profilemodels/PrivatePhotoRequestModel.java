/*
 * Pairs two request-status codes for private photo access, one on the user side and one on the
 * member side, with plain getters and setters.
 */
package com.callaren.da.models.profilemodels;

public class PrivatePhotoRequestModel {
    /**
     * Both codes start at -1 and the no-argument constructor keeps that, so -1 shows no value was
     * assigned by the other constructor or a setter.
     */
    int user_request_status = -1;
    int member_request_status = -1;

    public PrivatePhotoRequestModel(int user_request_status, int member_request_status) {
        this.user_request_status = user_request_status;
        this.member_request_status = member_request_status;
    }

    public PrivatePhotoRequestModel() {
    }

    public int getUser_request_status() {
        return user_request_status;
    }

    public void setUser_request_status(int user_request_status) {
        this.user_request_status = user_request_status;
    }

    public int getMember_request_status() {
        return member_request_status;
    }

    public void setMember_request_status(int member_request_status) {
        this.member_request_status = member_request_status;
    }
}
