/*
 * Sends messages, pages the inbox and conversation threads, answers private-photo requests,
 * deletes conversations, and sends or removes instant photos, all through a MessageRepository.
 * Each action method replaces a package-private LiveData field with the repository's result, and a
 * getter with a different name returns it. Getters are null until their action has run. Code in
 * the same package can also read the fields directly.
 */
package com.callaren.da.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.callaren.da.repositories.MessageRepository;

import java.io.File;
import java.util.HashMap;

public class MessageViewModel extends AndroidViewModel {

    private MessageRepository messageRepository = new MessageRepository();
    LiveData<String> getSendMsg;
    LiveData<String> getInboxListData;
    LiveData<String> threadList;
    LiveData<String> decisionOnPrivatePhotos;
    LiveData<String> delConvStatus;
    LiveData<String> instaPhotoShare;
    LiveData<String> deleteInstaPhoto;

    public MessageViewModel(@NonNull Application application) {
        super(application);
    }

    public void callSendMsg(String recId, HashMap<String, Object> comingJsonObject) {
        getSendMsg = messageRepository.sendMessage(recId, comingJsonObject);
    }

    public LiveData<String> getSendMsgStatus() {
        return getSendMsg;
    }

    public void fetchInboxList(boolean toReload, int pageSize, int page) {
        getInboxListData = messageRepository.getInboxList(toReload, pageSize, page);
    }

    public LiveData<String> getInboxListStatus() {
        return getInboxListData;
    }


    /**
     * fetchThreadMemberNo and memberNo both go to the repository together with the page. This
     * class keeps no paging state.
     */
    public void fetchThreadList(String fetchThreadMemberNo, String memberNo, int page) {
        threadList = messageRepository.getThreadChatList(fetchThreadMemberNo, memberNo, page);
    }


    public LiveData<String> getThreadListStatus() {
        return threadList;
    }

    /**
     * The decision string is passed through as given, and its result is read with
     * decisionOnPhotos.
     */
    public void requestDecisionOnPhotos(String memberNo, String decision) {
        decisionOnPrivatePhotos = messageRepository.allowDenyPrivatePhotoAccess(memberNo, decision);
    }

    public LiveData<String> decisionOnPhotos() {
        return decisionOnPrivatePhotos;
    }

    public void deleteConversation(String memberNo) {
        delConvStatus = messageRepository.deleteConversation(memberNo);
    }

    public LiveData<String> delConv() {
        return delConvStatus;
    }

    public void sendInstaPhoto(File one, String memberNo) {
        instaPhotoShare = messageRepository.sendInstaPhoto(one, memberNo);
    }

    /**
     * Calls the repository's acknowledge method, so the result that delInstaPhoto returns comes
     * from that request.
     */
    public void deleteInstaPhoto(String messageId, HashMap<String, Object> deleteMessagePara) {
        deleteInstaPhoto = messageRepository.imageViewAcknowleedge(messageId, deleteMessagePara);
    }

    public LiveData<String> instaPhotoShare() {
        return instaPhotoShare;
    }


    public LiveData<String> delInstaPhoto() {
        return deleteInstaPhoto;
    }
}
