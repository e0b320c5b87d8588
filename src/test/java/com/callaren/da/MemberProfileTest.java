/*
 * Drives the member profile screen through Robolectric. Each test registers members with approved,
 * sets up server state with call, and opens the profile through profile. It then taps rows and
 * checks both what the screen shows and what the server records afterwards. Server-side checks go
 * through small query helpers (fits, search, asked) that read JSON responses.
 */
package com.callaren.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.loopingviewpager.LoopingViewPager;
import com.callaren.da.lovebook.views.activities.MeLoveBookActivity;
import com.callaren.da.views.activities.MainActivity;
import com.callaren.da.views.activities.MemberPhotosViewActivity;
import com.callaren.da.views.activities.MemberPrivatePhotosViewActivity;
import com.callaren.da.views.activities.MessageConversationActivity;
import com.callaren.da.views.activities.UpgradeActivity;
import com.callaren.da.views.activities.MemberProfileViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** Another member's profile, from a logged-in start against the stub server. */
public class MemberProfileTest extends AppTest {

    /** The profile of member as the main screen opens it, once its rows are shown. */
    MemberProfileViewActivity profile(Activity from, String member) {
        // The extra carries the numeric id as a String, the same form the chat and lovebook
        // intents are later asserted to carry.
        Intent intent = new Intent(from, MemberProfileViewActivity.class).putExtra("member_id", String.valueOf(id(member)));
        // setup() moves the activity through create, start and resume, so its loads begin before
        // the wait below.
        MemberProfileViewActivity screen = Robolectric.buildActivity(MemberProfileViewActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_mem_profile);
        // There are three exits: the rows arrive, the screen closes itself, or a blocked notice
        // replaces the rows. Waiting only for the adapter would stall on the blocked case tested
        // below.
        waitFor(() -> rows.getAdapter() != null || screen.isFinishing() || shows(screen.getWindow().getDecorView(), "You have blocked"));
        return screen;
    }

    /** The row of the profile list at position, scrolled to and laid out. */
    static View row(Activity screen, int position) {
        // Going through at matters because a RecyclerView binds only rows near the screen. Tests
        // refer to rows by adapter position, so each one must be scrolled to and laid out before
        // use.
        return at(screen.findViewById(R.id.rv_mem_profile), position);
    }

    /** Taps the item at position of the list with the given id under view. */
    static void tap(View view, int list, int position) {
        // The list is looked up under view by id, so the same helper reaches lists nested in
        // profile rows and in dialogs.
        item(view.findViewById(list), position).performClick();
    }

    /**
     * Reports whether token's list of the given wink type, such as likedme or visitors, has
     * exactly count entries. Checked exceptions become AssertionError so the method can be polled
     * inside a waitFor lambda, which cannot throw them.
     */
    static boolean fits(String token, String type, int count) {
        try {
            return winks(token, type).size() == count;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The members the user finds in an unfiltered search. */
    static String search(String token) throws Exception {
        // Returns the raw JSON text of the profiles array, so callers test membership with
        // contains on a quoted name such as "ann", which matches only that exact string value.
        return call("GET", "profile/search", token, null).getAsJsonObject("response").get("profiles").toString();
    }

    /** The other member's private-photo request state towards owner (-1 none, 0 asked, 1 granted). */
    static int asked(String owner, int member) throws Exception {
        // Read from owner's conversation with member, under its private_access object.
        return call("GET", "users/messages/" + member, owner, null).getAsJsonObject("response").getAsJsonObject("conversation")
                .getAsJsonObject("private_access").get("member_request_status").getAsInt();
    }

    @Test
    public void viewMemberShowsSectionsCountsVisitAndClosesOnBlock() throws Exception {
        // me is the viewer; eve blocks me before any profile opens, so the second half of the test
        // sees the blocked notice instead of a profile.
        String ann = approved("ann", FEMALE, 2, 2), me = approved("me", MALE, 0, 0), eve = approved("eve", FEMALE, 0, 0);
        call("POST", "members/" + id(me) + "/block", eve, null);
        // Sets ann's interest and looking-for tags so the tag sections have content to show.
        call("POST", "profile", ann, Map.of("interest_hobbies", List.of("127"), "looking_for_tags", List.of("155")));
        MainActivity main = main(me);
        MemberProfileViewActivity screen = profile(main, ann);
        View root = screen.getWindow().getDecorView();
        RecyclerView rows = screen.findViewById(R.id.rv_mem_profile);
        // Visiting every position binds each row, so text in rows below the fold exists for the
        // shows checks.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++)
            row(screen, i);
        assertTrue(shows(root, "Ann"));
        assertTrue(shows(root, "1/3"));
        assertTrue(shows(root, "This Member has 2 private photos"));
        assertFalse(shows(root, "0%"));
        assertTrue(shows(root, "Block/Report Member"));
        assertTrue(shows(root, "Music") && shows(root, "Dating"));
        // Opening the profile records exactly one visit in ann's visitors list.
        assertEquals(1, winks(ann, "visitors").size());

        screen = profile(main, eve);
        assertTrue(shows(screen.getWindow().getDecorView(), "You have blocked, reported this member or its removed"));
        // Lets the delayed close run; the same 1300 ms pause follows each toast in these tests
        // before isFinishing is checked.
        idle(1300);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thumbnailsOpenLoopingGalleryAndGrantedPrivatePhotosTheirs() throws Exception {
        String ann = approved("ann", FEMALE, 2, 2), me = approved("me", MALE, 0, 0);
        // me asks ann for private photo access and ann grants it with status 1, so me's view of
        // ann includes her private photos.
        call("POST", "members/" + id(ann) + "/private-photos/request", me, null);
        call("POST", "users/messages/" + id(me) + "/private-access", ann, Map.of("status", "1"));
        MemberProfileViewActivity screen = profile(main(me), ann);

        // Taps index 2, the third thumbnail in row 3, which opens the public gallery.
        tap(row(screen, 3), R.id.rv_thumnails, 2);
        LoopingViewPager pager = follow(screen, MemberPhotosViewActivity.class).findViewById(R.id.viewpager);
        // Five adapter pages against three indicator dots, with the current item one above the
        // tapped index, are the looping pager's counts for three photos opened at the third.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, pager.getIndicatorCount());
        assertEquals(3, pager.getCurrentItem());

        // With access granted, the private row must not read 0 photos.
        assertFalse(shows(row(screen, 2), "0 photos"));
        tap(row(screen, 2), R.id.rv_private_photos, 1);
        pager = follow(screen, MemberPrivatePhotosViewActivity.class).findViewById(R.id.viewpager);
        // Two private photos opened at index 1 give current item 2, the same one-page offset seen
        // in the public gallery.
        assertEquals(2, pager.getIndicatorCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void heartLikesAndUnlikesAndMessageOpensTheChat() throws Exception {
        String ann = approved("ann", FEMALE, 0, 0), me = approved("me", MALE, 0, 0);
        MemberProfileViewActivity screen = profile(main(me), ann);
        View heart = screen.findViewById(R.id.image_button_favorite);
        heart.performClick();
        // Each click reaches the server asynchronously, so ann's likedme count is polled rather
        // than read once; the second click must bring it back to zero.
        waitFor(() -> fits(ann, "likedme", 1));
        heart.performClick();
        waitFor(() -> fits(ann, "likedme", 0));

        screen.findViewById(R.id.image_button_message).performClick();
        Intent chat = started(screen, MessageConversationActivity.class);
        // The name extra is the lowercase registered name, while the profile header showed Ann.
        assertEquals(String.valueOf(id(ann)), chat.getStringExtra("member_id"));
        assertEquals("ann", chat.getStringExtra("name"));
    }

    @Test
    public void privatePhotosAreRequestedButAFreeManGetsTheVipDialog() throws Exception {
        String ann = approved("ann", FEMALE, 0, 2), me = approved("me", MALE, 0, 0), eve = approved("eve", FEMALE, 0, 0);
        MemberProfileViewActivity screen = profile(main(me), ann);
        // For me, the request button opens the VIP dialog instead of sending a request.
        row(screen, 2).findViewById(R.id.bt_request).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        vip.findViewById(R.id.lay_premium).performClick();
        started(screen, UpgradeActivity.class);
        // -1 confirms that no request reached the server on the upgrade route.
        assertEquals(-1, asked(ann, id(me)));

        screen = profile(main(eve), ann);
        TextView request = row(screen, 2).findViewById(R.id.bt_request);
        request.performClick();
        // For eve, the same tap sends the request. The button text switches once the call returns,
        // and ann's side then shows status 0, meaning asked.
        waitFor(() -> request.getText().toString().equals("Access Requested"));
        assertEquals(0, asked(ann, id(eve)));
    }

    @Test
    public void reportWithReasonOrBlockClosesAndHidesTheMember() throws Exception {
        String ann = approved("ann", FEMALE, 0, 0), eve = approved("eve", FEMALE, 0, 0), me = approved("me", MALE, 0, 0);
        // Both members appear in me's search before any report or block, so their absence at the
        // end comes from this test.
        assertTrue(search(me).contains("\"ann\"") && search(me).contains("\"eve\""));
        MainActivity main = main(me);
        MemberProfileViewActivity screen = profile(main, ann);
        // Tapping row 3 opens the report and block dialog.
        row(screen, 3).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // A tap on the reason before the reasons arrive does nothing.
        report.findViewById(R.id.tv_report).performClick();
        // The successReportReason log tag marks that the reasons have loaded; only after that does
        // a tap open the reason picker.
        waitFor(() -> !ShadowLog.getLogsForTag("successReportReason").isEmpty());
        report.findViewById(R.id.button_report).performClick();
        // Submitting with no reason chosen keeps the dialog open and shows its error.
        assertTrue(report.findViewById(R.id.tv_error).isShown());
        report.findViewById(R.id.tv_report).performClick();
        // The reason picker opens as the newest dialog, and its first choice is taken from the
        // list inside its content view.
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.lv_selectionchoice, 0);
        report.findViewById(R.id.button_report).performClick();
        // An effectively final copy for the lambda below, since screen is reassigned later in the
        // test.
        MemberProfileViewActivity reported = screen;
        waitFor(() -> shows(reported.getWindow().getDecorView(), "Member Reported Successfully."));
        idle(1300);
        assertTrue(screen.isFinishing());

        // A block that fails, here because the member has just left, keeps the screen and says so.
        String zoe = approved("zoe", FEMALE, 0, 0);
        MemberProfileViewActivity left = profile(main, zoe);
        row(left, 3).performClick();
        // Deleting zoe's account after the dialog opens but before the switch flips makes the
        // block call fail.
        call("DELETE", "users/account", zoe, null);
        ((SwitchCompat) ShadowDialog.getLatestDialog().findViewById(R.id.sw_block)).setChecked(true);
        waitFor(() -> shows(left.getWindow().getDecorView(), "Please try again."));
        idle(1300);
        // On failure the screen stays open, even after the same pause that closes it on success.
        assertFalse(left.isFinishing());

        screen = profile(main, eve);
        row(screen, 3).performClick();
        ((SwitchCompat) ShadowDialog.getLatestDialog().findViewById(R.id.sw_block)).setChecked(true);
        // An effectively final copy for the lambda, as with reported above.
        MemberProfileViewActivity blocked = screen;
        waitFor(() -> shows(blocked.getWindow().getDecorView(), "Member Blocked Successfully."));
        idle(1300);
        assertTrue(screen.isFinishing());
        // The report removes ann and the block removes eve, so neither appears in me's search any
        // more.
        assertFalse(search(me).contains("\"ann\"") || search(me).contains("\"eve\""));
    }

    @Test
    public void postsOpenTheMembersLovebook() throws Exception {
        String ann = approved("ann", FEMALE, 0, 0), me = approved("me", MALE, 0, 0);
        // Creates a post as ann and keeps its id for the moderation call.
        int post = call("POST", "posts", ann, Map.of("title", "Hi", "description", "First post"))
                .getAsJsonObject("response").getAsJsonObject("post").get("id").getAsInt();
        // Moderation state 1 is set on the post before the profile opens, so the post list in row
        // 2 holds it at index 0.
        server.moderate("post", post, 1);
        MemberProfileViewActivity screen = profile(main(me), ann);
        tap(row(screen, 2), R.id.rv_listing, 0);
        Intent lovebook = started(screen, MeLoveBookActivity.class);
        assertEquals(String.valueOf(id(ann)), lovebook.getStringExtra("member_id"));
    }
}
