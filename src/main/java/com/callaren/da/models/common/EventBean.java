/*
 * Carries an integer key with either a count or two string parameters and a message id. The count
 * constructor leaves the strings null, and the string constructor leaves countValue at 0. Every
 * field stays mutable through setters.
 */
package com.callaren.da.models.common;

public class EventBean {
    private int key;
    private String firstParam,secondParam;
    private int countValue;
    private String message_id;

    /**
     * Sets no message id, so getMessage_id returns null until setMessage_id is called.
     */
    public EventBean(int key, int count) {
        this.key = key;
        this.countValue = count;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public EventBean(int key, String param, String paramValue, String message_id) {
        this.key = key;
        this.firstParam = param;
        this.secondParam = paramValue;
        this.message_id = message_id;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getFirstParam() {
        return firstParam;
    }

    public void setFirstParam(String firstParam) {
        this.firstParam = firstParam;
    }

    public String getSecondParam() {
        return secondParam;
    }

    public void setSecondParam(String secondParam) {
        this.secondParam = secondParam;
    }

    public int getCountValue() {
        return countValue;
    }

    public void setCountValue(int count) {
        this.countValue = count;
    }

    public int getKey() {
        return key;
    }
}
