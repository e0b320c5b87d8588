/*
 * Stand-in for the unserved LikeButton library's listener: told when the user likes or unlikes
 * (see LikeButton).
 */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
