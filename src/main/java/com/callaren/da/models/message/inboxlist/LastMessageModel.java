/*
 * Gson fills the "body", "msg_type" and "created_at" keys as plain strings, so created_at is not
 * parsed into a date.
 */
package com.callaren.da.models.message.inboxlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastMessageModel {

    @SerializedName("body")
    @Expose
    private String body;

    @SerializedName("msg_type")
    @Expose
    private String msgType;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public String getBody() {
        return body;
    }

    /**
     * The getter keeps the snake_case name but returns the msgType field, which is bound to the
     * "msg_type" key.
     */
    public String getMsg_type() {
        return msgType;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
