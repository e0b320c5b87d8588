/*
 * Binds a list of post records to rows inflated from item_feeds. Each row gets the author, text,
 * time, up to three media items, liker avatars, counters and badges, plus a moderation status on
 * the signed-in user's own posts. Every row action (report, follow, like, listing likers, delete)
 * goes to the host screen by casting the stored Context to MeLoveBookActivity, so the adapter must
 * be built with that activity. The signed-in user's metadata is read once from the ModelManager
 * cache in the constructor and compared with each author's id to decide ownership. A single
 * listener field is reassigned on every bind and attached to each Fresco image controller built in
 * that bind.
 */
package com.callaren.da.lovebook.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.callaren.da.lovebook.views.activities.MeLoveBookActivity;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.PatternEditableBuilder;
import com.callaren.da.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Binding turns on the views a post needs and hides some others, but several views are never reset
 * here: the media containers, the status label's text and the follow label's text. Their starting
 * state comes from the inflated layout or from an earlier bind of the same holder.
 */
public class MeInsideAdapter extends RecyclerView.Adapter<MeInsideAdapter.ViewHolder> {
    /**
     * Must be a MeLoveBookActivity, because the click handlers cast it to that class; it is also
     * used for Picasso loads, color resources and starting activities.
     */
    private Context mContext;
    /**
     * Held by reference and not copied, so getItemCount and binding follow whatever the caller's
     * list holds at the time of each call.
     */
    private ArrayList<PostsResponseModel> postsResponseList;
    /**
     * Snapshot of the signed-in user taken at construction; it must be non-null whenever a
     * non-admin post with an author is bound, since its id is read for the ownership test.
     */
    UserMetaData userMetaData;


    /**
     * The cached user metadata is read only here, so a user change after construction is not seen
     * by this adapter.
     */
    public MeInsideAdapter(Context mContext, ArrayList<PostsResponseModel> postsResponseList) {
        this.mContext = mContext;
        this.postsResponseList = postsResponseList;
        userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feeds, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Author author = postsResponseList.get(position).getAuthor();
        // post must be non-null: it is read again outside the try below, where an exception is not
        // caught.
        Post post = postsResponseList.get(position).getPost();
        ArrayList<Media> media = postsResponseList.get(position).getMedia();

        // Any exception in this block, such as a null author on a non-admin post or a null media
        // type, silently ends the rest of it; likes and counters below are still bound.
        try {
            // Admin posts show a fixed name and hide follow with INVISIBLE so it keeps its space;
            // no author field is read for them.
            if (post.getIsAdmin() == 1) {
                holder.tv_name_mem.setText("LoveBook Admin");
                holder.tv_follow.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_follow.setVisibility(View.VISIBLE);

                if (!Utils.isEmpty(author.getMemberUsername())) {
                    holder.tv_name_mem.setText(author.getMemberUsername());
                } else {
                    holder.tv_name_mem.setText("Anonymous");
                }

                // An empty URL skips the load and leaves whatever image the holder already shows.
                if (!Utils.isEmpty(author.getMemberImageUrl())) {
                    Picasso.with(mContext).load(author.getMemberImageUrl()).into(holder.cv_image);
                }
            }

            // Blank titles use GONE so no empty line is left in the row; blank descriptions below
            // do the same.
            if (!Utils.isEmpty(post.getTitle())) {
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.tv_title.setText(post.getTitle());
            } else {
                holder.tv_title.setVisibility(View.GONE);
            }

            if (!Utils.isEmpty(post.getDescription())) {
                holder.tv_desc.setVisibility(View.VISIBLE);
                String raw;
                // Html.fromHtml strips the stored markup, so the length checks below count visible
                // characters only, not tags.
                Spanned spanned = Html.fromHtml(post.getDescription());
                // Over 120 visible characters, up to 140 are kept and the Read More marker is
                // added. For 200 characters the first 140 are kept. For 130 characters all 130 are
                // kept and the marker is still added. At 120 or fewer, the plain text is shown
                // with no marker.
                if (spanned.length() > 120) {
                    raw = spanned.toString().substring(0, Math.min(spanned.length(), 140));
                    String yay = raw + "...Read More";
                    // The cut works on the plain string, so the original styling is lost; the kept
                    // text plus marker is parsed as HTML again.
                    Spanned spanned1 = Html.fromHtml(yay);
                    holder.tv_desc.setText(spanned1);
                } else {
                    holder.tv_desc.setText(spanned.toString());
                }

                // Pattern.compile treats each dot as any character, so any three characters
                // followed by Read More match. The pattern and the black color go to
                // PatternEditableBuilder for tv_desc. For short texts no marker was added, so
                // nothing matches unless the text itself contains one.
                new PatternEditableBuilder()
                        .addPattern(Pattern.compile("...Read More"), mContext.getResources().getColor(R.color.black))
                        .intoBold(holder.tv_desc);
            } else {
                holder.tv_desc.setVisibility(View.GONE);
            }
            // The time label is derived by Utils.timeInternal from the post's creation value.
            holder.tv_time.setText(Utils.timeInternal(mContext, post.getCreatedAt()));
            // Reassigns the shared field on each bind. Both callbacks are empty, so image loads
            // succeed or fail with no extra handling here.
            listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }
            };


            // A null list hides the whole media area. An empty list changes nothing, and four or
            // more items match no size branch below, so no media view is touched for them.
            if (media != null) {
                if (media.size() > 0) {

                    // Single item: an image loads only with a non-empty URL; a video only reveals
                    // lay_content_two and lay_video and uses no URL here; any other type hides the
                    // first image view.
                    if (media.size() == 1) {

                        String mediaposition = media.get(0).getMediaUrl();
                        String str = media.get(0).getMediaType();
                        if (str.equalsIgnoreCase("image")) {
                            if (!Utils.isEmpty(mediaposition)) {
                                holder.lay_media.setVisibility(View.VISIBLE);
                                holder.iv_postcontent.setVisibility(View.VISIBLE);
                                // Builds a Fresco controller for the URL with animated images set
                                // to auto-play, and attaches the shared listener.
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(mediaposition)
                                        .setAutoPlayAnimations(true)
                                        .setControllerListener(listener)
                                        .build();

                                holder.iv_postcontent.setController(controller);
                            }
                        } else if (str.equalsIgnoreCase("video")) {
                            holder.lay_content_two.setVisibility(View.VISIBLE);
                            holder.lay_video.setVisibility(View.VISIBLE);
                        } else {
                            // Only the first image view is hidden here; lay_media keeps whatever
                            // state it already had.
                            holder.iv_postcontent.setVisibility(View.GONE);
                        }
                    } else if (media.size() == 2) {
                        String mediaposition = media.get(0).getMediaUrl();
                        String str = media.get(0).getMediaType();
                        if (str.equalsIgnoreCase("image")) {
                            if (!Utils.isEmpty(mediaposition)) {
                                holder.lay_media.setVisibility(View.VISIBLE);
                                holder.iv_postcontent.setVisibility(View.VISIBLE);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(mediaposition)
                                        .setAutoPlayAnimations(true)
                                        .setControllerListener(listener)
                                        .build();

                                holder.iv_postcontent.setController(controller);
                            }
                        } else if (str.equalsIgnoreCase("video")) {
                            holder.lay_content_two.setVisibility(View.VISIBLE);
                            holder.lay_video.setVisibility(View.VISIBLE);
                        } else {
                            holder.iv_postcontent.setVisibility(View.GONE);
                        }

                        String mediaposition_two = media.get(1).getMediaUrl();
                        String strty = media.get(1).getMediaType();
                        if (strty.equalsIgnoreCase("image")) {
                            if (!Utils.isEmpty(mediaposition_two)) {
                                holder.lay_media.setVisibility(View.VISIBLE);
                                holder.lay_content_two.setVisibility(View.VISIBLE);
                                // A second image turns on lay_media, lay_content_two and the
                                // second image view together.
                                holder.iv_postcontent_two.setVisibility(View.VISIBLE);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(mediaposition_two)
                                        .setAutoPlayAnimations(true)
                                        .setControllerListener(listener)
                                        .build();

                                holder.iv_postcontent_two.setController(controller);
                            }
                        } else if (strty.equalsIgnoreCase("video")) {
                            holder.lay_content_two.setVisibility(View.VISIBLE);
                            holder.lay_video.setVisibility(View.VISIBLE);
                        } else {
                            // An unknown second type hides lay_content_two, which undoes the
                            // lay_content_two visibility a first video item set just above.
                            holder.iv_postcontent_two.setVisibility(View.GONE);
                            holder.lay_content_two.setVisibility(View.GONE);
                        }

                    } else if (media.size() == 3) {

                        String mediaposition = media.get(0).getMediaUrl();
                        String str = media.get(0).getMediaType();
                        if (str.equalsIgnoreCase("image")) {
                            if (!Utils.isEmpty(mediaposition)) {
                                holder.lay_media.setVisibility(View.VISIBLE);
                                holder.iv_postcontent.setVisibility(View.VISIBLE);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(mediaposition)
                                        .setAutoPlayAnimations(true)
                                        .setControllerListener(listener)
                                        .build();

                                holder.iv_postcontent.setController(controller);
                            }
                        } else if (str.equalsIgnoreCase("video")) {
                            holder.lay_content_two.setVisibility(View.VISIBLE);
                            holder.lay_video.setVisibility(View.VISIBLE);
                        } else {
                            holder.iv_postcontent.setVisibility(View.GONE);
                        }

                        String mediaposition_two = media.get(1).getMediaUrl();
                        String strty = media.get(1).getMediaType();
                        if (strty.equalsIgnoreCase("image")) {
                            if (!Utils.isEmpty(mediaposition_two)) {

                                holder.lay_media.setVisibility(View.VISIBLE);
                                holder.lay_content_two.setVisibility(View.VISIBLE);
                                holder.iv_postcontent_two.setVisibility(View.VISIBLE);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(mediaposition_two)
                                        .setAutoPlayAnimations(true)
                                        .setControllerListener(listener)
                                        .build();

                                holder.iv_postcontent_two.setController(controller);
                            }
                        } else if (strty.equalsIgnoreCase("video")) {
                            holder.lay_content_two.setVisibility(View.VISIBLE);
                            holder.lay_video.setVisibility(View.VISIBLE);
                        } else {
                            holder.iv_postcontent_two.setVisibility(View.GONE);
                            holder.lay_content_two.setVisibility(View.GONE);
                        }

                        //Third
                        String str2 = media.get(2).getMediaType();
                        // A third video reveals the video area, and a third image changes nothing.
                        // Any other type hides the second image and lay_content_two even if the
                        // second item showed them. Example: types image, image, audio leave only
                        // the first image visible.
                        if (str2.equalsIgnoreCase("video")) {
                            holder.lay_content_two.setVisibility(View.VISIBLE);
                            holder.lay_video.setVisibility(View.VISIBLE);
                        } else if (!str2.equalsIgnoreCase("image")) {
                            holder.iv_postcontent_two.setVisibility(View.GONE);
                            holder.lay_content_two.setVisibility(View.GONE);
                        }

                    }
                }
            } else {
                holder.lay_media.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // Likes are bound outside the try, so they still run when text or media binding threw.
        ArrayList<Likes> likes = postsResponseList.get(position).getLikes();
        if (likes != null) {
            if (likes.size() > 0) {
                // One to four likes have their own case. Five or more share the last case, which
                // shows the first five avatars.
                switch (likes.size()) {
                    // Avatars load in list order into the fixed slots cv_likone to cv_likfive, and
                    // unused slots are hidden with GONE.
                    case 1:
                        holder.cv_likone.setVisibility(View.VISIBLE);
                        holder.cv_liktwo.setVisibility(View.GONE);
                        holder.cv_likthree.setVisibility(View.GONE);
                        holder.cv_likfour.setVisibility(View.GONE);
                        holder.cv_likfive.setVisibility(View.GONE);
                        Picasso.with(mContext).load(likes.get(0).getAvatarImage()).into(holder.cv_likone);
                        break;
                    case 2:
                        holder.cv_likone.setVisibility(View.VISIBLE);
                        holder.cv_liktwo.setVisibility(View.VISIBLE);
                        holder.cv_likthree.setVisibility(View.GONE);
                        holder.cv_likfour.setVisibility(View.GONE);
                        holder.cv_likfive.setVisibility(View.GONE);
                        Picasso.with(mContext).load(likes.get(0).getAvatarImage()).into(holder.cv_likone);
                        Picasso.with(mContext).load(likes.get(1).getAvatarImage()).into(holder.cv_liktwo);
                        break;
                    case 3:
                        holder.cv_likone.setVisibility(View.VISIBLE);
                        holder.cv_liktwo.setVisibility(View.VISIBLE);
                        holder.cv_likthree.setVisibility(View.VISIBLE);
                        holder.cv_likfour.setVisibility(View.GONE);
                        holder.cv_likfive.setVisibility(View.GONE);
                        Picasso.with(mContext).load(likes.get(0).getAvatarImage()).into(holder.cv_likone);
                        Picasso.with(mContext).load(likes.get(1).getAvatarImage()).into(holder.cv_liktwo);
                        Picasso.with(mContext).load(likes.get(2).getAvatarImage()).into(holder.cv_likthree);
                        break;
                    case 4:
                        holder.cv_likone.setVisibility(View.VISIBLE);
                        holder.cv_liktwo.setVisibility(View.VISIBLE);
                        holder.cv_likthree.setVisibility(View.VISIBLE);
                        holder.cv_likfour.setVisibility(View.VISIBLE);
                        holder.cv_likfive.setVisibility(View.GONE);
                        Picasso.with(mContext).load(likes.get(0).getAvatarImage()).into(holder.cv_likone);
                        Picasso.with(mContext).load(likes.get(1).getAvatarImage()).into(holder.cv_liktwo);
                        Picasso.with(mContext).load(likes.get(2).getAvatarImage()).into(holder.cv_likthree);
                        Picasso.with(mContext).load(likes.get(3).getAvatarImage()).into(holder.cv_likfour);
                        break;
                    case 5:
                    default:
                        holder.cv_likone.setVisibility(View.VISIBLE);
                        holder.cv_liktwo.setVisibility(View.VISIBLE);
                        holder.cv_likthree.setVisibility(View.VISIBLE);
                        holder.cv_likfour.setVisibility(View.VISIBLE);
                        holder.cv_likfive.setVisibility(View.VISIBLE);
                        Picasso.with(mContext).load(likes.get(0).getAvatarImage()).into(holder.cv_likone);
                        Picasso.with(mContext).load(likes.get(1).getAvatarImage()).into(holder.cv_liktwo);
                        Picasso.with(mContext).load(likes.get(2).getAvatarImage()).into(holder.cv_likthree);
                        Picasso.with(mContext).load(likes.get(3).getAvatarImage()).into(holder.cv_likfour);
                        Picasso.with(mContext).load(likes.get(4).getAvatarImage()).into(holder.cv_likfive);
                        break;

                }

            } else {
                // Empty and null like lists both hide all five avatar slots.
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
        // The label is the raw count followed by " likes", so a count of 12 reads "12 likes"; zero
        // hides the label.
        if (post.getLikes_count() == 0) {
            holder.tv_count_likes.setVisibility(View.GONE);
        } else {
            holder.tv_count_likes.setVisibility(View.VISIBLE);
            holder.tv_count_likes.setText(post.getLikes_count() + " likes");
        }
        // Only the value 1 counts as liked; any other value shows the button unliked.
        if (post.getIs_liked() == 1) {
            holder.likeButton.setLiked(true);
        } else {
            holder.likeButton.setLiked(false);
        }
        // Zero or negative counts use INVISIBLE rather than GONE, so the label keeps its space in
        // the row; shares below follow the same rule.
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


        // Badges and ownership apply only to non-admin posts that have an author. For admin posts
        // or a null author only the menu is hidden, and actions and tv_status keep their earlier
        // state.
        if (post.getIsAdmin() == 0 && author != null) {
            if (author.getIsPremium() == 1) {
                holder.premium_badge.setVisibility(View.VISIBLE);
            } else {
                holder.premium_badge.setVisibility(View.GONE);
            }

            holder.iv_menu.setVisibility(View.VISIBLE);
            if (author.getIsFbVerified() == 1) {
                holder.fb_verified.setVisibility(View.VISIBLE);
            } else {
                holder.fb_verified.setVisibility(View.GONE);
            }
            if (author.getIsEmailVerified() == 1) {
                holder.email_verified.setVisibility(View.VISIBLE);
            } else {
                holder.email_verified.setVisibility(View.GONE);
            }

            if (author.getIsOnline() == 1) {
                holder.iv_isonlinecommon.setVisibility(View.VISIBLE);
            } else {
                holder.iv_isonlinecommon.setVisibility(View.GONE);
            }
            // Follow ends up hidden for every non-admin post with an author, overriding the
            // VISIBLE set in the try block.
            holder.tv_follow.setVisibility(View.GONE);

            // Ownership compares both ids as strings ignoring case: author id 42 and user id 42
            // both become "42" and match. Owners lose the report menu and get the actions area and
            // the status label.
            if (String.valueOf(author.getId()).equalsIgnoreCase(String.valueOf(userMetaData.getId()))) {
                holder.iv_menu.setVisibility(View.GONE);
                holder.actions.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
                // Status "0", "1" and "2" map to pending, approved and rejected, on orange, green
                // and red backgrounds. Any other value leaves the label's text and color as the
                // layout or an earlier bind set them.
                if (post.getPostStatus().equalsIgnoreCase("0")) {
                    holder.tv_status.setText("Pending Admin Approval");
                    holder.tv_status.setBackgroundColor(mContext.getResources().getColor(R.color.quantum_orange));
                } else if (post.getPostStatus().equalsIgnoreCase("1")) {
                    holder.tv_status.setBackgroundColor(mContext.getResources().getColor(R.color.green_uname));
                    holder.tv_status.setText("Approved By Admin");
                } else if (post.getPostStatus().equalsIgnoreCase("2")) {
                    holder.tv_status.setBackgroundColor(mContext.getResources().getColor(R.color.red_uname));
                    holder.tv_status.setText("Rejected By Admin");
                }
            } else {
                // Non-owners lose the actions area; tv_status is not touched in this branch.
                holder.actions.setVisibility(View.GONE);
            }
        } else {
            holder.iv_menu.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind, so each one captures the post, author and position
        // of the row as bound now.
        holder.iv_share.setOnClickListener(view -> {
            // Null and empty URLs do nothing.
            if (post.getPublic_url() != null) {
                String urlgg = post.getPublic_url();
                if (!Utils.isEmpty(urlgg)) {
                    share(urlgg);
                }
            }
        });
        // Report passes the author id as a string to the activity's report dialog.
        holder.iv_menu.setOnClickListener(view ->
                ((MeLoveBookActivity) mContext).showDialogReport(String.valueOf(author.getId())));
        // Tapping the description, including its Read More marker, opens FullPostActivity with the
        // post id under the post_id extra.
        holder.tv_desc.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, FullPostActivity.class);
            intent.putExtra("post_id", post.getId());
            mContext.startActivity(intent);
        });
        holder.tv_follow.setOnClickListener(view -> {
            // The label text is the toggle state. "Follow" sends action "1" to followMember, then
            // shows "Following" with no background. Any other text sends "2" and restores the
            // bordered Follow look. The label changes right after the call, without waiting on any
            // result.
            if (holder.tv_follow.getText().toString().equalsIgnoreCase("Follow")) {
                ((MeLoveBookActivity) mContext).followMember(author.getId(), "1");
                holder.tv_follow.setBackground(null);
                holder.tv_follow.setText("Following");
            } else {
                ((MeLoveBookActivity) mContext).followMember(author.getId(), "2");
                holder.tv_follow.setBackground(mContext.getDrawable(R.drawable.shape_post_border));
                holder.tv_follow.setText("Follow");
            }
        });

        // Liking sends reaction 1 and unliking sends reaction 2 for this post to the activity.
        holder. likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                ((MeLoveBookActivity) mContext).reactionOnPost(post.getId(), 1);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                ((MeLoveBookActivity) mContext).reactionOnPost(post.getId(), 2);
            }
        });

        // Tapping the likers area asks the activity to list who liked this post, passing the label
        // Likes.
        holder.lay_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MeLoveBookActivity) mContext).showLikeWho(post.getId(), "Likes");

            }
        });
        // Delete passes the position captured at bind time together with the post id.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((MeLoveBookActivity) mContext).deletePost(post.getId(), position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the held list directly, so the list must be non-null.
        return postsResponseList.size();
    }

    /**
     * Wraps the URL in a plain-text ACTION_SEND inside a chooser with no title, so the system
     * shows its app picker for each share.
     */
    private void share(String url) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Read this amazing post on Lovebook, click on link:\n" + url);
        sendIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        mContext.startActivity(shareIntent);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up every row view once when the holder is created, so binding only sets data and
     * listeners; the like button is found under the star_button id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_postcontent;
        private SimpleDraweeView iv_postcontent_two;

        private CircleImageView cv_image;
        private TextView tv_name_mem;
        private TextView tv_status;
        private TextView tv_time;
        private TextView tv_desc;
        private TextView tv_title;
        private TextView tv_follow;
        private ImageView fb_verified;
        private CircleImageView cv_likone;
        private CircleImageView cv_liktwo;
        private CircleImageView cv_likthree;
        private CircleImageView cv_likfour;
        private CircleImageView cv_likfive;
        private TextView tv_count_likes;
        private TextView tv_count_views;
        private TextView tv_count_shares;
        private TextView tv_delete;
        private RelativeLayout actions;
        private LikeButton likeButton;
        private ImageView iv_isonlinecommon;
        private ImageView premium_badge;
        private ImageView email_verified;
        private ImageView iv_share;
        private RelativeLayout iv_menu;
        private RelativeLayout lay_likes;
        private RelativeLayout lay_top;
        private LinearLayout lay_content_two;
        private LinearLayout lay_media;
        private RelativeLayout lay_video;

        public ViewHolder(@NonNull View iv_one) {
            super(iv_one);

            iv_postcontent = iv_one.findViewById(R.id.iv_postcontent);
            iv_postcontent_two = iv_one.findViewById(R.id.iv_postcontent_two);
            tv_status = iv_one.findViewById(R.id.tv_status);
            cv_likone = iv_one.findViewById(R.id.cv_likone);
            iv_isonlinecommon = iv_one.findViewById(R.id.iv_isonlinecommon);
            cv_liktwo = iv_one.findViewById(R.id.cv_liktwo);
            cv_likthree = iv_one.findViewById(R.id.cv_likthree);
            cv_likfour = iv_one.findViewById(R.id.cv_likfour);
            tv_count_shares = iv_one.findViewById(R.id.tv_count_shares);
            cv_likfive = iv_one.findViewById(R.id.cv_likfive);
            lay_top = iv_one.findViewById(R.id.lay_top);
            iv_menu = iv_one.findViewById(R.id.iv_menu);
            premium_badge = iv_one.findViewById(R.id.premium_badge);
            fb_verified = iv_one.findViewById(R.id.fb_verified);
            email_verified = iv_one.findViewById(R.id.email_verified);
            tv_count_likes = iv_one.findViewById(R.id.tv_count_likes);
            tv_follow = iv_one.findViewById(R.id.tv_follow);
            tv_title = iv_one.findViewById(R.id.tv_title);
            tv_desc = iv_one.findViewById(R.id.tv_desc);
            tv_name_mem = iv_one.findViewById(R.id.tv_name_mem);
            tv_delete = iv_one.findViewById(R.id.tv_delete);
            tv_time = iv_one.findViewById(R.id.tv_time);
            cv_image = iv_one.findViewById(R.id.cv_image);
            lay_content_two = iv_one.findViewById(R.id.lay_content_two);
            lay_video = iv_one.findViewById(R.id.lay_video);
            iv_share = iv_one.findViewById(R.id.iv_share);
            lay_media = iv_one.findViewById(R.id.lay_media);
            lay_likes = iv_one.findViewById(R.id.lay_likes);
            likeButton = iv_one.findViewById(R.id.star_button);
            tv_count_views = iv_one.findViewById(R.id.tv_count_views);
            actions = iv_one.findViewById(R.id.actions);
        }
    }

    /**
     * Shared by all binds and reassigned in each one; the Fresco controllers built during a bind
     * keep the listener that was current at that moment.
     */
    ControllerListener listener;

}
