/*
 * Gson fills the "token" string, and getToken returns null when the key is absent.
 */
package com.callaren.da.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthResponse {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}
