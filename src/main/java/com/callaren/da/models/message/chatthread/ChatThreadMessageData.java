package com.callaren.da.models.message.chatthread;

/**
 * One chat message as the thread endpoint sends it. MessageRepository reads the thread with
 * org.json, so nothing reads its fields and it holds none.
 */
public class ChatThreadMessageData {
}
