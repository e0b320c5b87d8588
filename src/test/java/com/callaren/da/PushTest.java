/*
 * Feeds data messages to the app's Firebase messaging service and checks what follows: a
 * notification when the app is in the background, screen updates when it is in front, and the
 * screen MainActivity opens when a notification is tapped. The @Before method resets the shared
 * event bus and chat flag, creates two members and logs in the male one. push sets the process
 * importance the device reports, builds the message and runs the service on its own thread.
 * tapLatest and routed then start MainActivity from the latest notification and wait for the
 * screen it routes to. The last tests switch connectivity off and on and follow the offline
 * screens.
 */
package com.callaren.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.callaren.da.models.message.MessageConversationReceiveModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.MyFcmMessagingService;
import com.callaren.da.views.activities.MainActivity;
import com.callaren.da.views.activities.MemberProfileViewActivity;
import com.callaren.da.views.activities.MessageConversationActivity;
import com.callaren.da.views.activities.NoInternet;
import com.callaren.da.views.activities.NoInternetBeforeMain;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

public class PushTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private String max, ann, annId;
    private Object earlierStore;

    @Before
    public void freeManWithAnOldFcmToken() throws Exception {
        // Activities of earlier tests are never stopped: they stay registered on the app-wide bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // Clearing the static defaultInstance makes the next EventBus.getDefault build a new bus
        // with no subscribers.
        bus.setAccessible(true);
        bus.set(null, null);
        // The flag lives in the shared cache singleton, so a chat left open by an earlier test
        // could otherwise count as on screen.
        ModelManager.getInstance().getCacheManager().setOnMessageViewCurrent(false);
        max = member("max", "gender", option("gender", "Male"));
        ann = member("ann", "gender", option("gender", "Female"));
        // The message data carries member ids as strings.
        annId = String.valueOf(server.userIdByToken(ann));
        loginAs(app, max);
    }

    /**
     * Puts an FCM token in Firebase's token store, as a device keeps it once registered, so that
     * FirebaseMessaging.getToken answers without Google's servers and MainActivity registers it
     * (this needs Firebase's ComponentDiscoveryService in the manifest, as the manifest merger
     * adds it).
     */
    private void keepFcmToken() throws Exception {
        // Called first so the messaging instance exists before its static store field is read and
        // replaced.
        FirebaseMessaging.getInstance();
        Class<?> storeClass = Class.forName("com.google.firebase.messaging.Store");
        Constructor<?> newStore = storeClass.getConstructor(Context.class);
        newStore.setAccessible(true);
        Object store = newStore.newInstance(FirebaseApp.getInstance().getApplicationContext());
        Method save = storeClass.getMethod("saveToken", String.class, String.class, String.class, String.class);
        save.setAccessible(true);
        // Saves the token fcm-max under the app's sender id, with the app's version code as its
        // version.
        save.invoke(store, "", app.getString(R.string.gcm_defaultSenderId), "fcm-max",
                String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode));
        Field current = FirebaseMessaging.class.getDeclaredField("store");
        current.setAccessible(true);
        // Only the first replacement is remembered, so a second call in one test still leaves
        // Firebase's own store to be put back.
        if (earlierStore == null)
            earlierStore = current.get(null);
        current.set(null, store);
    }

    @After
    public void forgetFcmToken() throws Exception {
        // Nothing to put back when the test never replaced the store.
        if (earlierStore == null)
            return;
        Field current = FirebaseMessaging.class.getDeclaredField("store");
        current.setAccessible(true);
        current.set(null, earlierStore);
    }

    /** Hands the service a data message on a worker thread, as Firebase's host does. */
    private void push(boolean appInFront, String... data) throws Exception {
        // ActivityManager will report this single process: foreground importance stands for the
        // app in front, cached for the app in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = appInFront ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        RemoteMessage.Builder message = new RemoteMessage.Builder(app.getString(R.string.gcm_defaultSenderId) + "@fcm.googleapis.com");
        // Arguments are read as key, value pairs; an odd last key is skipped, since its pair needs
        // i + 1 in range.
        for (int i = 0; i + 1 < data.length; i += 2)
            message.addData(data[i], data[i + 1]);
        MyFcmMessagingService service = Robolectric.setupService(MyFcmMessagingService.class);
        // The join makes the service's work finish before the test checks notifications.
        Thread host = new Thread(() -> service.onMessageReceived(message.build()));
        host.start();
        host.join();
        waitFor(() -> true);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the latest notification: MainActivity opens with its intent. */
    private MainActivity tapLatest() throws Exception {
        // A token must be in the store before MainActivity starts, since its routing waits for the
        // token to be registered.
        keepFcmToken();
        List<Notification> shown = notifications();
        // The content intent is a PendingIntent; its saved intent is what a tap would launch, and
        // it is marked with from=not.
        Intent intent = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        assertEquals("not", intent.getStringExtra("from"));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs the app, its clock too, until done: MainActivity routes 500 ms after registering its push token. */
    private static void runUntil(BooleanSupplier done) {
        waitFor(() -> {
            // Each check moves the main looper 100 ms, so the 500 ms delay has passed after about
            // five checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** The screen MainActivity opens for the notification it was started with. */
    private static Intent routed(Activity main) {
        // A one-element array holds the intent, since the lambda cannot assign a local; intents
        // without a component are skipped.
        Intent[] next = {null};
        runUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    @Test
    public void backgroundPushesNotifyAndTheirTapOpensTheirScreens() throws Exception {
        // member_image can't be fetched here (no such file): the notification still shows.
        push(false, "type", "message", "msg_type", "text", "member_id", annId, "member_name", "ann",
                "member_image", server.baseUrl() + "files/none.jpg", "message", "hi");
        assertEquals(1, notifications().size());
        // The text has two spaces after the name, as the app builds it.
        assertEquals("ann  messaged you, check what are they saying!",
                notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent chat = routed(tapLatest());
        assertEquals(MessageConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(annId, chat.getStringExtra("member_id"));
        assertEquals("ann", chat.getStringExtra("name"));

        // A picture that can be fetched becomes the notification's large icon.
        File picture = File.createTempFile("ann", ".png");
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", picture);
        push(false, "type", "match", "member_id", annId, "member_name", "ann", "member_image", picture.toURI().toString());
        // The second notification's large icon is the 7x5 picture, so its width is 7.
        assertEquals(7, notifications().get(1).getLargeIcon().getBitmap().getWidth());
        Intent profile = routed(tapLatest());
        assertEquals(MemberProfileViewActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(annId, profile.getStringExtra("member_id"));
    }

    @Test
    public void aVisitorPushWithoutUserPremiumLeavesAFreeManOnTheInterestTab() throws Exception {
        // Without user premium in the data the male member stays free: MainActivity selects the
        // interest tab and starts no screen of its own.
        push(false, "type", "visitor", "member_id", annId, "member_name", "ann", "user_gender", "male");
        MainActivity main = tapLatest();
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        runUntil(() -> tabs.getSelectedItemId() == R.id.navigation_interest);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next == null || next.getComponent() == null);
    }

    @Test
    public void inTheForegroundTheOpenChatGetsItsMessagesAndRequests() throws Exception {
        // A message is posted on the server first, so the chat loads one message when it opens.
        call("POST", "users/messages/" + server.userIdByToken(max), ann, Map.of("body", "hi"));
        push(false, "type", "message", "member_id", annId, "member_name", "ann", "message", "hi", "message_id", "1");
        Activity chat = Robolectric.buildActivity(MessageConversationActivity.class, routed(tapLatest())).setup().get();
        // conversationResults is the cache's list, read again after each push, so later pushes
        // that add to it show through this reference.
        List<?> messages = ModelManager.getInstance().getCacheManager().conversationResults;
        waitFor(() -> messages.size() == 1);
        int shown = notifications().size();

        push(true, "type", "message", "msg_type", "text", "member_id", annId, "member_name", "ann",
                "message", "see you at 8", "message_id", "41");
        // A foreground message for the open chat goes straight into its list, making two.
        assertEquals(2, messages.size());
        assertEquals("see you at 8", ((MessageConversationReceiveModel) messages.get(messages.size() - 1)).getMessage());
        push(true, "type", "requestPrivate", "member_id", annId, "member_name", "ann");
        // A private photo request in the foreground shows the chat's request bar.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.request_lay).getVisibility());
        assertEquals("ann sent you private photo request.", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // Neither foreground push adds a notification.
        assertEquals(shown, notifications().size());
    }

    @Test
    public void inTheForegroundOtherPushesNotifyAndMoveTheBadges() throws Exception {
        MainActivity main = (MainActivity) follow(launch());
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        // The unread count 3 and favourited_me 2 in the data set the badges, and both pushes still
        // notify since no chat is open.
        push(true, "type", "message", "member_id", annId, "member_name", "ann", "unread_conversation_count", "3");
        push(true, "type", "favorited", "member_id", annId, "member_name", "ann", "favourited_me", "2");
        assertEquals(2, notifications().size());
        assertEquals(3, tabs.getBadge(R.id.navigation_messages).getNumber());
        assertEquals(2, tabs.getBadge(R.id.navigation_interest).getNumber());
    }

    /** Switches the device's connectivity as Android does: the active network, then the callbacks. */
    private void connectivity(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept before switching, so onLost gets the network that was
        // active.
        Network network = cm.getActiveNetwork();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
        // Each registered callback gets onAvailable with the new network, or onLost with the old
        // one.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (on)
                callback.onAvailable(cm.getActiveNetwork());
            else
                callback.onLost(network);
        }
        waitFor(() -> true);
    }

    @Test
    public void offlineOnAMainScreenOpensNoInternetWhoseRetryReturnsOnceOnline() throws Exception {
        Activity main = follow(launch());
        connectivity(false);
        Intent opened;
        do { // the sign-in screen below MainActivity opens its own offline screen too
            opened = shadowOf(main).getNextStartedActivity();
        } while (opened.getComponent() == null || !opened.getComponent().getClassName().equals(NoInternet.class.getName()));
        Activity offline = Robolectric.buildActivity(NoInternet.class, opened).setup().get();
        // Intents already queued are cleared, so only intents from the retries are checked below.
        shadowOf(main).clearNextStartedActivities();
        offline.findViewById(R.id.buttonRetry).performClick();
        // Offline, retry starts nothing.
        assertNull(shadowOf(offline).getNextStartedActivity());
        connectivity(true);
        offline.findViewById(R.id.buttonRetry).performClick();
        Intent back = shadowOf(offline).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // back to the main screen already open, with the offline screen closed
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(offline.isFinishing());
    }

    @Test
    public void offlineOnASignUpScreenOpensNoInternetBeforeMainWhoseRetryClosesIt() throws Exception {
        // With is_logged 0 the launcher opens the sign-up flow, not MainActivity.
        MTPreferences.putInteger(app, "is_logged", 0);
        Activity signUp = launch();
        connectivity(false);
        Activity offline = follow(signUp);
        assertTrue(offline instanceof NoInternetBeforeMain);
        offline.findViewById(R.id.buttonRetry).performClick();
        // Offline, retry keeps the screen open; once online it finishes the screen.
        assertTrue(!offline.isFinishing());
        connectivity(true);
        offline.findViewById(R.id.buttonRetry).performClick();
        assertTrue(offline.isFinishing());
    }
}
