/*
 * Binds a list of feed entries, each holding an author, a post, its media and its likers, to rows
 * of the item_feeds layout in a RecyclerView. onCreateViewHolder inflates a row and ViewHolder
 * caches its views. onBindViewHolder fills those views from the entry at that position and wires
 * the row's clicks. Taps on the menu, header, follow label, like button and likers strip call back
 * into the hosting fragment, which must be a LoveHomeFragment. The description opens the full post
 * screen and the share icon opens a system share chooser. The signed-in user's metadata is read
 * once at construction and used to mark the user's own posts.
 */
package com.callaren.da.lovebook.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.lovebook.classes.models.Author;
import com.callaren.da.lovebook.classes.models.Likes;
import com.callaren.da.lovebook.classes.models.Media;
import com.callaren.da.lovebook.classes.models.Post;
import com.callaren.da.lovebook.classes.models.PostsResponseModel;
import com.callaren.da.lovebook.views.activities.FullPostActivity;
import com.callaren.da.lovebook.views.fragments.LoveHomeFragment;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.PatternEditableBuilder;
import com.callaren.da.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {
    /**
     * Reassigned on every bind to a fresh Fresco listener whose callbacks do nothing; each image
     * controller built during that bind is given the instance current at that moment.
     */
    ControllerListener listener;
    private Context mContext;
    private Fragment mFragment;
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder see the caller's later
     * edits to the list.
     */
    private ArrayList<PostsResponseModel> postsResponseList;
    /**
     * May be null; when it is, the follow label setup in onBindViewHolder is skipped for every
     * row.
     */
    private UserMetaData userMetaData;

    /**
     * mContext loads avatars and colors and starts activities. mFragment is cast to
     * LoveHomeFragment whenever a row's click handlers fire.
     */
    public PostAdapter(Context mContext, ArrayList<PostsResponseModel> list,Fragment mFragment) {
        this.mContext = mContext;
        postsResponseList=list;
        this.mFragment  = mFragment;
        // Read only here, so a later change to the cached user metadata is not seen until a new
        // adapter is built.
        userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feeds, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // author_info and post are captured by the click listeners created below, so each listener
        // acts on the entry this row had when it was bound.
        Author  author_info = postsResponseList.get(position).getAuthor();
        final Post   post   = postsResponseList.get(position).getPost();
        // media may be null, which the media section below treats as having no media at all.
        ArrayList<Media> media  = postsResponseList.get(position).getMedia();

        // Any exception in this block ends the rest of the author, text and media binding for this
        // row and is logged. Examples are a null author on a non-admin post or a null media type.
        // Likes, counts and listeners below still bind.
        try {

            // Admin posts show a fixed name and hide the follow label with INVISIBLE, which keeps
            // its space; the author is never read on this path.
            if (post.getIsAdmin() == 1) {
                holder.tv_name_mem.setText("Post by loveBook admin");
                holder.tv_follow.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_follow.setVisibility(View.VISIBLE);

                // An empty username, as judged by Utils.isEmpty, falls back to the Anonymous
                // label.
                if (!Utils.isEmpty(author_info.getMemberUsername())) {
                    holder.tv_name_mem.setText(author_info.getMemberUsername());
                } else {
                    holder.tv_name_mem.setText("Anonymous");
                }

                // With no image URL Picasso is not called, so cv_image keeps whatever drawable it
                // already shows.
                if (!Utils.isEmpty(author_info.getMemberImageUrl())) {
                    Picasso.with(mContext)
                            .load(author_info.getMemberImageUrl())
                            .into(holder.cv_image);
                }
            }

        // Title and description use GONE when empty, so they take no space in the row.
        if (!Utils.isEmpty(post.getTitle())) {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(post.getTitle());
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }
        if (!Utils.isEmpty(post.getDescription())) {
            holder.tv_desc.setVisibility(View.VISIBLE);
            // The description is parsed as HTML first. Past 120 visible characters, the plain text
            // is cut to at most 140 characters and re-parsed with the suffix appended. For
            // example, a 200-character text shows its first 140 characters plus ...Read More, and
            // a 130-character text keeps all 130 plus the suffix.
            Spanned spanned = Html.fromHtml(post.getDescription());
            if (spanned.length() > 120) {
                String text = spanned.toString().substring(0, Math.min(spanned.length(), 140));
                holder.tv_desc.setText(Html.fromHtml(text + "...Read More"));
            } else {
                // Descriptions of 120 characters or fewer are set as plain text, so any styling
                // from the HTML parse is dropped and only the characters remain.
                holder.tv_desc.setText((spanned).toString());
            }
            // Bolds, in black, the text in tv_desc that matches the given pattern, which is how
            // the Read More suffix is made to stand out.
            new PatternEditableBuilder().
                    addPattern(Pattern.compile("...Read More"), mContext.getResources().getColor(R.color.black)).
                    intoBold(holder.tv_desc);

        } else {
            holder.tv_desc.setVisibility(View.GONE);
        }

            holder.tv_time.setText(Utils.timeInternal(mContext, post.getCreatedAt()));

            // Both callbacks are empty, so a finished or failed Fresco load changes nothing else
            // in the row.
            listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        ImageInfo imageInfo,
                        Animatable animatable) {
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }
            };

            // Only lists of one, two or three items are handled below. An empty list, or one with
            // four or more items, leaves every media view as it was. A null list hides the whole
            // media area.
            if (media != null) {

                if (media.size() > 0) {
                    if (media.size() == 1) {

                        String mediaUrl = media.get(0).getMediaUrl();
                        String mediaType = media.get(0).getMediaType();

                        // Type matching ignores case, so IMAGE and Video are accepted as well.
                        if (mediaType.equalsIgnoreCase("image")) {
                            if (!Utils.isEmpty(mediaUrl)) {
                                holder.lay_media.setVisibility(View.VISIBLE);
                                holder.iv_postcontent.setVisibility(View.VISIBLE);

                                // Fresco loads the URL into the first slot; auto-play starts
                                // animated images as soon as they are decoded.
                                AbstractDraweeController controller =
                                        Fresco.newDraweeControllerBuilder()
                                                .setUri(mediaUrl)
                                                .setAutoPlayAnimations(true)
                                                .setControllerListener(listener)
                                                .build();
                                // Setting a new controller replaces any earlier one on this view.
                                holder.iv_postcontent.setController(controller);

                            }

                        } else if (mediaType.equalsIgnoreCase("video")) {

                            // A video item is not loaded into any image view; it only reveals
                            // lay_content_two and the video panel.
                            holder.lay_content_two.setVisibility(View.VISIBLE);
                            holder.lay_video.setVisibility(View.VISIBLE);
                        } else {
                            // An unknown type hides only the first image view; the media
                            // container's visibility is left as it was.
                            holder.iv_postcontent.setVisibility(View.GONE);
                        }
                    } else if (media.size() == 2) {
                        // The first of two items binds exactly as in the single-item case.
                        String mediaUrl = media.get(0).getMediaUrl();
                        String mediaType = media.get(0).getMediaType();

                        if (mediaType.equalsIgnoreCase("image")) {

                            if (!Utils.isEmpty(mediaUrl)) {
                                holder.lay_media.setVisibility(View.VISIBLE);
                                holder.iv_postcontent.setVisibility(View.VISIBLE);

                                AbstractDraweeController controller =
                                        Fresco.newDraweeControllerBuilder()
                                                .setUri(mediaUrl)
                                                .setAutoPlayAnimations(true)
                                                .setControllerListener(listener)
                                                .build();
                                holder.iv_postcontent.setController(controller);
                            }

                        } else if (mediaType.equalsIgnoreCase("video")) {

                            holder.lay_content_two.setVisibility(View.VISIBLE);
                            holder.lay_video.setVisibility(View.VISIBLE);
                        } else {
                            holder.iv_postcontent.setVisibility(View.GONE);
                        }


                        // for two post

                        String mediaUrl1 = media.get(1).getMediaUrl();
                        // The second item goes to iv_postcontent_two; as an image it also makes
                        // lay_content_two visible.
                        String mediaType1 = media.get(1).getMediaType();

                        if (mediaType1.equalsIgnoreCase("image")) {

                            if (!Utils.isEmpty(mediaUrl1)) {
                                holder.lay_media.setVisibility(View.VISIBLE);
                                holder.lay_content_two.setVisibility(View.VISIBLE);
                                holder.iv_postcontent_two.setVisibility(View.VISIBLE);

                                AbstractDraweeController controller =
                                        Fresco.newDraweeControllerBuilder()
                                                .setUri(mediaUrl1)
                                                .setAutoPlayAnimations(true)
                                                .setControllerListener(listener)
                                                .build();
                                holder.iv_postcontent_two.setController(controller);
                            }

                        } else if (mediaType1.equalsIgnoreCase("video")) {

                            holder.lay_content_two.setVisibility(View.VISIBLE);
                            holder.lay_video.setVisibility(View.VISIBLE);
                        } else {
                            // Because the second item is handled after the first, this can hide
                            // the lay_content_two area that a video first item had just made
                            // visible.
                            holder.iv_postcontent_two.setVisibility(View.GONE);
                            holder.lay_content_two.setVisibility(View.GONE);
                        }

                    } else if (media.size() == 3) {
                        // The first two of three items bind exactly as in the two-item case.
                        String mediaUrl = media.get(0).getMediaUrl();
                        String mediaType = media.get(0).getMediaType();

                        if (mediaType.equalsIgnoreCase("image")) {

                            if (!Utils.isEmpty(mediaUrl)) {
                                holder.lay_media.setVisibility(View.VISIBLE);
                                holder.iv_postcontent.setVisibility(View.VISIBLE);

                                AbstractDraweeController controller =
                                        Fresco.newDraweeControllerBuilder()
                                                .setUri(mediaUrl)
                                                .setAutoPlayAnimations(true)
                                                .setControllerListener(listener)
                                                .build();
                                holder.iv_postcontent.setController(controller);
                            }

                        } else if (mediaType.equalsIgnoreCase("video")) {

                            holder.lay_content_two.setVisibility(View.VISIBLE);
                            holder.lay_video.setVisibility(View.VISIBLE);
                        } else {
                            holder.iv_postcontent.setVisibility(View.GONE);
                        }

                        String mediaUrl1 = media.get(1).getMediaUrl();
                        String mediaType1 = media.get(1).getMediaType();

                        if (mediaType1.equalsIgnoreCase("image")) {

                            if (!Utils.isEmpty(mediaUrl1)) {
                                holder.lay_media.setVisibility(View.VISIBLE);
                                holder.lay_content_two.setVisibility(View.VISIBLE);
                                holder.iv_postcontent_two.setVisibility(View.VISIBLE);

                                AbstractDraweeController controller =
                                        Fresco.newDraweeControllerBuilder()
                                                .setUri(mediaUrl1)
                                                .setAutoPlayAnimations(true)
                                                .setControllerListener(listener)
                                                .build();
                                holder.iv_postcontent_two.setController(controller);
                            }

                        } else if (mediaType1.equalsIgnoreCase("video")) {

                            holder.lay_content_two.setVisibility(View.VISIBLE);
                            holder.lay_video.setVisibility(View.VISIBLE);
                        } else {
                            holder.iv_postcontent_two.setVisibility(View.GONE);
                            holder.lay_content_two.setVisibility(View.GONE);
                        }

                        // Only the third item's type is read; its URL is never loaded, so a third
                        // image is not shown.
                        String mediaTypevideo = media.get(2).getMediaType();

                        // A video third item shows lay_content_two and lay_video again, even if
                        // the second item's unknown type hid lay_content_two just before.
                        if (mediaTypevideo.equalsIgnoreCase("video")) {

                            holder.lay_content_two.setVisibility(View.VISIBLE);
                            holder.lay_video.setVisibility(View.VISIBLE);
                        } else if (!mediaType1.equalsIgnoreCase("image") && !mediaType1.equalsIgnoreCase("video")) {
                            holder.iv_postcontent_two.setVisibility(View.GONE);
                            holder.lay_content_two.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                holder.lay_media.setVisibility(View.GONE);
            }

        }catch (Exception e){
            Log.e("PostAdapter", "Failed to bind post at position " + position, e);
        }
        // A null liker list and an empty one both hide all five avatar slots.
        ArrayList<Likes> likesArrayList = postsResponseList.get(position).getLikes();

        if (likesArrayList != null) {
            if (likesArrayList.size() > 0) {
                // Up to five liker avatars are shown in list order. A list longer than five
                // shares the last case, which shows the first five.
                switch (likesArrayList.size()) {
                    // Each case shows exactly as many slots as there are likers and hides the
                    // rest. For three likers, slots one to three load avatars 0 to 2, and slots
                    // four and five are GONE.
                    case 1:
                        holder.cv_likone.setVisibility(View.VISIBLE);
                        holder.cv_liktwo.setVisibility(View.GONE);
                        holder.cv_likthree.setVisibility(View.GONE);
                        holder.cv_likfour.setVisibility(View.GONE);
                        holder.cv_likfive.setVisibility(View.GONE);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(0).getAvatarImage())
                                .into(holder.cv_likone);
                        break;
                    case 2:
                        holder.cv_likone.setVisibility(View.VISIBLE);
                        holder.cv_liktwo.setVisibility(View.VISIBLE);
                        holder.cv_likthree.setVisibility(View.GONE);
                        holder.cv_likfour.setVisibility(View.GONE);
                        holder.cv_likfive.setVisibility(View.GONE);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(0).getAvatarImage())
                                .into(holder.cv_likone);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(1).getAvatarImage())
                                .into(holder.cv_liktwo);
                        break;
                    case 3:
                        holder.cv_likone.setVisibility(View.VISIBLE);
                        holder.cv_liktwo.setVisibility(View.VISIBLE);
                        holder.cv_likthree.setVisibility(View.VISIBLE);
                        holder.cv_likfour.setVisibility(View.GONE);
                        holder.cv_likfive.setVisibility(View.GONE);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(0).getAvatarImage())
                                .into(holder.cv_likone);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(1).getAvatarImage())
                                .into(holder.cv_liktwo);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(2).getAvatarImage())
                                .into(holder.cv_likthree);
                        break;
                    case 4:
                        holder.cv_likone.setVisibility(View.VISIBLE);
                        holder.cv_liktwo.setVisibility(View.VISIBLE);
                        holder.cv_likthree.setVisibility(View.VISIBLE);
                        holder.cv_likfour.setVisibility(View.VISIBLE);
                        holder.cv_likfive.setVisibility(View.GONE);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(0).getAvatarImage())
                                .into(holder.cv_likone);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(1).getAvatarImage())
                                .into(holder.cv_liktwo);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(2).getAvatarImage())
                                .into(holder.cv_likthree);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(3).getAvatarImage())
                                .into(holder.cv_likfour);
                        break;
                    // Five or more likers land here; only indices 0 to 4 are read, so no index
                    // goes past the end of the list.
                    case 5:
                    default:
                        holder.cv_likone.setVisibility(View.VISIBLE);
                        holder.cv_liktwo.setVisibility(View.VISIBLE);
                        holder.cv_likthree.setVisibility(View.VISIBLE);
                        holder.cv_likfour.setVisibility(View.VISIBLE);
                        holder.cv_likfive.setVisibility(View.VISIBLE);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(0).getAvatarImage())
                                .into(holder.cv_likone);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(1).getAvatarImage())
                                .into(holder.cv_liktwo);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(2).getAvatarImage())
                                .into(holder.cv_likthree);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(3).getAvatarImage())
                                .into(holder.cv_likfour);
                        Picasso.with(mContext)
                                .load(likesArrayList.get(4).getAvatarImage())
                                .into(holder.cv_likfive);
                        break;
                }
            } else {
                holder.cv_likone.setVisibility(View.GONE);
                holder.cv_liktwo.setVisibility(View.GONE);
                holder.cv_likthree.setVisibility(View.GONE);
                holder.cv_likfour.setVisibility(View.GONE);
                holder.cv_likfive.setVisibility(View.GONE);
            }
        } else {
            holder.cv_likone.setVisibility(View.GONE);
            holder.cv_liktwo.setVisibility(View.GONE);
            holder.cv_likthree.setVisibility(View.GONE);
            holder.cv_likfour.setVisibility(View.GONE);
            holder.cv_likfive.setVisibility(View.GONE);
        }

        // Zero likes hides the count entirely; otherwise it reads, for example, 12 likes.
        if (post.getLikes_count() == 0) {
            holder.tv_count_likes.setVisibility(View.GONE);
        } else {
            holder.tv_count_likes.setVisibility(View.VISIBLE);
            holder.tv_count_likes.setText(post.getLikes_count()+" likes");
        }

        // Only a flag of 1 shows the heart as liked; any other value shows it unliked.
        if (post.getIs_liked() == 1) {
            holder.likeButton.setLiked(true);
        } else {
            holder.likeButton.setLiked(false);
        }

        // View and share counts use INVISIBLE rather than GONE when zero, so the row keeps its
        // spacing.
        if (post.getViewCount() > 0) {
            holder.tv_count_views.setVisibility(View.VISIBLE);
            holder.tv_count_views.setText(String.valueOf(post.getViewCount()));
        } else {
            holder.tv_count_views.setVisibility(View.INVISIBLE);
        }

        if (post.getShareCount() > 0) {
            holder.tv_count_shares.setVisibility(View.VISIBLE);
            holder.tv_count_shares.setText(String.valueOf(post.getShareCount()));
        } else {
            holder.tv_count_shares.setVisibility(View.INVISIBLE);
        }

        // Badges, online state, menu and follow label depend on author_info, so they are set only
        // for non-admin posts that carry an author.
        if (post.getIsAdmin() == 0 && author_info != null) {

            if (author_info.getIsPremium() == 1) {
                holder.premium_badge.setVisibility(View.VISIBLE);
            } else {
                holder.premium_badge.setVisibility(View.GONE);
            }

            // The report menu is shown only on this path; admin posts and posts with no author get
            // it hidden in the else branch.
            holder.iv_menu.setVisibility(View.VISIBLE);

            if (author_info.getIsFbVerified() == 1) {
                holder.fb_verified.setVisibility(View.VISIBLE);
            } else {
                holder.fb_verified.setVisibility(View.GONE);
            }
            if (author_info.getIsEmailVerified() == 1) {
                holder.email_verified.setVisibility(View.VISIBLE);
            } else {
                holder.email_verified.setVisibility(View.GONE);
            }

            if (author_info.getIsOnline() == 1) {
                holder.iv_isonlinecommon.setVisibility(View.VISIBLE);
            } else {
                holder.iv_isonlinecommon.setVisibility(View.GONE);
            }

            if (userMetaData != null) {
                // Ids are compared as strings, so the author counts as the current user when both
                // ids print the same text.
                if (String.valueOf(author_info.getId()).equalsIgnoreCase(String.valueOf(userMetaData.getId()))) {
                    // The user's own post gets a plain Your Post label with no border, the
                    // own-post marker view and the diamond color. That label text makes the follow
                    // click handler do nothing.
                    holder.tv_follow.setVisibility(View.VISIBLE);
                    holder.tv_follow.setBackground(null);
                    holder.tv_follow.setText("Your Post");
                    holder.view_self.setVisibility(View.VISIBLE);
                    holder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.diamond));
                } else {
                    // Another member's post hides the own-post marker and uses the primary color.
                    holder.tv_follow.setVisibility(View.VISIBLE);
                    holder.view_self.setVisibility(View.GONE);
                    holder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

                    // Only a flag of 1 means already followed; the Follow state gets the bordered
                    // background.
                    if (author_info.getUser_follow_member() == 1) {
                        holder.tv_follow.setBackground(null);
                        holder.tv_follow.setText("Following");
                    } else {
                        holder.tv_follow.setBackground(mContext.getDrawable(R.drawable.shape_post_border));
                        holder.tv_follow.setText("Follow");
                    }
                }
            }
        } else {
            holder.iv_menu.setVisibility(View.GONE);
        }

        // The fragment is cast on each click, so a host that is not a LoveHomeFragment throws
        // here; the id sent is the post author's.
        holder.iv_menu.setOnClickListener(v -> {
            ((LoveHomeFragment) mFragment).showDialogReport(String.valueOf(author_info.getId()));
        });

        holder.iv_share.setOnClickListener(v -> {
            if (post.getPublic_url() != null) {
                // Null and empty URLs share nothing.
                String url = post.getPublic_url();
                if (!Utils.isEmpty(url)) {
                    share(url);
                }
            }
        });

        // Opens the full post screen, passing the post id as an int extra named post_id.
        holder.tv_desc.setOnClickListener(v -> {
            int id = post.getId();
            Intent intent = new Intent(mContext, FullPostActivity.class);
            intent.putExtra("post_id",id);
            mContext.startActivity(intent);
        });

        // position is the value captured at bind time and is passed to the fragment as it is.
        holder.lay_top.setOnClickListener(v -> ((LoveHomeFragment) mFragment).redirectToDetails(position));

        // The label text doubles as the follow state. Follow sends action 1 and switches to
        // Following, Following sends 2 and switches back, and any other text, such as Your Post,
        // does nothing. The label changes at once, without waiting for the fragment's result.
        holder.tv_follow.setOnClickListener(v -> {
            if (holder.tv_follow.getText().toString().equalsIgnoreCase("Follow")) {
                ((LoveHomeFragment) mFragment).followMember(author_info.getId(),"1");
                holder.tv_follow.setBackground(null);
                holder.tv_follow.setText("Following");
            } else if (holder.tv_follow.getText().toString().equalsIgnoreCase("Following")) {
                ((LoveHomeFragment) mFragment).followMember(author_info.getId(),"2");
                holder.tv_follow.setBackground(mContext.getDrawable(R.drawable.shape_post_border));
                holder.tv_follow.setText("Follow");
            }
        });

        // Liking sends reaction 1 and unliking sends 2, each with the post id and the bind-time
        // position.
        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                ((LoveHomeFragment) mFragment).reactionOnPost(post.getId(), 1, position);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                ((LoveHomeFragment) mFragment).reactionOnPost(post.getId(), 2, position);
            }
        });

        // Tapping the likers strip asks the fragment to list who liked this post.
        holder.lay_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LoveHomeFragment) mFragment).showLikeWho(post.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row for each entry in the shared list.
        return postsResponseList.size();
    }

    /**
     * Holds the row's views, found once by id in item_feeds, so binding needs no further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_postcontent, iv_postcontent_two;
        private ImageView email_verified,  iv_share, iv_isonlinecommon;
        private RelativeLayout lay_likes, lay_top,  iv_menu;
        private LinearLayout lay_media, lay_content_two;
        private RelativeLayout  lay_video;
        private CircleImageView cv_image, cv_likone, cv_liktwo, cv_likthree, cv_likfour, cv_likfive;

        private ImageView  premium_badge,  fb_verified;
        private TextView tv_name_mem, tv_time,  tv_desc, tv_title,tv_follow, tv_count_likes ;
        private LikeButton likeButton;
        private View view_self;
        private TextView  tv_count_shares,tv_count_views;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_postcontent = itemView.findViewById(R.id.iv_postcontent);
            iv_postcontent_two = itemView.findViewById(R.id.iv_postcontent_two);
            view_self = itemView.findViewById(R.id.view_self);
            cv_likone = itemView.findViewById(R.id.cv_likone);
            cv_liktwo = itemView.findViewById(R.id.cv_liktwo);
            cv_likthree = itemView.findViewById(R.id.cv_likthree);
            cv_likfour = itemView.findViewById(R.id.cv_likfour);
            cv_likfive = itemView.findViewById(R.id.cv_likfive);
            iv_isonlinecommon = itemView.findViewById(R.id.iv_isonlinecommon);
            lay_top = itemView.findViewById(R.id.lay_top);
            iv_share = itemView.findViewById(R.id.iv_share);
            lay_content_two = itemView.findViewById(R.id.lay_content_two);
            lay_video = itemView.findViewById(R.id.lay_video);
            iv_menu = itemView.findViewById(R.id.iv_menu);
            premium_badge = itemView.findViewById(R.id.premium_badge);
            fb_verified = itemView.findViewById(R.id.fb_verified);
            email_verified = itemView.findViewById(R.id.email_verified);
            tv_count_likes = itemView.findViewById(R.id.tv_count_likes);
            tv_follow = itemView.findViewById(R.id.tv_follow);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_name_mem = itemView.findViewById(R.id.tv_name_mem);
            tv_time = itemView.findViewById(R.id.tv_time);
            cv_image = itemView.findViewById(R.id.cv_image);
            lay_media = itemView.findViewById(R.id.lay_media);
            lay_likes = itemView.findViewById(R.id.lay_likes);
            // The like toggle is found under the star_button id.
            likeButton = itemView.findViewById(R.id.star_button);
            tv_count_views = itemView.findViewById(R.id.tv_count_views);
            tv_count_shares = itemView.findViewById(R.id.tv_count_shares);

        }
    }

    // share post
    private void share(String url) {
        // Builds a plain-text send intent carrying a fixed message with the post link on its own
        // line. It is wrapped in a chooser with no title, so the user picks the target app each
        // time.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Read this amazing post on Lovebook, click on link:\n" + url);
        sendIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        mContext.startActivity(shareIntent);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView only reuses a
        // holder for the same type, so a holder is rebound only for the position it was created
        // for, and onCreateViewHolder runs once for each new position.
        return position;
    }
}
