/*
 * Top-level inbox reply as Gson reads it, holding the conversation block under the "conversation"
 * key; getConversation returns null if the reply lacks that key.
 */
package com.callaren.da.models.message.inboxlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InboxResponseModel {

    @SerializedName("conversation")
    @Expose
    private InboxConversationModel conversation;

    public InboxConversationModel getConversation() {
        return conversation;
    }

    public void setConversation(InboxConversationModel conversation) {
        this.conversation = conversation;
    }

}
