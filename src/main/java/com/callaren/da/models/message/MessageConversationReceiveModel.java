package com.callaren.da.models.message;

/**
 * A chat row written by the other member. Built field by field from the thread JSON
 * (MessageRepository) or from a message just sent (MessageConversationActivity).
 */
public class MessageConversationReceiveModel {

    private int id;

    private String message;

    private String msg_type;

    private String created_at;

    private String updated_at;

    private String read_at;

    private int is_read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setRead_at(String read_at) {
        this.read_at = read_at;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
