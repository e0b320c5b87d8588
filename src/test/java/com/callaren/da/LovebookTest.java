/*
 * Robolectric tests for the app's Lovebook screens, run against a stub server. Each test first
 * seeds members, follows and posts through direct HTTP calls. It then builds the activities the
 * app asks to start, taps their views, and checks both the screen and the server by reading posts,
 * likes and followers back. Started activities are never launched automatically: a test takes the
 * next started intent from the shadow and builds that activity itself, and WritePostActivity's
 * result reaches its starter only through deliverResult. Posts seeded by the helpers are approved
 * at once, while posts written in the app stay at status "0" until server.moderate is called.
 */
package com.callaren.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.lovebook.views.activities.FullPostActivity;
import com.callaren.da.lovebook.views.activities.LovebookHomeActivity;
import com.callaren.da.lovebook.views.activities.MeLoveBookActivity;
import com.callaren.da.lovebook.views.activities.VideoDetailedActivity;
import com.callaren.da.lovebook.views.activities.WritePostActivity;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.views.activities.MainActivity;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import stubserver.StubServer;

/** Lovebook: the feed, writing posts, a member's lovebook, reporting a post, the University videos. */
public class LovebookTest extends AppTest {
    @Test
    public void feedPagesReactsListsLikersFollowsAndOpensAPost() throws Exception {
        // Mutual follows are set up before any screen opens, so Bob's feed row is expected to read
        // "Following" and Ann is Bob's only follower.
        String ann = member("ann", "gender", FEMALE), bob = member("bob", "gender", MALE);
        follow(ann, bob);
        follow(bob, ann);
        // Twenty text posts plus the media post make 21. The first page holds 20, so the newest
        // post, the media one, is row 0, and the one post left over arrives only with the page
        // loaded by the final scroll.
        for (int i = 0; i < 20; i++)
            post(bob, "Bob's post " + i);
        int top = postWithMedia(bob, "Bob's photos");
        Activity main = feed(ann);
        RecyclerView rv = main.findViewById(R.id.rv_feeds);
        assertEquals(20, rv.getAdapter().getItemCount());

        View row = row(rv, 0);
        assertEquals("Bob's photos", text(row, R.id.tv_title));
        row.findViewById(R.id.star_button).performClick();
        // likes() reads the count from the server, so this waits for the tap to reach it, not just
        // for the star to change.
        waitFor(() -> likes(bob, top) == 1);
        row.findViewById(R.id.lay_likes).performClick();
        // The likers list loads in a dialog after the tap, so its adapter is awaited before any
        // row is read.
        RecyclerView likers = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        waitFor(() -> likers.getAdapter() != null);
        assertEquals("Ann", text(row(likers, 0), R.id.text_username));
        ShadowDialog.getLatestDialog().dismiss();
        // A second tap on the same star takes the like back, and the server count returns to 0.
        row.findViewById(R.id.star_button).performClick();
        waitFor(() -> likes(bob, top) == 0);

        assertEquals("Following", text(row, R.id.tv_follow));
        row.findViewById(R.id.tv_follow).performClick();
        assertEquals("Follow", text(row, R.id.tv_follow));
        // Ann was Bob's only follower, so after the unfollow his follower list, read with his own
        // token, is empty.
        waitFor(() -> followers(bob, bob) == 0);

        row.performClick();
        // Robolectric records the intent instead of starting the activity, so FullPostActivity is
        // built from it and receives post_id exactly as the row set it.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(top, open.getIntExtra("post_id", 0));
        ActivityController<FullPostActivity> shown = Robolectric.buildActivity(FullPostActivity.class, open).setup();
        Activity full = shown.get();
        waitFor(() -> "Bob's photos".equals(text(full.getWindow().getDecorView(), R.id.tv_title)));
        assertEquals(View.VISIBLE, full.findViewById(R.id.iv_imageone).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.iv_imagetwo).getVisibility());
        PlayerView video = full.findViewById(R.id.playerView);
        // A reference to the first player is kept so the new one after resume can be told apart by
        // identity.
        Object player = video.getPlayer();
        assertTrue(player != null);
        // Back from another app, the video gets a new player for the one released on pause.
        shown.pause().resume();
        assertTrue(video.getPlayer() != null && video.getPlayer() != player);
        // A post that is gone hides the loader.
        Activity gone = Robolectric.buildActivity(FullPostActivity.class, new Intent(open).putExtra("post_id", 999999)).setup().get();
        waitFor(() -> gone.findViewById(R.id.lay_mediaload).getVisibility() == View.GONE);

        // Scrolling far past the end makes the list ask for the next page. 21 is the 20 shown plus
        // the one post left over.
        rv.scrollBy(0, 100_000);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
    }

    @Test
    public void writePostRefusesWeakPostsSendsAPhotoAndStaysInReviewUntilApproved() throws Exception {
        String ann = member("ann", "gender", FEMALE), bob = member("bob", "gender", MALE);
        follow(ann, bob);
        follow(bob, ann);
        post(bob, "Bob's post");
        Activity main = feed(ann);
        // The PNG is written into the app's external "picker" directory, where the picker dialog
        // is expected to list it at grid position 0.
        Files.write(new File(main.getExternalFilesDir("picker"), "sunset.png").toPath(), png());
        // Grants camera and storage permissions before the writer opens, so its permission checks
        // pass without a prompt.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity write = openWriter(main);
        write.findViewById(R.id.lay_images).performClick();
        // Runs the work posted by the tap so the picker dialog is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(null, 0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, write.findViewById(R.id.lay_one).getVisibility());
        // Both cases are refused even with the photo attached. "Sunny" has 5 characters, below the
        // title minimum of 6. "Sunset walk" has 11, but its 25-character description is still
        // refused, while the same title with an empty description and the photo is accepted below.
        for (String[] weak : new String[][]{{"Sunny", ""}, {"Sunset walk", "Too short to stand alone."}}) {
            type(write, weak[0], weak[1]);
            write.findViewById(R.id.tv_post).performClick();
            assertTrue(shows(write.getWindow().getDecorView(), "Your post should have Title (min 6 chars) and "
                    + "(Description(min 100 chars) or At-least one Photo)."));
            assertFalse(write.isFinishing());
        }
        type(write, "Sunset walk", "");
        write.findViewById(R.id.tv_post).performClick();
        // deliverResult needs the writer to have finished, which only a successful post does here.
        deliverResult(main, write);
        waitFor(() -> "Posted successfully.".equals(text(main.getWindow().getDecorView(), R.id.tv_hint)));
        JsonObject mine = postTitled(ann, "Sunset walk");
        // A post written in the app comes back with post_status "0" and stays hidden from Bob
        // until moderation sets it to 1.
        assertEquals("0", mine.getAsJsonObject("post").get("post_status").getAsString());
        assertEquals(1, mine.getAsJsonArray("media").size());
        assertEquals(null, postTitled(bob, "Sunset walk"));
        server.moderate("post", mine.getAsJsonObject("post").get("id").getAsInt(), 1);
        assertTrue(postTitled(bob, "Sunset walk") != null);

        // The next post, with text only, carries no photo of the one before.
        write = openWriter(main);
        type(write, "Evening thoughts", "A long evening walk along the river, the sun going down and "
                + "the city lights coming on one by one, made for a quiet and happy end of the day.");
        write.findViewById(R.id.tv_post).performClick();
        deliverResult(main, write);
        waitFor(() -> postTitled(ann, "Evening thoughts") != null);
        // An empty media array shows that the earlier photo was not carried into this text-only
        // post.
        assertEquals(0, postTitled(ann, "Evening thoughts").getAsJsonArray("media").size());
    }

    @Test
    public void membersLovebookListsPostsFollowersAndFollowing() throws Exception {
        String ann = member("ann", "gender", FEMALE), bob = member("bob", "gender", MALE);
        follow(ann, bob);
        follow(bob, ann);
        post(bob, "Bob's post");
        Activity main = feed(ann);
        // Tapping the top of the row, the author area, opens that author's lovebook.
        row(main.findViewById(R.id.rv_feeds), 0).findViewById(R.id.lay_top).performClick();
        Activity book = Robolectric.buildActivity(MeLoveBookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView listing = book.findViewById(R.id.rv_listing);
        waitFor(() -> listing.getAdapter() != null);
        assertEquals("Bob's post", text(row(listing, 0), R.id.tv_title));
        // Because the follows are mutual, Bob's follower list and his following list each hold
        // only Ann.
        for (int list : new int[]{R.id.lay_follower, R.id.lay_following}) {
            book.findViewById(list).performClick();
            RecyclerView members = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
            waitFor(() -> members.getAdapter() != null);
            assertEquals("Ann", text(row(members, 0), R.id.text_username));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The header button toggles the follow. Bob's follower count goes from 1 to 0 and back to
        // 1, checked on the server after each tap.
        assertEquals("Following", text(book.getWindow().getDecorView(), R.id.tv_follow));
        book.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> followers(bob, bob) == 0);
        book.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> followers(bob, bob) == 1);
    }

    @Test
    public void myLovebookShowsLikedPostsDeletesAndWritesAPostInReview() throws Exception {
        String ann = member("ann", "gender", FEMALE), bob = member("bob", "gender", MALE);
        follow(ann, bob);
        follow(bob, ann);
        int bobs = post(bob, "Bob's post");
        post(ann, "Ann's old post");
        // Ann likes Bob's post through the API with reaction_type 1, so it shows up later on the
        // liked-posts tab.
        call("POST", "posts/" + bobs + "/reaction", ann, Map.of("reaction_type", 1));
        Activity main = feed(ann);
        // "Me" opens Ann's own lovebook, which lists only her post, already approved by the
        // helper.
        main.findViewById(R.id.lay_me).performClick();
        Activity book = Robolectric.buildActivity(MeLoveBookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView listing = book.findViewById(R.id.rv_listing);
        waitFor(() -> listing.getAdapter() != null);
        assertEquals("Approved By Admin", text(row(listing, 0), R.id.tv_status));
        assertEquals("1", text(book.getWindow().getDecorView(), R.id.tv_post_count));

        // Deleting her only post brings the count to "0" and removes the post from her feed on the
        // server.
        row(listing, 0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> "0".equals(text(book.getWindow().getDecorView(), R.id.tv_post_count)));
        assertEquals(null, postTitled(ann, "Ann's old post"));

        book.findViewById(R.id.lay_add).performClick();
        // The writer is started from the lovebook for a result, so delivering it makes the listing
        // reload with the new post.
        Activity write = Robolectric.buildActivity(WritePostActivity.class,
                shadowOf(book).getNextStartedActivityForResult().intent).setup().get();
        type(write, "Evening thoughts", "A long evening walk along the river, the sun going down and "
                + "the city lights coming on one by one, made for a quiet and happy end of the day.");
        write.findViewById(R.id.tv_post).performClick();
        deliverResult(book, write);
        waitFor(() -> listing.getAdapter().getItemCount() == 1);
        assertEquals("Evening thoughts", text(row(listing, 0), R.id.tv_title));
        assertEquals("Pending Admin Approval", text(row(listing, 0), R.id.tv_status));

        // sb_two switches the listing to liked posts. The wait also requires a non-null adapter,
        // and it holds only Bob's post liked earlier.
        book.findViewById(R.id.sb_two).performClick();
        waitFor(() -> listing.getAdapter() != null && listing.getAdapter().getItemCount() == 1
                && "Bob's post".equals(text(row(listing, 0), R.id.tv_title)));
    }

    @Test
    public void reportingAPostReportsItsAuthorFromTheFeedAndFromALovebook() throws Exception {
        String ann = member("ann", "gender", FEMALE), bob = member("bob", "gender", MALE),
                carl = member("carl", "gender", MALE);
        // There are no follows here. Carl posts last, so his post is row 0 of Ann's feed and is
        // the first one reported.
        post(ann, "Ann's post");
        post(bob, "Bob's post");
        post(carl, "Carl's post");
        Activity main = feed(ann);
        RecyclerView rv = main.findViewById(R.id.rv_feeds);
        row(rv, 0).findViewById(R.id.iv_menu).performClick();
        confirmReport(main);
        // The report hides the author's posts from the reporter only; Carl can still see Ann's
        // post.
        assertEquals(null, postTitled(ann, "Carl's post"));
        assertTrue(postTitled(carl, "Ann's post") != null);

        // Row 1 is expected to be Bob's post, so this opens his lovebook, and the report there
        // hides his posts from Ann.
        row(rv, 1).findViewById(R.id.lay_top).performClick();
        Activity book = Robolectric.buildActivity(MeLoveBookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView listing = book.findViewById(R.id.rv_listing);
        waitFor(() -> listing.getAdapter() != null);
        row(listing, 0).findViewById(R.id.iv_menu).performClick();
        confirmReport(book);
        assertEquals(null, postTitled(ann, "Bob's post"));
        assertTrue(postTitled(bob, "Ann's post") != null);
    }

    @Test
    public void universityVideosPageAndOpenTheirPlayer() throws Exception {
        Activity home = lovebookHome(member("ann", "gender", FEMALE));
        ((BottomNavigationView) home.findViewById(R.id.nav_view_love)).setSelectedItemId(R.id.navigation_university);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView videos = home.findViewById(R.id.recyclerView);
        // The first page of University videos holds 30 items.
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 30);
        row(videos, 0); // lays the list out, so that it scrolls
        // A next page that fails to arrive is asked for again by a later scroll.
        server.stop();
        videos.scrollBy(0, 100_000);
        Thread.sleep(1000);
        idle(0);
        // The server is restarted on the port of Constant.SERVER_URL so the app's fixed address
        // reaches it again.
        server = StubServer.start(URI.create(Constant.SERVER_URL).getPort());
        // Scrolling up and back down on each try gives the list a fresh reach to its end. It
        // repeats until the second page, 5 more items, brings the count to 35.
        waitFor(() -> {
            videos.scrollBy(0, -500);
            videos.scrollBy(0, 100_000);
            return videos.getAdapter().getItemCount() == 35;
        });
        // Position 34 is the last video, from the page fetched after the failure.
        row(videos, 34).performClick();
        Activity detail = Robolectric.buildActivity(VideoDetailedActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Growing together", text(detail.getWindow().getDecorView(), R.id.title));
        View player = detail.findViewById(R.id.youtube_view);
        assertEquals("1026ec99f32", player.getContentDescription());
        player.performClick(); // full screen
        // A tap on the player view is expected to switch it to full screen and report the state
        // "Playing".
        assertEquals("Playing", String.valueOf(player.getStateDescription()));
    }

    @Test
    public void lovebookHomeSendsAPostWithItsVideo() throws Exception {
        String ann = member("ann", "gender", FEMALE);
        Activity home = lovebookHome(ann);
        // The video file is 64 zero bytes; only the upload and its recorded media type are
        // checked, never playback.
        File video = new File(home.getExternalFilesDir("picker"), "walk.mp4");
        Files.write(video.toPath(), new byte[64]);
        Activity write = openWriter(home);
        write.findViewById(R.id.lay_videos).performClick();
        // The video button starts a picker for a result, and the test answers it with this file's
        // URI as a picker would.
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        type(write, "Evening walk", "A long evening walk along the river, the sun going down and "
                + "the city lights coming on one by one, made for a quiet and happy end of the day.");
        write.findViewById(R.id.tv_post).performClick();
        deliverResult(home, write);
        waitFor(() -> postTitled(ann, "Evening walk") != null);
        JsonElement media = postTitled(ann, "Evening walk").getAsJsonArray("media").get(0);
        // The server records the uploaded media with media_type "video".
        assertEquals("video", media.getAsJsonObject().get("media_type").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the Lovebook home from the matches tab's introduction, shown until its button is tapped once. */
    static Activity lovebookHome(String token) throws Exception {
        MainActivity main = main(token);
        // Picks, among every shown dialog, the one holding the Lovebook button. get() throws if
        // none is showing.
        Dialog intro = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.bt_lovebook) != null).findFirst().get();
        intro.findViewById(R.id.bt_lovebook).performClick();
        assertFalse(intro.isShowing());
        return follow(main, LovebookHomeActivity.class);
    }

    void follow(String token, String whom) throws Exception {
        // Sends status "1", making the member behind token follow the member named by whom.
        call("POST", "users/" + id(whom) + "/follow", token, Map.of("status", "1"));
    }

    /** A text post by the member, approved by moderation; returns its id. */
    int post(String token, String title) throws Exception {
        // The new post's id is read from response.post.id. Moderating it with 1 approves it, so
        // other members see it at once.
        int id = call("POST", "posts", token, Map.of("title", title, "description", "About " + title))
                .getAsJsonObject("response").getAsJsonObject("post").get("id").getAsInt();
        server.moderate("post", id, 1);
        return id;
    }

    /** A post with two images and a video file, sent as the app sends one, approved; returns its id. */
    int postWithMedia(String token, String title) throws Exception {
        // One PNG body serves both image parts; a body made from a byte array can be written more
        // than once.
        RequestBody image = RequestBody.create(MediaType.parse("image/png"), png());
        Request request = new Request.Builder().url(Constant.BASE_URL + "posts")
                .header("Authorization", "Bearer " + token)
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", title)
                        .addFormDataPart("image1", "a.png", image).addFormDataPart("image2", "b.png", image)
                        .addFormDataPart("video", "c.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[64]))
                        .build()).build();
        // The request runs synchronously on the test thread. The id comes from the same
        // response.post.id path that post() uses.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        int id = new Gson().fromJson(body, JsonObject.class).getAsJsonObject("response")
                .getAsJsonObject("post").get("id").getAsInt();
        server.moderate("post", id, 1);
        return id;
    }

    static byte[] png() throws Exception {
        // Encodes an 8 by 8 RGB image as PNG, a small valid picture for uploads and the picker.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    static int likes(String token, int post) {
        // Checked exceptions are wrapped in AssertionError so this can be called inside waitFor
        // lambdas.
        try {
            return call("GET", "posts/" + post, token, null).getAsJsonObject("response").getAsJsonObject("post")
                    .get("likes_count").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    int followers(String token, String of) {
        try {
            // Counts every entry of the member's follower list as seen with token. Errors become
            // AssertionError, as in likes().
            return call("GET", "users/" + id(of) + "/followers", token, null).getAsJsonArray("response").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the member in, starts the app and opens the feeds tab; returns MainActivity once posts show. */
    static Activity feed(String token) throws Exception {
        // After login, the launch activity names the next screen in its started intent. The class
        // is resolved by name so the test follows whichever screen that is.
        loginAs(RuntimeEnvironment.getApplication(), token);
        Intent next = shadowOf(launch()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_lbook);
        waitFor(() -> {
            RecyclerView rv = main.findViewById(R.id.rv_feeds);
            return rv != null && rv.getAdapter() != null;
        });
        return main;
    }

    /** Confirms the shown "report this post" dialog and waits for the app to tell it is done. */
    static void confirmReport(Activity activity) {
        // The report dialog is the androidx AlertDialog, so the cast is to that class rather than
        // the framework one.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "Report this post"));
        // The positive button sends the report; the wait ends when the activity shows the success
        // message.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(activity.getWindow().getDecorView(), "Post reported successfully."));
    }

    /** Taps "add" on the feed and returns the WritePostActivity it starts for a result. */
    static Activity openWriter(Activity main) {
        main.findViewById(R.id.lay_add).performClick();
        // The writer is started for a result, so the recorded start carries the intent the writer
        // is built from.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(WritePostActivity.class, intent).setup().get();
    }

    static void type(Activity write, String title, String description) {
        ((EditText) write.findViewById(R.id.et_title)).setText(title);
        ((EditText) write.findViewById(R.id.et_desc)).setText(description);
    }

    /** Hands the finished writer's result back to the activity that started it. */
    static void deliverResult(Activity starter, Activity write) {
        // A writer that has not finished has set no result, so nothing is delivered. The result is
        // matched to the starter by the writer's own intent.
        assertTrue(write.isFinishing());
        shadowOf(starter).receiveResult(write.getIntent(), shadowOf(write).getResultCode(),
                shadowOf(write).getResultIntent());
    }

    /** The post with this title as the member's app gets it in the feed, or null. */
    static JsonObject postTitled(String token, String title) {
        try {
            // Walks the member's feed and returns the whole entry, both post and media, whose
            // title matches. Null means the member cannot see it, which tests use to check
            // moderation, reports and deletes.
            for (JsonElement p : call("GET", "posts", token, null).getAsJsonArray("response"))
                if (title.equals(p.getAsJsonObject().getAsJsonObject("post").get("title").getAsString()))
                    return p.getAsJsonObject();
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The row view at the position, laid out as on a screen. */
    static View row(RecyclerView rv, int position) {
        // Scrolling first brings the position into range. The fixed 480 by 800 measure and layout
        // then create the view holders, since nothing lays the list out here, and
        // findViewHolderForAdapterPosition finds only laid-out positions.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
