/*
 * Carries the body of an inbox reply. Gson fills the conversation list from "data" and the unread
 * total from "unread_conversation_count", and InboxResponseModel holds this object under
 * "conversation".
 */
package com.callaren.da.models.message.inboxlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InboxConversationModel {

    /**
     * Stays null, not an empty list, when the reply has no "data" key, so check it before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<InboxDatum> data = null;
    @SerializedName("unread_conversation_count")
    @Expose
    private Integer unreadConversationCount;

    public List<InboxDatum> getData() {
        return data;
    }

    public void setData(List<InboxDatum> data) {
        this.data = data;
    }

    public Integer getUnreadConversationCount() {
        return unreadConversationCount;
    }

    public void setUnreadConversationCount(Integer unreadConversationCount) {
        this.unreadConversationCount = unreadConversationCount;
    }

}
