/*
 * Stand-in for the unserved OtpView library's completion listener: told the code once all its
 * digits are in (see OtpView).
 */
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
