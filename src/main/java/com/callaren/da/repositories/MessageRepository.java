/*
 * Wraps the messaging endpoints of ApiCallInterface. Each public method enqueues one asynchronous
 * Retrofit call and returns a LiveData that later receives a short status string: usually
 * "success" or a failure word, and for some endpoints the server's own "message" text. Payloads
 * that must outlive the call are not returned; they are written into ModelManager's cache manager,
 * so callers watch the status and then read the cache. getInboxList builds up pages in the
 * listInbox field. getThreadChatList passes its body to parseResponseAndCache, which splits
 * messages into sent and received models and puts them in front of the cached conversation list.
 */
package com.callaren.da.repositories;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.message.MessageConversationReceiveModel;
import com.callaren.da.models.message.MessageConversationSendModel;
import com.callaren.da.models.message.inboxlist.InboxDatum;
import com.callaren.da.models.message.inboxlist.InboxMainModel;
import com.callaren.da.models.profilemodels.PrivatePhotoRequestModel;
import com.callaren.da.retrofit.ApiCallInterface;
import com.callaren.da.retrofit.ApiClient;
import com.callaren.da.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageRepository {
    private static final String TAG =MessageRepository.class.getSimpleName();
    /**
     * Inbox rows gathered across pages. getInboxList swaps in a fresh list when loader is true and
     * otherwise appends to it, so rows from earlier pages stay until a reload.
     */
    ArrayList<InboxDatum> listInbox =new ArrayList<>();
    /**
     * Rebuilt for each non-empty chat page in parseResponseAndCache. It holds
     * MessageConversationSendModel and MessageConversationReceiveModel entries side by side, which
     * is why its element type is Object.
     */
    ArrayList<Object> listChatThread;
    /**
     * Shared status LiveData used only by getThreadChatList and parseResponseAndCache. The other
     * methods declare a local with the same name, so each call of theirs gets its own LiveData.
     * Every getThreadChatList call on one instance posts here.
     */
    final MutableLiveData<String> data = new MutableLiveData<>();
    private ApiCallInterface apiInterface;

    public MessageRepository(){
        // One Retrofit service proxy per repository instance, created from the client that
        // ApiClient.getClient returns. It is reused by every request method below.
        apiInterface = ApiClient.getClient().create(ApiCallInterface.class);
    }


    /**
     * Posts "success" on a 2xx reply. For an error reply whose body is a JSON object with a
     * "message" key, it posts that text instead, so observers can see any server wording besides
     * "success" and "fail". For example, an error body {"message":"Limit reached"} yields "Limit
     * reached", while a plain-text error body falls through to "fail". Network failure also posts
     * "fail".
     */
    public LiveData<String> sendMessage(String thread_id, HashMap<String,Object> map){
        // A fresh LiveData per call, so results from two sends in flight never overwrite each
        // other.
        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface.sendMessage(thread_id,map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestSendMessage",""+response.raw().request().url());
                 if (response.isSuccessful()) {
                     Log.e("successSendMsg", "" + response.body());
                     // postValue can be called from any thread, and the value reaches observers on
                     // the main thread.
                     data.postValue("success");
                }
                 else{
                     // The error body is turned into text once, then used both for JSON parsing
                     // and for the log line below.
                     String error=Utils.convertErrorBodyToString(response);
                     try{
                         JSONObject obj= new JSONObject(error);
                         if(obj.has("message")){
                             String msg=obj.getString("message");
                             data.postValue(msg);
                             // Returning here skips the generic "fail" below, so each reply posts
                             // exactly one value.
                             return;
                         }
                     }catch (JSONException j){
                         j.printStackTrace();
                     }
                     Log.e("failureSendMsg",error);
                     data.postValue("fail");
                 }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Log.e("failureSendMsg", "failed" + t.getMessage());
                 data.postValue("fail");
            }
        });
        return data;
    }

    /**
     * Calls the deleteInstaPhoto endpoint with photo_id and map. It posts "success" on a 2xx reply
     * and "error" on any error reply or network failure; no server message is passed through.
     */
    public LiveData<String> imageViewAcknowleedge(String photo_id, HashMap<String,Object> map){
        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface.deleteInstaPhoto(photo_id,map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestDelInsta",""+response.raw().request().url());
                if (response.isSuccessful()) {
                    Log.e("successDelInsta", "" + response.body());
                    data.postValue("success");
                }
                else{
                    Log.e("failDelInsta",Utils.convertErrorBodyToString(response));
                    data.postValue("error");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Log.e("failDelInsta", "failed" + t.getMessage());
                data.postValue("error");
            }
        });
        return data;
    }


    public LiveData<String> sendInstaPhoto(File file,String thread_id){
        MutableLiveData<String> data = new MutableLiveData<>();
        // OkHttp reads the file's bytes when the request body is written, not here, so the file
        // must still exist and be readable once the call runs.
        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
        // The part name "image" is the form field the endpoint receives, and file.getName()
        // becomes the uploaded file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), reqFile);

        apiInterface.sendImageInsta(thread_id, body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestUserInsta",""+response.raw().request().url());
                if (response.isSuccessful()) {
                    Log.e("successInstaUpload", "" + response.body());
                    data.postValue("success");
                }
                else{
                    String error=Utils.convertErrorBodyToString(response);
                    try{
                        JSONObject obj= new JSONObject(error);
                        if(obj.has("message")){
                            String msg=obj.getString("message");
                            data.postValue(msg);
                            return;
                        }
                    }catch (JSONException j){
                        j.printStackTrace();
                    }
                    Log.e("failureSendMsg",error);
                    data.postValue("fail");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Log.e("failInstaUpload", "failed" + t.getMessage());
                data.postValue("fail");
            }
        });
        return data;
    }

    /**
     * Sends access_status under the form key "status" for thread_id. It posts "success", the
     * server's "message" text, "error" for other error replies, and null on network failure, so
     * observers must handle a null value as well as strings.
     */
    public LiveData<String> allowDenyPrivatePhotoAccess(String thread_id, String access_status){
        MutableLiveData<String> data = new MutableLiveData<>();
        // The request map is built here from the single argument, unlike sendMessage, which takes
        // the caller's map.
        HashMap<String,String> map=new HashMap<>();
        map.put("status",access_status);
        apiInterface.allowDenyPrivatePhotoAccess(thread_id,map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestDecision",""+response.raw().request().url());
                if (response.isSuccessful()) {
                    Log.e("successDecisionPhoto", "" + response.body());
                    data.postValue("success");
                }
                else{
                    String error=Utils.convertErrorBodyToString(response);
                    try{
                        JSONObject obj= new JSONObject(error);
                        if(obj.has("message")){
                            String msg=obj.getString("message");
                            data.postValue(msg);
                            return;
                        }
                    }catch (JSONException j){
                        j.printStackTrace();
                    }
                    Log.e("failDecisionPhoto",error);
                    data.postValue("error");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Log.e("failDecisionPhoto", "failed" + t.getMessage());
                data.postValue(null);
            }
        });
        return data;
    }

    /**
     * Deletes thread_id on the server and posts "success" or "fail". Error bodies are only logged,
     * never forwarded.
     */
    public LiveData<String> deleteConversation(String thread_id){
        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface.deleteConversation(thread_id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestDelConversation",""+response.raw().request().url());

                if (response.isSuccessful()) {
                    Log.e("successDelConv", "" + response.body());
                    data.postValue("success");
                }
                else{
                    Log.e("failDelConv",Utils.convertErrorBodyToString(response));
                    data.postValue("fail");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Log.e("failDelConv", "failed" + t.getMessage());
                data.postValue("fail");
            }
        });
        return data;
    }

    /**
     * Builds a relative URL from the page number plus an optional filter. filterPos 1 adds
     * unread=1, 2 adds online=1, and 0, 3 or any other value leaves it unfiltered. For example,
     * page 2 with filterPos 1 gives users/message-list?page=2&unread=1.
     */
    public LiveData<String> getInboxList(boolean loader, int page,int filterPos){
        String url="users/message-list?page="+page;
        Log.e("filterPos",""+filterPos);
        switch (filterPos){
            case 0:
                break;
            case 1:
                url+="&unread=1";
                break;
            case 2:
                url+="&online=1";
                break;
            case 3:
                break;
        }

        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface.getInboxList(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestInboxList",""+response.raw().request().url());
                if (response.isSuccessful()) {
                    // loader true throws away rows from earlier pages before adding this one;
                    // false appends this page to them.
                    if(loader){
                        listInbox=new ArrayList<>();
                    }
                    String result=response.body();
                    Log.e("successInbox", result);
                    Gson gson=new Gson();
                    // Gson returns null for a null or empty body, and that case posts "fail"
                    // without changing listInbox or the cache.
                    InboxMainModel model= gson.fromJson(result,InboxMainModel.class);
                    if(model!=null){
                            // Metadata from every inbox page replaces the cached UserMetaData.
                            ModelManager.getInstance().getCacheManager().setUserMetaData(model.getMetadata());
                        listInbox.addAll(model.getResponse().getConversation().getData());
                        // The cache gets the whole gathered list, not just the rows of this page.
                        ModelManager.getInstance().getCacheManager().setInboxDatumArrayList(listInbox);
                        data.postValue("success");
                    }else{
                        data.postValue("fail");
                    }
                }
                else{
                    Log.e("failureInbox",Utils.convertErrorBodyToString(response));
                    data.postValue("fail");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Log.e("failureSearch", "failed" + t.getMessage());
                data.postValue("fail");
            }
        });
        return data;
    }

    /**
     * Fetches one page of a thread's messages. On a 2xx reply the body goes to
     * parseResponseAndCache, which posts to the shared data field; error replies and network
     * failures post "fail" there. login_user_id decides which messages count as sent. Because the
     * returned LiveData is the instance field, an observer attached for one call also sees values
     * from later calls on the same repository.
     */
    public LiveData<String> getThreadChatList(String thread_id,  String login_user_id,int page){
         apiInterface.getChatList(thread_id,page).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                    Log.e("requestThreadMessage",""+response.raw().request().url());
                    if (response.isSuccessful()) {
                        String result=response.body();
                        Log.e("successThread", result);
                        // No value is posted here; parseResponseAndCache posts the status itself
                        // once parsing reaches a result.
                        parseResponseAndCache(result,login_user_id);
                    }
                    else{
                        Log.e("failureInbox",Utils.convertErrorBodyToString(response));
                        data.postValue("fail");
                    }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Log.e("failureSearch", "failed" + t.getMessage());
                data.postValue("fail");
            }
        });
        return data;
    }

    /**
     * Works only on bodies whose "status" equals "Ok" in any letter case. It then caches the
     * metadata, the conversation's flags and the private-photo access state, and turns
     * messages.data into send and receive models. "success" is posted from inside the response and
     * conversation branches. A JSONException anywhere in the outer block is only printed.
     */
    private void parseResponseAndCache( String response,  String userId) {

        try {
            JSONObject obj = new JSONObject(response.toString());
            JSONObject jsonObject;
            if (obj!=null && obj.has("status")) {
                String status = obj.getString("status");
                if(status.equalsIgnoreCase("Ok")){

                    // Metadata gets its own try, so a bad or missing metadata block is printed and
                    // skipped while conversation parsing carries on.
                    try{
                        if(obj.has("metadata")){
                            JSONObject object= obj.getJSONObject("metadata");
                            Gson gson = new Gson();
                            String strJson=  object.toString();
                            UserMetaData model= gson.fromJson(strJson,UserMetaData.class);
                            ModelManager.getInstance().getCacheManager().setUserMetaData(model);
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    };

                    if(obj.has("response")) {
                        JSONObject response_object = obj.getJSONObject("response");
                        if (response_object.has("conversation")) {
                            // When conversation is present but not a JSON object, the else below
                            // posts "success" without touching any cached conversation state.
                            if (response_object.get("conversation") instanceof JSONObject) {
                                jsonObject = response_object.getJSONObject("conversation");

                                // Each of these flags is cached only when its key is present, so a
                                // missing key leaves the value from an earlier thread in the
                                // cache.
                                if (jsonObject.has("is_online")) {
                                    int is_online = jsonObject.getInt("is_online");
                                    ModelManager.getInstance().getCacheManager().setIs_onlineConv(is_online);
                                }

                                if (jsonObject.has("gender")) {
                                    String gender = jsonObject.getString("gender");
                                    ModelManager.getInstance().getCacheManager().setGenderConv(gender);
                                }

                                if (jsonObject.has("message_limit_reached")) {
                                    int message_limit_reached = jsonObject.getInt("message_limit_reached");
                                    ModelManager.getInstance().getCacheManager().setMessage_limit_reached(message_limit_reached);
                                }

                                if (jsonObject.has("user_fav_member")) {
                                    int user_fav_member = jsonObject.getInt("user_fav_member");
                                    ModelManager.getInstance().getCacheManager().setUser_fav_member(user_fav_member);
                                }

                                if (jsonObject.has("member_fav_user")) {
                                    int member_fav_user = jsonObject.getInt("member_fav_user");
                                    ModelManager.getInstance().getCacheManager().setMember_fav_user(member_fav_user);
                                }

                                // A missing or non-object private_access clears the cached request
                                // model to null. The flags above behave differently and keep their
                                // old values.
                                if (jsonObject.has("private_access")) {
                                    if (jsonObject.get("private_access") instanceof JSONObject) {
                                        PrivatePhotoRequestModel privatePhotoRequestModel = new PrivatePhotoRequestModel();
                                        JSONObject jsonObject_privatePhoto = jsonObject.getJSONObject("private_access");

                                        // Each status is set only when its key is present;
                                        // otherwise the model keeps whatever default
                                        // PrivatePhotoRequestModel starts with.
                                        if (jsonObject_privatePhoto.has("user_request_status")) {
                                            privatePhotoRequestModel.setUser_request_status(jsonObject_privatePhoto.getInt("user_request_status"));
                                        }

                                        if (jsonObject_privatePhoto.has("member_request_status")) {
                                            privatePhotoRequestModel.setMember_request_status(jsonObject_privatePhoto.getInt("member_request_status"));
                                        }

                                        ModelManager.getInstance().getCacheManager().setPrivatePhotoRequestModel(privatePhotoRequestModel);

                                    } else {
                                        ModelManager.getInstance().getCacheManager().setPrivatePhotoRequestModel(null);
                                    }
                                } else {
                                    ModelManager.getInstance().getCacheManager().setPrivatePhotoRequestModel(null);
                                }

                                // messages is required here. getJSONObject throws JSONException
                                // when it is missing or not an object, and that exception is
                                // handled by the outer catch.
                                jsonObject = jsonObject.getJSONObject("messages");
                                if (jsonObject.has("data")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // An empty data array posts "success" and adds nothing to the
                                    // cached conversation.
                                    if (jsonArray.length() > 0) {
                                        listChatThread = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // jsonObject is reused for each message in turn; the
                                            // conversation object it held before is no longer
                                            // needed.
                                            jsonObject = jsonArray.getJSONObject(i);
                                            // author_id is read as an int and compared as text
                                            // with userId, ignoring case. For example, author 42
                                            // with userId "42" builds a send model; any other
                                            // author builds a receive model.
                                            String author_id = String.valueOf(jsonObject.getInt("author_id"));
                                            if (author_id.equalsIgnoreCase(userId)){
                                                MessageConversationSendModel model = new MessageConversationSendModel();
                                                if (jsonObject.has("message")) {
                                                    String message = jsonObject.getString("message");
                                                    if(message.contains("https://giphy.com"))
                                                    {

                                                    }
                                                    model.setMessage(message);
                                                }
                                                if (jsonObject.has("id")) {
                                                    model.setId(jsonObject.getInt("id"));
                                                }
                                                if (jsonObject.has("msg_type")) {
                                                    model.setMsg_type(jsonObject.getString("msg_type"));
                                                }
                                                if (jsonObject.has("updated_at")) {
                                                    String updated_at = jsonObject.getString("updated_at");
                                                    // When Utils.isEmpty reports the timestamp empty,
                                                    // "N/A" is stored instead, so the model never gets
                                                    // the empty value. The same substitution applies to
                                                    // created_at and read_at below.
                                                    if (!Utils.isEmpty(updated_at)) {
                                                        model.setUpdated_at(updated_at);
                                                    } else {
                                                        model.setUpdated_at("N/A");
                                                    }
                                                }
                                                if (jsonObject.has("created_at")) {
                                                    String created_at = jsonObject.getString("created_at");
                                                    if (!Utils.isEmpty(created_at)) {
                                                        model.setCreated_at(created_at);
                                                        Log.e("createdMsg",created_at);
                                                    } else {
                                                        model.setCreated_at("N/A");
                                                    }
                                                }
                                                if (jsonObject.has("read_at")) {
                                                    String read_at = jsonObject.getString("read_at");
                                                    if (!Utils.isEmpty(read_at)) {
                                                        model.setRead_at(read_at);
                                                    } else {
                                                        model.setRead_at("N/A");
                                                    }
                                                }
                                                if (jsonObject.has("is_read")) {
                                                    model.setIs_read(jsonObject.getInt("is_read"));
                                                }
                                                listChatThread.add(model);
                                            }
                                            else {
                                                // Received messages get the same fields and the same
                                                // "N/A" substitution as sent ones; only the model
                                                // class differs.
                                                MessageConversationReceiveModel model = new MessageConversationReceiveModel();
                                                if( jsonObject.has("message")){
                                                    model.setMessage(jsonObject.getString("message"));
                                                }
                                                if( jsonObject.has("id")){
                                                    model.setId(jsonObject.getInt("id"));
                                                }
                                                if( jsonObject.has("msg_type")){
                                                    model.setMsg_type(jsonObject.getString("msg_type"));
                                                }
                                                if( jsonObject.has("updated_at")){
                                                    String updated_at= jsonObject.getString("updated_at");
                                                    if(!Utils.isEmpty(updated_at)){
                                                        model.setUpdated_at(updated_at);
                                                    }
                                                    else {
                                                        model.setUpdated_at("N/A");
                                                    }
                                                }
                                                if( jsonObject.has("created_at")){
                                                    String created_at= jsonObject.getString("created_at");
                                                    if(!Utils.isEmpty(created_at)){
                                                        model.setCreated_at(created_at);
                                                    }
                                                    else {
                                                        model.setCreated_at("N/A");
                                                    }
                                                }
                                                if( jsonObject.has("read_at")){
                                                    String read_at= jsonObject.getString("read_at");
                                                    if(!Utils.isEmpty(read_at)){
                                                        model.setRead_at(read_at);
                                                    }
                                                    else {
                                                        model.setRead_at("N/A");
                                                    }
                                                }
                                                if( jsonObject.has("is_read")){
                                                    model.setIs_read(jsonObject.getInt("is_read"));
                                                }
                                                listChatThread.add(model);
                                            }
                                        }

                                        // The page is reversed and then inserted at index 0. For
                                        // example, if the page arrives as ids 30, 29, 28, it
                                        // becomes 28, 29, 30 and lands ahead of every message
                                        // cached from pages loaded earlier.
                                        Collections.reverse(listChatThread);
                                        // conversationResults is reached directly as a field of
                                        // the cache manager and keeps growing across pages until
                                        // other code resets it.
                                        ModelManager.getInstance().getCacheManager().conversationResults.addAll(0,listChatThread);
                                        Log.e("sizeList",""+listChatThread.size());
                                        data.postValue("success");
                                    }
                                    else{
                                        data.postValue("success");
                                    }
                                }
                            }

                            else{
                                data.postValue("success");
                            }
                        }
                    }
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
