/*
 * Describes one conversation row in the inbox list. Gson reads its id, unread message count, the
 * other participant and the last message from the matching JSON keys, and each field stays null
 * when its key is absent.
 */
package com.callaren.da.models.message.inboxlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InboxDatum {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * This is a boxed Integer, so a missing "msg_unread_count" reads as null rather than 0.
     */
    @SerializedName("msg_unread_count")
    @Expose
    private Integer msgUnreadCount;
    @SerializedName("participant")
    @Expose
    private ParticipantModel participant;
    @SerializedName("last_msg")
    @Expose
    private LastMessageModel lastMsg;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMsgUnreadCount() {
        return msgUnreadCount;
    }

    public void setMsgUnreadCount(Integer msgUnreadCount) {
        this.msgUnreadCount = msgUnreadCount;
    }

    public ParticipantModel getParticipant() {
        return participant;
    }

    public void setParticipant(ParticipantModel participant) {
        this.participant = participant;
    }

    public LastMessageModel getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(LastMessageModel lastMsg) {
        this.lastMsg = lastMsg;
    }

}
