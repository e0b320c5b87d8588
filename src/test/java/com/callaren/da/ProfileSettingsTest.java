/*
 * Covers the member's own side of the app: the edit screen and its photo slots, private photos and
 * who may see them, the profile preview, the menu, settings and contact support. The static
 * helpers chain: main logs a member in with a location fix and waits for the member's metadata;
 * menu and editScreen go on from main, and settings goes on from menu. Checks are made both on
 * screen and on the server, through own, profile and field, which fetch the profile with the
 * member's token. pickAndCrop and addPrivate carry a picture from the picker through the crop
 * screen and back to the screen that asked for it.
 */
package com.callaren.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.lovebook.views.activities.MeLoveBookActivity;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.views.activities.AddPrivatePhotosActivity;
import com.callaren.da.views.activities.ChangeMobileNumberActivity;
import com.callaren.da.views.activities.ContactSupport;
import com.callaren.da.views.activities.EditProfileActivityNew;
import com.callaren.da.views.activities.MainActivity;
import com.callaren.da.views.activities.MenuActivity;
import com.callaren.da.views.activities.PhotoViewActivity;
import com.callaren.da.views.activities.ProfileCropActivity;
import com.callaren.da.views.activities.RegistrationActivity;
import com.callaren.da.views.activities.SettingsActivity;
import com.callaren.da.views.activities.UpdateEmailActivity;
import com.callaren.da.views.activities.UpgradeActivity;
import com.callaren.da.views.activities.UserProfilePreviewActivity;
import com.callaren.da.views.activities.WebViewActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/** Own profile, private photos, menu, settings and support; attribute ids are the stub data's. */
@Config(shadows = ShadowFusedLocationProviderClient.class, instrumentedPackages = "com.google.android.gms.location")
public class ProfileSettingsTest extends AppTest {

    /**
     * Builds the activity from the intent that from started for cls and runs it through setup,
     * since Robolectric records started intents but does not open their screens.
     */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup();
    }

    /**
     * The next intent the app started that is wanted, past others that screens start on their own
     * (permission requests, the selfie check).
     */
    static Intent started(Activity from, Predicate<Intent> wanted) {
        // Each intent read is taken off the queue, so unwanted ones are dropped for good. When the
        // queue runs out without a match the result is null, which tests use to check that nothing
        // was started.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity())
            if (wanted.test(i))
                return i;
        return null;
    }

    /** The menu, opened from the header of the main screen. */
    static MenuActivity menu(String token) throws Exception {
        MainActivity main = main(token);
        // The menu button is awaited, since it may not be there as soon as MainActivity is set up.
        waitFor(() -> main.findViewById(R.id.lay_menu) != null);
        main.findViewById(R.id.lay_menu).performClick();
        return follow(main, MenuActivity.class);
    }

    static ActivityController<SettingsActivity> settings(String token) throws Exception {
        MenuActivity menu = menu(token);
        menu.findViewById(R.id.lay_set).performClick();
        return start(menu, SettingsActivity.class);
    }

    /**
     * A logged-in start as the given member with a device fix in Delhi: the launcher, then the
     * MainActivity it opens, whose matches answer brings the member's own data (metadata).
     */
    static MainActivity main(String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted and the fix simulated before login, so the app finds the fix
        // when it first asks for one.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.7041);
        fix.setLongitude(77.1025);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        loginAs(app, token);
        // Clears metadata cached by an earlier test, so the wait below ends only on this member's
        // own answer and not on a stale one.
        ModelManager.getInstance().getCacheManager().setUserMetaData(null);
        MainActivity main = follow(launch(), MainActivity.class);
        waitFor(() -> ModelManager.getInstance().getCacheManager().getUserMetaData() != null);
        return main;
    }

    static EditProfileActivityNew editProfile(String token) throws Exception {
        // Gives the screen itself, for tests that never pause and resume it.
        return editScreen(token).get();
    }

    static ActivityController<EditProfileActivityNew> editScreen(String token) throws Exception {
        MainActivity main = main(token);
        main.findViewById(R.id.lay_header).performClick();
        ActivityController<EditProfileActivityNew> edit = start(main, EditProfileActivityNew.class);
        // The dialog shown right after opening is held as the loader, so the wait tracks that
        // dialog even if another one appears later.
        Dialog loader = ShadowDialog.getLatestDialog();
        waitFor(() -> !loader.isShowing());
        return edit;
    }

    /** Leaves the screen and comes back to it, and waits for the loader of the refetch it makes. */
    static void refetch(ActivityController<?> screen) {
        screen.pause().resume();
        // The latest dialog is taken as the refetch's loader, and the wait ends once it is hidden.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits for the condition while the app's clock moves on, for what the app does after a delay. */
    static void waitLater(BooleanSupplier condition) {
        waitFor(() -> {
            // Each check first moves the main looper's clock 200 ms, so a task posted with a delay
            // runs after enough checks; a 1 s delay needs five.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The member's own profile answer on the server (response and metadata). */
    static JsonObject own(String token) {
        try {
            // The checked exception of call becomes an AssertionError, so own, profile and field
            // can be used inside lambdas given to waitFor.
            return call("GET", "profile", token, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject profile(String token) {
        return own(token).getAsJsonObject("response");
    }

    /** A field of the member's own profile on the server, or null. */
    static String field(String token, String name) {
        JsonElement value = profile(token).get(name);
        // A missing name and a JSON null both give null; a number or boolean comes back in its
        // string form.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * Puts a small image where the image picker stand-in lists them, picks it in the picker the
     * screen opened, and saves it on the crop screen that follows; returns the crop screen.
     */
    static ProfileCropActivity pickAndCrop(Activity screen) throws Exception {
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir("picker");
        folder.mkdirs();
        // Writes a 40x30 RGB PNG as a.png; the same name is written on each call, so a later pick
        // overwrites the earlier file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "a.png"));
        // The screen opens the picker as a dialog, so waiting for a shown dialog is waiting for
        // the picker.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        GridView grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        // Taps position 0 of the grid; no view is passed.
        grid.performItemClick(null, 0, 0);
        ProfileCropActivity crop = follow(screen, ProfileCropActivity.class);
        crop.findViewById(R.id.tv_save).performClick();
        // The crop screen is returned once it is finishing, so callers can read the result code it
        // set.
        waitFor(crop::isFinishing);
        return crop;
    }

    /** Uploads an image for the member as its app would, which the moderators approve as its avatar. */
    void avatar(String token) throws Exception {
        // Approval (1) comes after the upload, so the avatar approved is the uploaded image.
        upload(token, "profile/images");
        server.moderate("avatar", server.userIdByToken(token), 1);
    }

    /** Taps the row at the position in the RecyclerView of the latest dialog. */
    static void tapRow(int listId, int position) {
        // The list is looked up in the latest dialog, so the sheet must have been opened by the
        // tap just before.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // getChildAt counts laid-out views, so the row must be laid out before it can be tapped;
        // position 2 is the third row.
        waitFor(() -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
        waitFor(() -> true);
    }

    /**
     * Age option 10 shows as 27, and the third height row as 160 cm. Each change is checked on
     * screen first and then awaited on the server.
     */
    @Test
    public void editProfileFillsTheFormAndSendsEachChange() throws Exception {
        String token = member("ann", "age", "10", "about", "Tea, books and long bus rides.");
        avatar(token);
        server.moderate("profile", server.userIdByToken(token), 1);
        EditProfileActivityNew edit = editProfile(token);
        assertEquals("ann", text(edit, R.id.et_username));
        assertEquals("27", text(edit, R.id.tv_valueage));
        edit.findViewById(R.id.lay_managemoments).performClick();
        // Moments open on the member's own list, marked by the is_me extra.
        assertTrue(started(edit, MeLoveBookActivity.class).getBooleanExtra("is_me", false));

        edit.findViewById(R.id.lay_addheight).performClick();
        tapRow(R.id.lv_selectionchoice, 2);
        assertEquals("160 cm", text(edit, R.id.tv_valueheight));
        waitFor(() -> profile(token).getAsJsonObject("height").get("value").getAsString().equals("160 cm"));

        edit.findViewById(R.id.et_aboutme).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_savetitle)).setText("I like long walks by the river at dusk.");
        dialog.findViewById(R.id.lay_save).performClick();
        // A changed about text shows the review notice and is kept on the server as updated_about,
        // which the wait below checks.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_aboutreview).getVisibility());
        waitFor(() -> "I like long walks by the river at dusk.".equals(field(token, "updated_about")));

        edit.findViewById(R.id.lay_addtags).performClick();
        ViewGroup tags = ShadowDialog.getLatestDialog().findViewById(R.id.hashtags5);
        // The second tag of the hashtags5 group is Dating, and saving leaves one looking-for tag
        // on the server.
        tags.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_savetags).performClick();
        assertTrue(shows(edit.findViewById(R.id.flexbox_tags), "Dating"));
        waitFor(() -> profile(token).getAsJsonArray("looking_for_tags").size() == 1);
    }

    /**
     * Two uploads into the first slot, then a make-default and a delete; the screen is refetched
     * between steps so the slot follows the server.
     */
    @Test
    public void photoSlotsUploadMakeDefaultAndDelete() throws Exception {
        String token = member("ann");
        ActivityController<EditProfileActivityNew> screen = editScreen(token);
        EditProfileActivityNew edit = screen.get();
        edit.findViewById(R.id.lay_imageone).performClick();
        pickAndCrop(edit);
        // The first upload is not yet approved, so avatar_approved reads "0".
        assertEquals("0", profile(token).get("avatar_approved").getAsString());
        refetch(screen);
        edit.findViewById(R.id.lay_imageone).performClick();
        pickAndCrop(edit);
        // After the second upload that picture is first in user_images; it is kept to compare with
        // the avatar chosen next.
        JsonObject second = profile(token).getAsJsonArray("user_images").get(0).getAsJsonObject();

        refetch(screen);
        edit.findViewById(R.id.lay_imageone).performClick();
        PhotoViewActivity photo = follow(edit, PhotoViewActivity.class);
        photo.findViewById(R.id.tv_makedefault).performClick();
        waitFor(photo::isFinishing);
        // Make default names that picture's id in updated_avatar.
        assertEquals(second.get("id"), profile(token).getAsJsonObject("updated_avatar").get("id"));

        refetch(screen);
        edit.findViewById(R.id.lay_imageone).performClick();
        photo = follow(edit, PhotoViewActivity.class);
        photo.findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(photo::isFinishing);
        // Deleting from the first slot leaves user_images empty.
        assertEquals(0, profile(token).getAsJsonArray("user_images").size());
    }

    /** Opens the private photos screen from the edit screen, with camera and storage allowed. */
    static AddPrivatePhotosActivity privatePhotos(String token) throws Exception {
        // Camera and storage are granted before the screen opens, so its permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        EditProfileActivityNew edit = editProfile(token);
        edit.findViewById(R.id.lay_privatephotos).performClick();
        return follow(edit, AddPrivatePhotosActivity.class);
    }

    /** Adds a private photo through the picker and the crop screen, whose result refetches the grid. */
    static void addPrivate(AddPrivatePhotosActivity add) throws Exception {
        add.findViewById(R.id.tv_add).performClick();
        ProfileCropActivity crop = pickAndCrop(add);
        // Robolectric does not pass results between activities itself, so the crop screen's result
        // code is handed to this screen with the intent that started it, and no data.
        shadowOf(add).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), null);
        // The result makes the screen refetch its grid; the wait ends when that loader is hidden.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void privatePhotosAddUpToEightAndDelete() throws Exception {
        String token = member("ann");
        AddPrivatePhotosActivity add = privatePhotos(token);
        // Eight uploads reach the limit that the ninth tap checks.
        for (int i = 0; i < 8; i++)
            addPrivate(add);
        RecyclerView grid = add.findViewById(R.id.rv_privatephotos);
        assertEquals(8, grid.getAdapter().getItemCount());

        add.findViewById(R.id.tv_add).performClick();
        // A ninth tap shows a message that names the limit of 8.
        assertTrue(text(ShadowDialog.getLatestDialog(), android.R.id.message).contains("only upload 8"));

        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        PhotoViewActivity photo = follow(add, PhotoViewActivity.class);
        // Make default is hidden for a private photo.
        assertEquals(View.GONE, photo.findViewById(R.id.tv_makedefault).getVisibility());
        photo.findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(photo::isFinishing);
        // The photo screen's result is handed back as for the crop screen; the grid then drops to
        // 7, matching the server.
        shadowOf(add).receiveResult(photo.getIntent(), shadowOf(photo).getResultCode(), null);
        waitFor(() -> grid.getAdapter().getItemCount() == 7);
        assertEquals(7, profile(token).getAsJsonArray("private_photos").size());
    }

    /**
     * 21 members get access, so the list spans two pages of 20; one is revoked, and the sheet is
     * then opened again to check that paging restarts.
     */
    @Test
    public void accessListLoadsItsNextPageAndRevokes() throws Exception {
        String token = member("ann");
        AddPrivatePhotosActivity add = privatePhotos(token);
        addPrivate(add);
        int owner = server.userIdByToken(token);
        // One member more than a page (20) gets access; members have a picture, as sign-up asks for one.
        for (int i = 0; i < 21; i++) {
            String other = member("guest" + i);
            avatar(other);
            // Each guest asks for access, then the owner grants it with status 1 through that
            // guest's conversation.
            call("POST", "members/" + owner + "/private-photos/request", other, Map.of());
            call("POST", "users/messages/" + server.userIdByToken(other) + "/private-access", token, Map.of("status", "1"));
        }
        add.findViewById(R.id.lay_checkaccess).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rv_list);
        // The first page holds 20 of the 21 members.
        assertEquals(20, list.getAdapter().getItemCount());
        waitFor(() -> list.getChildCount() > 0);
        // Scrolling far past the end reaches the last row, which brings the next page with the
        // 21st member.
        list.scrollBy(0, 100_000);
        waitFor(() -> list.getAdapter().getItemCount() == 21);

        // Revokes the first row's member; the list and the server's access_members_count both fall
        // to 20.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, profile(token).get("access_members_count").getAsInt());

        // Reopened, the sheet starts again from page 1, so scrolling asks for page 2.
        sheet.findViewById(R.id.tv_close).performClick();
        add.findViewById(R.id.lay_checkaccess).performClick();
        // The closed sheet can still be the latest dialog just after the tap, so the wait needs a
        // new BottomSheetDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog() != sheet);
        assertTrue(lastRequest("requestAccess").endsWith("page=1"));
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        waitFor(() -> again.getChildCount() > 0);
        // Each member with access is listed once.
        assertEquals(20, again.getAdapter().getItemCount());
        again.scrollBy(0, 100_000);
        // The wait ends once a request after page 1 was made; the check then requires that request
        // to be page 2.
        waitFor(() -> !lastRequest("requestAccess").endsWith("page=1"));
        assertTrue(lastRequest("requestAccess").endsWith("page=2"));
    }

    /**
     * Age option 10 and height 118 show as on the edit screen, and a block from the fourth row
     * fails with a try-again notice.
     */
    @Test
    public void previewShowsMyProfileAsOthersSeeIt() throws Exception {
        EditProfileActivityNew edit = editProfile(member("ann", "age", "10", "height", "118"));
        edit.findViewById(R.id.iv_preview).performClick();
        UserProfilePreviewActivity preview = follow(edit, UserProfilePreviewActivity.class);
        waitFor(() -> preview.findViewById(R.id.rv_mem_profile).getVisibility() == View.VISIBLE);
        RecyclerView rows = preview.findViewById(R.id.rv_mem_profile);
        // Scrolls to row 1 so it is bound before its height text is searched.
        rows.scrollToPosition(1);
        waitFor(() -> shows(rows, "160 cm"));
        // The preview holds no other member to block, so the block fails and says so.
        at(rows, 3).performClick();
        ((androidx.appcompat.widget.SwitchCompat) ShadowDialog.getLatestDialog().findViewById(R.id.sw_block)).setChecked(true);
        waitFor(() -> shows(preview.getWindow().getDecorView(), "Please try again."));
        // After 1.3 s of app time the preview is still open, so the failed block does not close
        // it.
        idle(1300);
        assertTrue(!preview.isFinishing());
    }

    /**
     * A free member's card shows name and age, the premium card is visible, and each item starts
     * its screen or link.
     */
    @Test
    public void menuShowsMyCardTheFreeCardAndItsLinks() throws Exception {
        String token = member("ann", "gender", MALE, "age", "10");
        server.moderate("username", server.userIdByToken(token), 1);
        MenuActivity menu = menu(token);
        assertEquals("ann", text(menu, R.id.tv_name));
        // Age option 10 shows as 27, followed by a comma and the location.
        assertTrue(text(menu, R.id.tv_ageloca).startsWith("27, "));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.lay_premium).getVisibility());
        menu.findViewById(R.id.tv_name).performClick();
        started(menu, EditProfileActivityNew.class);
        menu.findViewById(R.id.lay_blog).performClick();
        assertEquals(Constant.WEBSITE_LINK, started(menu, WebViewActivity.class).getStringExtra("link"));
        menu.findViewById(R.id.lay_rate).performClick();
        // The rate item opens the store with a view intent, found by its action since it names no
        // component.
        Intent store = started(menu, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("market://details?id=" + Constant.PACKAGE_NAME, store.getDataString());
        menu.findViewById(R.id.lay_premium).performClick();
        started(menu, UpgradeActivity.class);
    }

    /**
     * Email, phone number, the push switch and the terms link, each change checked on the server
     * where it is stored.
     */
    @Test
    public void settingsChangeEmailPhoneAndNotifications() throws Exception {
        String token = member("ann");
        ActivityController<SettingsActivity> screen = settings(token);
        SettingsActivity settings = screen.get();
        assertEquals("Add email address", text(settings, R.id.tv_emailvalue));
        settings.findViewById(R.id.lay_email).performClick();
        UpdateEmailActivity email = follow(settings, UpdateEmailActivity.class);
        ((EditText) email.findViewById(R.id.et_uname)).setText("ann@mail");
        email.findViewById(R.id.button_update).performClick();
        // ann@mail has no dot after the at sign and is refused with this message.
        assertEquals("Invalid email address", text(email, R.id.tv_required));
        ((EditText) email.findViewById(R.id.et_uname)).setText("ann@mail.com");
        email.findViewById(R.id.button_update).performClick();
        // The email screen closes after a delay, so the app's clock is moved while waiting.
        waitLater(email::isFinishing);
        assertEquals("ann@mail.com", field(token, "email"));
        // Pausing and resuming reloads the settings, which then show the new address.
        screen.pause().resume();
        assertEquals("ann@mail.com", text(settings, R.id.tv_emailvalue));

        settings.findViewById(R.id.lay_mobile).performClick();
        ChangeMobileNumberActivity phone = follow(settings, ChangeMobileNumberActivity.class);
        ((EditText) phone.findViewById(R.id.et_mobile)).setText("5551234");
        phone.findViewById(R.id.button_sendotp).performClick();
        // Sending the code stores the number on the server, which the wait checks.
        waitFor(() -> "5551234".equals(field(token, "phone_number")));

        // Push is on for a new member; one tap turns is_push to 0 in the server's metadata.
        assertTrue(((CompoundButton) settings.findViewById(R.id.sw_push)).isChecked());
        settings.findViewById(R.id.sw_push).performClick();
        waitFor(() -> own(token).getAsJsonObject("metadata").get("is_push").getAsInt() == 0);

        settings.findViewById(R.id.lay_terms).performClick();
        assertEquals(Constant.TERMS_POLICY, started(settings, WebViewActivity.class).getStringExtra("link"));
    }

    /**
     * After logout the app opens registration and closes settings; a fresh launch then starts no
     * MainActivity, since nothing logs in again by itself.
     */
    @Test
    public void logoutGoesBackToRegistrationWithoutAutoLogin() throws Exception {
        SettingsActivity settings = settings(member("ann")).get();
        settings.findViewById(R.id.lay_logout).performClick();
        started(settings, RegistrationActivity.class);
        assertTrue(settings.isFinishing());
        Activity start = launch();
        // started drains every intent of the new launch, so null means none of them was for
        // MainActivity.
        assertNull(started(start, i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(MainActivity.class.getName())));
    }

    /**
     * Cancel keeps the account; save deletes it, sets is_logged to 0 and opens registration.
     */
    @Test
    public void deleteAccountAfterConfirmation() throws Exception {
        String token = member("ann");
        SettingsActivity settings = settings(token).get();
        settings.findViewById(R.id.lay_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lay_cancel).performClick();
        assertEquals("ann", profile(token).get("username").getAsString());

        settings.findViewById(R.id.lay_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lay_save).performClick();
        waitLater(() -> MTPreferences.readInt(settings, "is_logged") == 0);
        started(settings, RegistrationActivity.class);
        // Signing up again with the same username fails with the server's deleted user message;
        // assertThrows returns the error so its message can be checked.
        assertTrue(assertThrows(AssertionError.class, () -> member("ann")).getMessage().contains("deleted user"));
    }

    /**
     * The help dialog's negative button opens ContactSupport; without a description the error
     * shows and no mail is started.
     */
    @Test
    public void contactSupportRefusesAnEmptyTextAndMailsTheTypedOne() throws Exception {
        MenuActivity menu = menu(member("ann"));
        menu.findViewById(R.id.lay_help).performClick();
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        ContactSupport support = follow(menu, ContactSupport.class);
        ((EditText) support.findViewById(R.id.et_subject)).setText("Photos");
        support.findViewById(R.id.button_continue).performClick();
        assertEquals(View.VISIBLE, support.findViewById(R.id.tv_error_desc).getVisibility());
        // Only mail links carry data here, so none may have been started.
        assertNull(started(support, i -> i.getData() != null));

        ((EditText) support.findViewById(R.id.et_description)).setText("My photos do not load.");
        support.findViewById(R.id.button_continue).performClick();
        Intent mail = started(support, i -> i.getData() != null);
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:" + Constant.EMAILADDRESS));
        // The body is percent-encoded in the mailto link, so it is decoded before the text is
        // searched.
        assertTrue(Uri.decode(mail.getDataString()).contains("My photos do not load."));
    }

    /**
     * The own-gender sheet offers two rows, while the looking-for sheet has a third, Both, at
     * position 2.
     */
    @Test
    public void ownGenderSheetLeavesBothInTheLookingForSheet() throws Exception {
        EditProfileActivityNew edit = editProfile(member("ann"));
        edit.findViewById(R.id.lay_addgender).performClick();
        RecyclerView genders = ShadowDialog.getLatestDialog().findViewById(R.id.lv_selectionchoice);
        assertEquals(2, genders.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();
        edit.findViewById(R.id.lay_addgenderpreference).performClick();
        tapRow(R.id.lv_selectionchoice, 2);
        assertEquals("Both", text(edit, R.id.tv_lookingfor));
    }
}
