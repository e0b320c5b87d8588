/*
 * Forwards feed, post, reaction and follow requests to a LovebookRepository and keeps each
 * returned LiveData in a field for its matching getter. Every request method overwrites its field,
 * so a getter returns null until its request has run and must be read again after each new
 * request. Some requests share a field, and the getter for that field reports whichever of them
 * ran last.
 */
package com.callaren.da.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.callaren.da.repositories.LovebookRepository;

import java.io.File;
import java.util.HashMap;

import okhttp3.RequestBody;

public class LovebookViewModel extends AndroidViewModel {
    private LovebookRepository lovebookRepository = new LovebookRepository();

    public LovebookViewModel(@NonNull Application application) {
        super(application);
    }

    private LiveData<String> fetchPosts;
    private LiveData<String> fetchLikedPosts;
    private LiveData<String> addPost;
    private LiveData<String> deletePostStatus;
    private LiveData<String> reactionStatus;
    private LiveData<String> followMember;
    private LiveData<String> likedMembers;
    private LiveData<String> fetchSinglePost;

    public LiveData<String> getAddPostStatus() {
        return addPost;
    }

    public LiveData<String> fetchLikedPostStatus() {
        return fetchLikedPosts;
    }

    public LiveData<String> getReactionStatus() {
        return reactionStatus;
    }

    public LiveData<String> fetchPostStatus() {
        return fetchPosts;
    }

    public LiveData<String> getDeleteStatus() {
        return deletePostStatus;
    }

    public LiveData<String> fetchSinglePostStatus() {
        return fetchSinglePost;
    }

    /**
     * There are two overloads, for two or three images. Both write the addPost field that
     * getAddPostStatus reads.
     */
    public void addPost(HashMap<String, RequestBody> post, File one, File two) {
        addPost = lovebookRepository.addPost(post, one, two);
    }

    public void addPost(HashMap<String, RequestBody> post, File one, File two, File three) {
        addPost = lovebookRepository.addPost(post, one, two, three);
    }

    public void fetchPosts(String contentType, boolean toReload) {
        fetchPosts = lovebookRepository.fetchAllPosts(contentType, toReload);
    }

    public void fetchSinglePost(String forPostNo) {
        fetchSinglePost = lovebookRepository.fetchSinglePost(forPostNo);
    }

    /**
     * Paging values go straight to the repository; this class keeps no page state.
     */
    public void fetchLikedPosts(int page, boolean toReload, int pageSize) {
        fetchLikedPosts = lovebookRepository.getMyLikedPosts(page, toReload, pageSize);
    }

    /**
     * Shares the fetchPosts field with fetchPosts, so once this runs, fetchPostStatus returns the
     * user-specific feed.
     */
    public void fetchUserSpecificPosts(String memberId, boolean reload) {
        fetchPosts = lovebookRepository.fetchSingleUser(memberId, reload);
    }

    /**
     * Takes the post number as an int, while fetchSinglePost takes it as a String.
     */
    public void deleteSinglePost(int postNo) {
        deletePostStatus = lovebookRepository.deletePost(postNo);
    }

    public void saveReaction(int postId, HashMap<String, Object> reactParam) {
        reactionStatus = lovebookRepository.saveReaction(postId, reactParam);
    }

    public LiveData<String> getWhoLikedStatus() {
        return likedMembers;
    }

    /**
     * likedMembers also receives the follower and following lists, so getWhoLikedStatus reflects
     * the most recent of these three calls.
     */
    public void getLikedMembers(int postId, boolean reload, int pageSize) {
        likedMembers = lovebookRepository.getMemLiked(postId, reload, pageSize);
    }


    public LiveData<String> getFollowMemberStatus() {
        return followMember;
    }

    public void followMember(int postId, HashMap<String, Object> followUnfollowParam) {
        followMember = lovebookRepository.followMember(postId, followUnfollowParam);
    }

    /**
     * The page value goes to the repository in the position where getLikedMembers passes a post
     * id.
     */
    public void getFollowers(int page, boolean reload, int pageSize) {
        likedMembers = lovebookRepository.getFollowers(page, reload, pageSize);
    }

    public void getFollowing(int page, boolean reload, int pageSize) {
        likedMembers = lovebookRepository.getFollowing(page, reload, pageSize);
    }

}
