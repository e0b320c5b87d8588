package com.callaren.da.models.message.chatthread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message as the thread endpoint sends it. MessageRepository reads the thread with
 * org.json, so nothing calls into this class.
 */
public class ChatThreadMessageData {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("author_id")
    @Expose
    private Integer authorId;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("msg_type")
    @Expose
    private String msgType;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("read_at")
    @Expose
    private String readAt;

    @SerializedName("is_read")
    @Expose
    private Integer isRead;
}
