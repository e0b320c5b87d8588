/*
 * Gson fills the post, its author, and the media and likes lists, each from its own JSON key. A
 * key that is missing from the JSON leaves its field null, and the getters return that null
 * unchanged.
 */
package com.callaren.da.lovebook.classes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PostsResponseModel {

    @SerializedName("post")
    @Expose
    private Post post;

    @SerializedName("author")
    @Expose
    private Author author;

    @SerializedName("media")
    @Expose
    private ArrayList<Media> media;

    @SerializedName("likes")
    @Expose
    private ArrayList<Likes> likes;

    public Post getPost() {
        return post;
    }

    public Author getAuthor() {
        return author;
    }

    public ArrayList<Media> getMedia() {
        return media;
    }

    public ArrayList<Likes> getLikes() {
        return likes;
    }
}
