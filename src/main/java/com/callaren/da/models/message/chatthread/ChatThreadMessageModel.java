/*
 * Maps a JSON object with total_msg_count and data keys to a message count and a list of
 * ChatThreadMessageData. It uses Gson's SerializedName for the key names and Expose so the fields
 * are kept by a Gson built with excludeFieldsWithoutExposeAnnotation.
 */
package com.callaren.da.models.message.chatthread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatThreadMessageModel {
    /**
     * An Integer rather than int, so it is null when the key is absent, and unboxing it then
     * throws NullPointerException.
     */
    @SerializedName("total_msg_count")
    @Expose
    private Integer totalMsgCount;
    /**
     * Stays null when the JSON has no data key, so callers need a null check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ChatThreadMessageData> data = null;

    public Integer getTotalMsgCount() {
        return totalMsgCount;
    }

    public void setTotalMsgCount(Integer totalMsgCount) {
        this.totalMsgCount = totalMsgCount;
    }

    public List<ChatThreadMessageData> getData() {
        return data;
    }

    public void setData(List<ChatThreadMessageData> data) {
        this.data = data;
    }

}
