/*
 * Gson mapping of a conversation object: an Integer id, two Integer block fields read from
 * member_blocked_user and user_blocked_member, and a messages value. Plain getters and setters
 * expose each field.
 */
package com.callaren.da.models.message.chatthread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConversationThreadModel {
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The two block directions are separate fields. As Integer objects, each is null when its key
     * is missing, so comparing or unboxing them needs a null check.
     */
    @SerializedName("member_blocked_user")
    @Expose
    private Integer memberBlockedUser;
    @SerializedName("user_blocked_member")
    @Expose
    private Integer userBlockedMember;
    /**
     * Typed as a single ChatThreadMessageData, not a list, so Gson can parse the JSON messages
     * value only when it is an object. An array there makes Gson throw.
     */
    @SerializedName("messages")
    @Expose
    private ChatThreadMessageData messages;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMemberBlockedUser() {
        return memberBlockedUser;
    }

    public void setMemberBlockedUser(Integer memberBlockedUser) {
        this.memberBlockedUser = memberBlockedUser;
    }

    public Integer getUserBlockedMember() {
        return userBlockedMember;
    }

    public void setUserBlockedMember(Integer userBlockedMember) {
        this.userBlockedMember = userBlockedMember;
    }

    public ChatThreadMessageData getMessages() {
        return messages;
    }

    public void setMessages(ChatThreadMessageData messages) {
        this.messages = messages;
    }
}
