/*
 * Exercises the inbox and the conversation screen through Robolectric. Most tests first call
 * matched, which fills the me and ann fields with two members who favourited each other and one
 * message from ann. They then open either the messages tab of the main screen or a chat built by
 * chat. Server state is read back through conversation and sent, so each test checks both the UI
 * and what the server stored. The fields must be set before chat or conversation is used.
 */
package com.callaren.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.repositories.ModelManager;
import com.callaren.da.views.activities.MainActivity;
import com.callaren.da.views.activities.MessageConversationActivity;
import com.callaren.da.views.activities.SelfieVerificationActivity;
import com.callaren.da.views.activities.UpgradeActivity;
import com.callaren.da.views.fragments.MessagesFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

/** Messages: inbox and chat between members registered on the stub server. */
public class MessagesTest extends AppTest {
    /**
     * Tokens of the two members under test, written by matched or directly by a test before any
     * read.
     */
    String me, ann;

    /** The user (a man) and ann, who liked each other, and ann's first message. */
    void matched() throws Exception {
        me = approved("me", MALE, 0, 2);
        ann = approved("ann", FEMALE, 0, 0);
        // Each side favourites the other with status 1; the inbox test expects ann alone in the
        // new-matches strip.
        call("POST", "members/" + id(ann) + "/favourite", me, Map.of("status", 1));
        call("POST", "members/" + id(me) + "/favourite", ann, Map.of("status", 1));
        // ann's message leaves one unread message for me, which shows as the count of 1 in the
        // inbox test.
        send(ann, me, "Hi me");
    }

    void send(String from, String to, String text) throws Exception {
        // Posts straight to the server as from, addressed to the id of to, without touching the
        // UI.
        call("POST", "users/messages/" + id(to), from, Map.of("body", text));
    }

    /** The conversation of token with member on the stub server. */
    JsonObject conversation(String token, String member) throws Exception {
        // A GET of the thread as token; the inbox test relies on this read marking member's
        // messages as read for token.
        return call("GET", "users/messages/" + id(member), token, null).getAsJsonObject("response").getAsJsonObject("conversation");
    }

    /** The chat of user with member as the inbox opens it, once its thread is shown. */
    MessageConversationActivity chat(String user, String member, String name) throws Exception {
        MainActivity main = main(user);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_messages);
        // Waiting until the cached user metadata carries user's id makes the chat start with that
        // user's data loaded. This matters when one test opens chats as two different users.
        waitFor(() -> ModelManager.getInstance().getCacheManager().getUserMetaData() != null
                && ModelManager.getInstance().getCacheManager().getUserMetaData().getId() == id(user));
        Intent intent = new Intent(main, MessageConversationActivity.class).putExtra("member_id", String.valueOf(id(member)))
                .putExtra("name", name).putExtra("image", "");
        MessageConversationActivity chat = Robolectric.buildActivity(MessageConversationActivity.class, intent).setup().get();
        // The thread list turns visible once the conversation has loaded, which is the cue that
        // its rows are ready.
        waitFor(() -> chat.findViewById(R.id.rvMessagesConversation).getVisibility() == View.VISIBLE);
        return chat;
    }

    static RecyclerView thread(MessageConversationActivity chat) {
        return chat.findViewById(R.id.rvMessagesConversation);
    }

    /** Types text and taps send. */
    static void type(MessageConversationActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_text)).setText(text);
        chat.findViewById(R.id.iv_send).performClick();
    }

    /** Pulls the list in layout down from its top, as a finger does. */
    static void pull(View layout) {
        // A frame is needed before dispatching touches, since a view that has not been laid out
        // has zero size.
        layout.layout(0, 0, 1080, 1920);
        // The finger goes down at y 10, moves to 500 and then 900, and lifts at 900, all at x 500.
        // This is an 890-pixel downward drag from the top of the list.
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}})
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 500, move[1], 0));
    }

    /** The inbox row of the member with that name. */
    static int row(RecyclerView inbox, String name) {
        // Searches by the shown name, so the tests never depend on where a member lands in the
        // inbox order.
        for (int i = 0; i < inbox.getAdapter().getItemCount(); i++)
            if (text(item(inbox, i), R.id.tv_name).equals(name))
                return i;
        throw new AssertionError(name + " not in the inbox");
    }

    @Test
    public void inboxListsMatchesAndChatsOpensUnblocksAndDeletes() throws Exception {
        matched();
        String bob = approved("bob", FEMALE, 0, 0), cat = approved("cat", FEMALE, 0, 0);
        send(bob, me, "Hi from bob");
        send(cat, me, "Hi from cat");
        // me blocks bob and cat blocks me, so the inbox holds one thread of each kind next to
        // ann's.
        call("POST", "members/" + id(bob) + "/block", me, null);
        call("POST", "members/" + id(me) + "/block", cat, null);
        MainActivity main = main(me);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_messages);
        MessagesFragment messages = fragment(main, MessagesFragment.class);
        RecyclerView inbox = messages.getView().findViewById(R.id.rv_messages);
        RecyclerView strip = messages.getView().findViewById(R.id.rv_newmatches);
        waitFor(() -> inbox.getAdapter() != null && strip.getAdapter() != null);
        // Without the item animator, changed rows are rebound in place, so item lookups see new
        // content at once.
        inbox.setItemAnimator(null);
        // All three senders are listed, but only ann, the mutual favourite, appears in the
        // new-matches strip.
        assertEquals(3, inbox.getAdapter().getItemCount());
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals("You blocked this member.", text(item(inbox, row(inbox, "bob")), R.id.tv_msg));
        item(strip, 0).performClick();
        assertEquals("ann", started(main, MessageConversationActivity.class).getStringExtra("name"));

        conversation(me, cat); // the user reads cat's message: the unread filter leaves it out
        ViewGroup segments = messages.getView().findViewById(R.id.segmentedButtonGroup);
        // The second segment shows unread threads only. cat's message was just read, so two
        // threads remain: ann and bob.
        segments.getChildAt(1).performClick();
        waitFor(() -> inbox.getAdapter().getItemCount() == 2);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Switching tabs away and back reloads the inbox. The third logged request must still end
        // with unread=1, so the filter survives the reload.
        nav.setSelectedItemId(R.id.navigation_matches);
        nav.setSelectedItemId(R.id.navigation_messages);
        waitFor(() -> ShadowLog.getLogsForTag("requestInboxList").size() == 3);
        assertTrue(lastRequest("requestInboxList").endsWith("unread=1"));
        segments.getChildAt(0).performClick();
        waitFor(() -> inbox.getAdapter().getItemCount() == 3);

        item(inbox, row(inbox, "cat")).performClick();
        // cat blocked me, so tapping cat's row shows a dialog saying the member has unmatched.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Member has unmatched you"));
        item(inbox, row(inbox, "bob")).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(item(inbox, row(inbox, "bob")), R.id.tv_msg).equals("Hi from bob"));
        assertEquals(0, conversation(me, bob).get("user_blocked_member").getAsInt());

        View annRow = item(inbox, row(inbox, "ann"));
        // ann's single unread message shows as a count of 1 until her chat is opened.
        assertEquals("1", text(annRow, R.id.tv_unreadcount));
        annRow.performClick();
        assertEquals(String.valueOf(id(ann)), started(main, MessageConversationActivity.class).getStringExtra("member_id"));
        waitFor(() -> item(inbox, row(inbox, "ann")).findViewById(R.id.tv_unreadcount).getVisibility() != View.VISIBLE);

        int bobRow = row(inbox, "bob");
        // ItemTouchHelper keeps its callback in the private mCallback field and attaches itself as
        // an item decoration, here the first one. Reading the callback by reflection lets the test
        // call onSwiped directly instead of simulating a drag.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(inbox.getItemDecorationAt(0))).onSwiped(inbox.findViewHolderForAdapterPosition(bobRow), ItemTouchHelper.LEFT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the swipe removes bob's row and leaves no messages in that thread on the
        // server.
        waitFor(() -> inbox.getAdapter().getItemCount() == 2);
        assertEquals(0, conversation(me, bob).getAsJsonObject("messages").get("total_msg_count").getAsInt());
    }

    @Test
    public void inboxLoadsTheNextPageWhenScrolledToItsEnd() throws Exception {
        me = member("me", "gender", MALE);
        // 21 senders is one more than the first page of 20 checked below.
        for (int i = 0; i < 21; i++)
            send(member("m" + i, "gender", FEMALE), me, "Hi");
        MainActivity main = main(me);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_messages);
        RecyclerView inbox = fragment(main, MessagesFragment.class).getView().findViewById(R.id.rv_messages);
        waitFor(() -> inbox.getAdapter() != null);
        assertEquals(20, inbox.getAdapter().getItemCount());
        // A measured 1080x600 frame lets the 5000-pixel scroll reach the last row, which loads the
        // 21st thread.
        inbox.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        inbox.layout(0, 0, 1080, 600);
        inbox.scrollBy(0, 5000);
        waitFor(() -> inbox.getAdapter().getItemCount() == 21);
    }

    @Test
    public void chatShowsThreadMarksAndMatchAndSendsText() throws Exception {
        // A limit of 100 keeps the message cap out of the way for the messages sent below.
        server.setMessageLimit(100);
        matched();
        // ann reads me's message and then sends 20 lines. The first page of 20 holds only those
        // lines, and the two older messages arrive with the next page.
        send(me, ann, "Hello ann");
        conversation(ann, me); // ann reads it
        for (int i = 0; i < 20; i++)
            send(ann, me, "Line " + i);
        MessageConversationActivity chat = chat(me, ann, "ann");
        RecyclerView thread = thread(chat);
        assertEquals(20, thread.getAdapter().getItemCount());
        // The matched banner shows because the two members favourited each other.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.lay_matched).getVisibility());
        // Putting the list at its top is what lets the pull fetch the older page.
        at(thread, 0);
        pull(chat.findViewById(R.id.refresh_layout));
        waitFor(() -> thread.getAdapter().getItemCount() == 22);
        // Once the older page is prepended, index 0 is ann's first message and index 1 is me's,
        // marked read because ann opened the conversation.
        assertEquals("Hi me", text(at(thread, 0), R.id.text_text));
        assertEquals("Read.", text(at(thread, 1), R.id.text_status));

        // Text of only whitespace is refused, and the warning shown is the link-sharing text.
        type(chat, "  ");
        assertTrue(shows(chat.getWindow().getDecorView(), "We don not allow sharing links"));
        type(chat, "How are you?");
        waitFor(() -> thread.getAdapter().getItemCount() == 23);
        // The new message lands at the end, index 22, with status Sent.
        assertEquals("Sent.", text(at(thread, 22), R.id.text_status));
        // From ann's side, data index 0 is the newest message.
        assertEquals("How are you?", conversation(ann, me).getAsJsonObject("messages").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void freePlanLimitShowsTheVipDialogThatLeadsToUpgrade() throws Exception {
        matched();
        // A zero message limit makes the next send hit the free-plan cap.
        server.setMessageLimit(0);
        MessageConversationActivity chat = chat(me, ann, "ann");
        type(chat, "Hello");
        // Polls until the latest dialog has the premium row, which marks it as the VIP dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lay_premium) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.lay_premium).performClick();
        started(chat, UpgradeActivity.class);
        // The server still holds only ann's first message, so Hello was not stored.
        assertEquals(1, conversation(ann, me).getAsJsonObject("messages").get("total_msg_count").getAsInt());
    }

    @Test
    public void unverifiedUserIsSentToSelfieVerificationFirst() throws Exception {
        // me is created with member rather than approved, and the send is then routed to selfie
        // verification.
        me = member("me", "gender", MALE);
        ann = approved("ann", FEMALE, 0, 0);
        MessageConversationActivity chat = chat(me, ann, "ann");
        type(chat, "Hello");
        started(chat, SelfieVerificationActivity.class);
        // Nothing reached the server, so ann's thread with me is empty.
        assertEquals(0, conversation(ann, me).getAsJsonObject("messages").get("total_msg_count").getAsInt());
    }

    @Test
    public void chosenGifIsSentAsItsUrlAndShown() throws Exception {
        matched();
        MessageConversationActivity chat = chat(me, ann, "ann");
        File gif = new File(chat.getExternalFilesDir("gifs"), "aurora.gif");
        // A 4x4 GIF in the app's gifs folder gives the picker a file to offer at index 0.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "gif", gif);
        chat.findViewById(R.id.pick_emoji).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog gifs = (AlertDialog) ShadowDialog.getLatestDialog();
        gifs.getListView().performItemClick(null, 0, 0);
        // Two rows: ann's greeting and the GIF.
        waitFor(() -> thread(chat).getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, item(thread(chat), 1).findViewById(R.id.iv_giphy).getVisibility());
        // The stored message carries the file name, which shows the GIF is sent as its URL.
        waitFor(() -> sent(ann, me).contains("aurora.gif"));
    }

    /** The newest message member sent to token, as token's chat shows it. */
    String sent(String token, String member) {
        // Checked exceptions become AssertionError so the method can be polled inside waitFor
        // lambdas.
        try {
            return conversation(token, member).getAsJsonObject("messages").getAsJsonArray("data")
                    .get(0).getAsJsonObject().get("message").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void instantPhotoIsSentAndRemovedOnceTheReceiverOpensIt() throws Exception {
        matched();
        // Camera and storage permissions are granted up front, so the media picker opens without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MessageConversationActivity chat = chat(me, ann, "ann");
        // A 40x40 PNG in the picker folder is the image offered at grid index 0.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", new File(chat.getExternalFilesDir("picker"), "a.png"));
        chat.findViewById(R.id.pick_chatmedia).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class).performItemClick(null, 0, 0);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lay_send) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.lay_send).performClick();
        waitFor(() -> thread(chat).getAdapter().getItemCount() == 2);
        // The stored body is a file path containing /files/.
        assertTrue(sent(ann, me).contains("/files/"));

        MessageConversationActivity received = chat(ann, me, "me");
        item(thread(received), 1).findViewById(R.id.iv_shared_pic).performClick();
        // After ann opens the chat and taps the photo, the server replaces the message body with
        // image-deleted.
        waitFor(() -> sent(ann, me).equals("image-deleted"));
    }

    @Test
    public void privatePhotoRequestIsAllowedThenDeniedFromTheBanner() throws Exception {
        matched();
        // ann requests me's private photos, so me's chat opens with the request banner.
        call("POST", "members/" + id(me) + "/private-photos/request", ann, null);
        MessageConversationActivity chat = chat(me, ann, "ann");
        TextView banner = chat.findViewById(R.id.tv_title);
        assertEquals("ann sent you private photo request.", banner.getText().toString());
        // tv_default allows the request: the banner text changes, and ann's permission_status
        // becomes 1.
        chat.findViewById(R.id.tv_default).performClick();
        waitFor(() -> banner.getText().toString().equals("ann has access to your private photos."));
        assertEquals(1, permission(ann, me));
        // tv_delete then denies it: the request area hides, and the status becomes 2.
        chat.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> chat.findViewById(R.id.request_lay).getVisibility() == View.GONE);
        assertEquals(2, permission(ann, me));
    }

    int permission(String token, String member) throws Exception {
        // permission_status as token sees it in member's profile.
        return call("GET", "members/" + id(member), token, null).getAsJsonObject("response").get("permission_status").getAsInt();
    }

    @Test
    public void blockFromTheChatMenuClosesTheChat() throws Exception {
        matched();
        MessageConversationActivity chat = chat(me, ann, "ann");
        chat.findViewById(R.id.iv_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.widget.SwitchCompat) menu.findViewById(R.id.sw_block)).setChecked(true);
        waitFor(() -> shows(chat.getWindow().getDecorView(), "Member Blocked Successfully."));
        idle(1300);
        assertTrue(chat.isFinishing());
        // After the toast and pause the chat closes, and the server records user_blocked_member as
        // 1.
        assertEquals(1, conversation(me, ann).get("user_blocked_member").getAsInt());
    }

    @Test
    public void blockThatFailsKeepsTheChat() throws Exception {
        matched();
        MessageConversationActivity chat = chat(me, ann, "ann");
        call("DELETE", "users/account", ann, null); // ann leaves before the block lands
        chat.findViewById(R.id.iv_menu).performClick();
        ((androidx.appcompat.widget.SwitchCompat) ShadowDialog.getLatestDialog().findViewById(R.id.sw_block)).setChecked(true);
        waitFor(() -> shows(chat.getWindow().getDecorView(), "Please try again."));
        idle(1300);
        // On failure the chat stays open past the same pause that closes it on success.
        assertTrue(!chat.isFinishing());
    }
}
