/*
 * Top-level Gson mapping for a chat thread response. It reads the conversation key into a
 * ConversationThreadModel, which holds the thread's id, block fields and messages.
 */
package com.callaren.da.models.message.chatthread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatThreadResponseModel {
    @SerializedName("conversation")
    @Expose
    private ConversationThreadModel conversation;

    public ConversationThreadModel getConversation() {
        return conversation;
    }

    public void setConversation(ConversationThreadModel conversation) {
        this.conversation = conversation;
    }
}
