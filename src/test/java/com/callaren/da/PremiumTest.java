/*
 * Drives a free male member through the app's premium flows: the menu, the package list, the boost
 * sheet and the manual payment form. openMenu logs the member in and reaches the menu, and
 * openPackages goes on from there to the package list. The store's answer to a purchase is a
 * static field set by reflection, so it outlives a test; the @After method sets it back to a
 * cancel after each one. With a cancel the app shows its notice and opens ContactForPayment. With
 * a paid answer the server refuses it, the app shows an error and the member stays free.
 */
package com.callaren.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.views.activities.ContactForPayment;
import com.callaren.da.views.activities.MenuActivity;
import com.callaren.da.views.activities.UpgradeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** On a phone-sized screen, where the three packages fit. */
@Config(qualifiers = "w411dp-h891dp")
public class PremiumTest extends AppTest {
    private String token;

    /** A free man's app from its start: main screen, then the menu. */
    private MenuActivity openMenu() throws Exception {
        token = member("max", "gender", option("gender", "Male"), "age", option("age", "30"));
        // Approves the member's username with moderation value 1 before the app first loads the
        // member.
        server.moderate("username", server.userIdByToken(token), 1);
        loginAs(RuntimeEnvironment.getApplication(), token);
        Activity main = follow(launch());
        // The inbox tab brings the member's own data (metadata), as most answers do.
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        // Metadata is awaited on the messages tab, then the matches tab is chosen again before the
        // header's menu button is tapped.
        tabs.setSelectedItemId(R.id.navigation_messages);
        waitFor(() -> ModelManager.getInstance().getCacheManager().getUserMetaData() != null);
        tabs.setSelectedItemId(R.id.navigation_matches);
        waitFor(() -> true);
        main.findViewById(R.id.lay_menu).performClick();
        // follow gives the activity that main started; the cast fails if the tap opened anything
        // other than the menu.
        return (MenuActivity) follow(main);
    }

    /** The menu's premium card opens UpgradeActivity, which lists the packages. */
    private RecyclerView openPackages() throws Exception {
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.lay_premium).performClick();
        UpgradeActivity upgrade = (UpgradeActivity) follow(menu);
        RecyclerView list = upgrade.findViewById(R.id.rv_listpayments);
        // The tests index children 0 to 2, so the wait is for all three package rows to be laid
        // out, not only for the adapter to be filled.
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    /**
     * sPurchaseFlowAnswer is static, so setInt takes null as its target; the value is a
     * BillingResponseCode such as OK or USER_CANCELED.
     */
    private static void setPurchaseAnswer(int code) throws Exception {
        Field answer = BillingClient.class.getDeclaredField("sPurchaseFlowAnswer");
        answer.setAccessible(true);
        answer.setInt(null, code);
    }

    /**
     * Runs after every test, so the next one starts from a cancelled purchase whatever answer the
     * test left set.
     */
    @After
    public void answerUnpaid() throws Exception {
        setPurchaseAnswer(BillingClient.BillingResponseCode.USER_CANCELED);
    }

    @Test
    public void packagesShowByDuration() throws Exception {
        RecyclerView list = openPackages();
        // Rows come in order of duration (week, month, three months), each with its price on a
        // second line.
        String[] expected = {"1 Week Premium Access\nUSD3.99", "1 Month Premium Access\nUSD9.99",
                "3 Months Premium Access\nUSD24.99"};
        for (int i = 0; i < 3; i++)
            assertEquals(expected[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void aPurchaseEndsUnpaidInContactForPayment() throws Exception {
        RecyclerView list = openPackages();
        Activity upgrade = (Activity) list.getContext();
        list.getChildAt(1).performClick();
        // Waits for the started activity, since the notice and the new screen come only once the
        // purchase flow has answered.
        waitFor(() -> shadowOf(upgrade).peekNextStartedActivity() != null);
        assertTrue(shows(upgrade.getWindow().getDecorView(), "You have cancelled the order. Contact Us!"));
        assertTrue(follow(upgrade) instanceof ContactForPayment);
    }

    /**
     * A paid answer for the three-month package is refused by the server: the dialog shows the
     * error and the cached metadata keeps isPremium at 0.
     */
    @Test
    public void aPaidAnswerIsRefusedByTheServerAndTheUserStaysFree() throws Exception {
        RecyclerView list = openPackages();
        setPurchaseAnswer(BillingClient.BillingResponseCode.OK);
        list.getChildAt(2).performClick();
        // The latest dialog may still be an older one until the result dialog with its okay button
        // appears, so both checks are needed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_okay) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Something wrong happen, Please try again.",
                ((TextView) result.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(0, (int) ModelManager.getInstance().getCacheManager().getUserMetaData().getIsPremium());
    }

    /**
     * Two rounds on the menu's boost. First a cancel, which opens ContactForPayment. Then a paid
     * answer, which the server refuses, leaving isBoosted at 0.
     */
    @Test
    public void boostFromTheMenuEndsTheSameWay() throws Exception {
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.lay_boost).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_boost).performClick();
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertTrue(shows(menu.getWindow().getDecorView(), "You have cancelled the order."));
        assertTrue(follow(menu) instanceof ContactForPayment);

        // The same menu activity is tapped again for the second round, now with a paid answer set.
        setPurchaseAnswer(BillingClient.BillingResponseCode.OK);
        menu.findViewById(R.id.lay_boost).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_boost).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_okay) != null);
        assertEquals("Something wrong happen, Please try again.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString());
        assertEquals(0, (int) ModelManager.getInstance().getCacheManager().getUserMetaData().getIsBoosted());
    }

    /**
     * The hotline number is set as a server switch before the app starts, so the payment contact
     * form reached from help has it.
     */
    @Test
    public void manualPaymentOpensWhatsAppToTheHotline() throws Exception {
        server.setSwitch("mobile_hotline", "15550001111");
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.lay_help).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The help dialog's positive button leads to the payment contact form, followed here from
        // the menu.
        Activity contact = follow(menu);
        ((Spinner) contact.findViewById(R.id.sp_package)).setSelection(1);
        ((TextView) contact.findViewById(R.id.et_name)).setText("Max M");
        ((TextView) contact.findViewById(R.id.et_number)).setText("Paid by card");
        waitFor(() -> true);
        contact.findViewById(R.id.submit).performClick();
        // Submitting starts a view intent for a chat link whose query carries the hotline as phone
        // and the prepared message as text.
        Intent whatsApp = shadowOf(contact).getNextStartedActivity();
        Uri uri = whatsApp.getData();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        assertEquals("api.whatsapp.com", uri.getHost());
        assertEquals("15550001111", uri.getQueryParameter("phone"));
        // The message joins the typed name, the et_number text as the issue description, the
        // username and the server's user id for the member's token.
        assertEquals("Hello Lovebook Team\nI have Payment Enquiry\nIssue Description - Paid by card.\n"
                + "Please help me with this issue!\n\nRegards\nMax M\nUsername - max.\nUserId - " + server.userIdByToken(token),
                uri.getQueryParameter("text"));
    }
}
