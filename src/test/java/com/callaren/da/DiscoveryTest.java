package com.callaren.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.views.SegmentedControls.SegmentedButtonGroup;
import com.callaren.da.views.activities.EditProfileActivityNew;
import com.callaren.da.views.activities.LocationPickActivity;
import com.callaren.da.views.activities.MainActivity;
import com.callaren.da.views.activities.MatchActivity;
import com.callaren.da.views.activities.MemberProfileViewActivity;
import com.callaren.da.views.activities.MessageConversationActivity;
import com.callaren.da.views.activities.RegistrationActivity;
import com.callaren.da.views.activities.SearchFiltersAct;
import com.callaren.da.views.activities.UpgradeActivity;
import com.callaren.da.views.fragments.LikedMeFragment;
import com.callaren.da.views.fragments.MatchesFragment;
import com.callaren.da.views.fragments.MyLikesFragment;
import com.callaren.da.views.fragments.SearchFragment;
import com.callaren.da.views.fragments.WinksFragment;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** Main screen and discovery: each job from a logged-in start against the stub server. */
@Config(shadows = ShadowFusedLocationProviderClient.class, instrumentedPackages = "com.google.android.gms.location")
public class DiscoveryTest extends AppTest {
    final Context app = RuntimeEnvironment.getApplication();
    String me, ann, old, cat, dan;

    /** A member whose username, about, avatar and selfie the moderators approved. */
    String approved(String name, String gender, int age) throws Exception {
        String token = member(name, "gender", gender, "age", String.valueOf(age - 17), "about", "Hello from " + name);
        upload(token, "profile/images");
        upload(token, "profile/selfie");
        server.moderate("profile", id(token), 1);
        return token;
    }

    /**
     * The user (male, 30, looking for women of 18 to 40 within 100 km) and four women: ann (25),
     * old (60, out of the age range), cat (28, liked the user first) and dan (26, blocked by the user).
     */
    void members() throws Exception {
        me = approved("me", MALE, 30);
        ann = approved("ann", FEMALE, 25);
        old = approved("old", FEMALE, 60);
        cat = approved("cat", FEMALE, 28);
        dan = approved("dan", FEMALE, 26);
        call("POST", "members/" + id(me) + "/favourite", cat, Map.of("status", 1));
        call("POST", "members/" + id(dan) + "/block", me, null);
        MTPreferences.putString(app, "gender_pref", "1");
        MTPreferences.putString(app, "min_age", "18");
        MTPreferences.putString(app, "max_age", "40");
        MTPreferences.putString(app, "dist", "100");
    }

    /** Logged in with a device fix in Delhi: the launcher auto-logs in, and MainActivity starts. */
    MainActivity start(String token) throws Exception {
        ShadowLog.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.7041);
        fix.setLongitude(77.1025);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        return main(token);
    }

    static <T extends Fragment> T tab(Fragment parent, Class<T> cls) {
        return fragment(parent.getChildFragmentManager(), cls);
    }

    @Test
    public void mainShowsHeaderBadgesTabsAndForceUpdate() throws Exception {
        members();
        call("POST", "users/messages/" + id(me), cat, Map.of("body", "hi"));
        server.setSwitch("show_beta_msg", "1");
        server.setSwitch("force_version_update", "3.2");
        MainActivity main = start(me);
        waitFor(() -> !lastRequest("requestMatches").isEmpty() && ModelManager.getInstance().getCacheManager().getUserMetaData() != null);
        idle(600);

        // The header shows the profile-completion ring below 100 %, and the beta message its switch.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_header).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_betamsg).getVisibility());
        // The server's version switch is above the app's 3.1: the update dialog can't be closed.
        Dialog update = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.buttonUpdate) != null).findFirst().orElse(null);
        assertNotNull(update);
        update.findViewById(R.id.buttonUpdate).performClick();
        assertEquals("market://details?id=" + Constant.PACKAGE_NAME, shadowOf(main).getNextStartedActivity().getDataString());

        // The push token: Firebase's getToken fails here (MISSING_INSTANCEID_SERVICE: no Play
        // services to issue it), so deviceTokenPush is never sent, and neither the notification
        // routing nor the badges that its answer runs happen.
        waitFor(() -> ShadowLog.getLogsForTag("gcmtoken").stream().anyMatch(l -> l.msg.equals("notsuccess")));
        idle(600);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(null, nav.getBadge(R.id.navigation_interest));

        // The tabs: each item shows its fragment; the interest tab's answer sets both badges from
        // metadata (cat's like; cat's unread conversation).
        nav.setSelectedItemId(R.id.navigation_interest);
        WinksFragment winks = fragment(main, WinksFragment.class);
        waitFor(() -> nav.getBadge(R.id.navigation_interest) != null);
        BadgeDrawable likes = nav.getBadge(R.id.navigation_interest), messages = nav.getBadge(R.id.navigation_messages);
        assertTrue(likes.isVisible() && messages.isVisible());
        assertEquals(1, likes.getNumber());
        assertEquals(1, messages.getNumber());
        nav.setSelectedItemId(R.id.navigation_search);
        assertFalse(fragment(main, SearchFragment.class).isHidden());
        assertTrue(winks.isHidden());
        nav.setSelectedItemId(R.id.navigation_messages);
        nav.setSelectedItemId(R.id.navigation_lbook);
        nav.setSelectedItemId(R.id.navigation_matches);
        assertFalse(fragment(main, MatchesFragment.class).isHidden());
        assertTrue(fragment(main, SearchFragment.class).isHidden());
        assertEquals(5, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void profileInReviewGetsTheApprovalDialogAfterTheCards() throws Exception {
        members();
        String newbie = member("newbie", "gender", MALE, "age", "13", "about", "New here");
        upload(newbie, "profile/images");
        MainActivity main = start(newbie);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button_refresh) != null);
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());
        assertEquals("You have submitted your profile.", text(review.getWindow().getDecorView(), R.id.tv_heading));
        review.findViewById(R.id.button_action).performClick();
        assertNotNull(started(main, EditProfileActivityNew.class));

        // Once approved, refresh closes the dialog for good.
        server.moderate("profile", id(newbie), 1);
        review.findViewById(R.id.button_refresh).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != review);
        assertFalse(review.isShowing());
    }

    @Test
    public void matchesSwipeMatchRewindNextPageAndFilters() throws Exception {
        members();
        approved("eve", FEMALE, 30);
        MainActivity main = start(me);
        fragment(main, MatchesFragment.class);
        RecyclerView stack = main.findViewById(R.id.card_stack_view);
        waitFor(() -> stack.getAdapter() != null);
        // Women of 18-40 within 100 km: not old (age), not dan (blocked), not the user.
        String first = lastRequest("requestMatches");
        for (String sent : new String[]{"looking_for=" + FEMALE, "min-age=1&", "max-age=23&", "dist=100&", "page=1&"})
            assertTrue(first, (first + "&").contains(sent));
        assertEquals(3, stack.getAdapter().getItemCount());
        assertEquals("Ann, 25", text(item(stack, 0), R.id.item_name));

        // Pass on ann, rewind brings her back, then like her.
        item(stack, 0).findViewById(R.id.lay_dislike).performClick();
        idle(1000);
        waitFor(() -> ShadowLog.getLogsForTag("requestFavUnFav").size() == 1); // the pass has landed
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_rewind).getVisibility());
        main.findViewById(R.id.lay_rewind).performClick();
        idle(1000);
        item(stack, 0).findViewById(R.id.lay_like).performClick();
        idle(1000);
        waitFor(() -> {
            try {
                return winks(ann, "likedme").size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // A like for cat, who liked the user first, is a match: the match screen opens the chat.
        item(stack, 1).findViewById(R.id.lay_like).performClick();
        idle(1000);
        Intent match = started(main, MatchActivity.class);
        assertEquals(String.valueOf(id(cat)), match.getStringExtra("member_id"));
        MatchActivity screen = Robolectric.buildActivity(MatchActivity.class, match).setup().get();
        screen.findViewById(R.id.tv_send_msg).performClick();
        assertEquals(String.valueOf(id(cat)), started(screen, MessageConversationActivity.class).getStringExtra("member_id"));

        // The rewind gave its card back to the count: the next page is asked for only once the
        // last card, eve's, is passed; it is empty.
        idle(600);
        assertTrue(lastRequest("requestMatches").contains("page=1"));
        item(stack, 2).findViewById(R.id.lay_dislike).performClick();
        idle(1600);
        waitFor(() -> lastRequest("requestMatches").contains("page=2"));
        waitFor(() -> main.findViewById(R.id.lay_noresullts).getVisibility() == View.VISIBLE);

        // The filter panel: "both" genders, saved and sent from page 1 again.
        main.findViewById(R.id.lay_filter).performClick();
        ((SegmentedButtonGroup) main.findViewById(R.id.segmentedButtonGroup)).setPosition(2);
        main.findViewById(R.id.iv_tick).performClick();
        waitFor(() -> lastRequest("requestMatches").contains("page=1"));
        assertFalse(lastRequest("requestMatches").contains("looking_for"));
        assertEquals("2", MTPreferences.readString(app, "gender_pref"));
        assertEquals("40", MTPreferences.readString(app, "max_age"));
        assertEquals("100", MTPreferences.readString(app, "dist"));
    }

    @Test
    public void searchListsFiltersPicksACityAndOpensAProfile() throws Exception {
        members();
        approved("bob", MALE, 33);
        MainActivity main = start(me);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_search);
        RecyclerView list = fragment(main, SearchFragment.class).getView().findViewById(R.id.rv_search);
        waitFor(() -> list.getAdapter() != null);
        // Everyone near but the user and the blocked dan, nearest first.
        assertEquals(4, list.getAdapter().getItemCount());

        main.findViewById(R.id.iv_filter).performClick();
        Intent filtersIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        SearchFiltersAct filters = Robolectric.buildActivity(SearchFiltersAct.class, filtersIntent).setup().get();

        // The city: pick a country in the sheet, then one of its cities.
        filters.findViewById(R.id.lay_city).performClick();
        Intent pickIntent = shadowOf(filters).getNextStartedActivityForResult().intent;
        assertEquals("city", pickIntent.getStringExtra("tag"));
        LocationPickActivity pick = Robolectric.buildActivity(LocationPickActivity.class, pickIntent).setup().get();
        RecyclerView places = pick.findViewById(R.id.rv_list);
        waitFor(() -> places.getAdapter() != null);
        // A search typed before the country's cities arrive filters them too.
        ((EditText) pick.findViewById(R.id.et_searchCities)).setText("del");
        RecyclerView.Adapter<?> typed = places.getAdapter();
        pick.findViewById(R.id.lay_select_country).performClick();
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.lv_selectionchoice);
        item(countries, 4).performClick(); // India
        waitFor(() -> places.getAdapter() != typed);
        assertEquals(1, places.getAdapter().getItemCount());
        item(places, 0).performClick();
        assertEquals(100, shadowOf(pick).getResultCode());
        Intent city = shadowOf(pick).getResultIntent();
        assertEquals("city", city.getStringExtra("type"));
        assertEquals("New Delhi", city.getStringExtra("location"));
        assertEquals(city.getStringExtra("location"), MTPreferences.readString(app, "city_name"));
        shadowOf(filters).receiveResult(pickIntent, 100, city);
        assertEquals(city.getStringExtra("location"), text(filters.getWindow().getDecorView(), R.id.tv_cityname));

        // Women only: the query comes back and the list reloads without the man.
        ((SegmentedButtonGroup) filters.findViewById(R.id.segmentedButtonGroup)).setPosition(1);
        filters.findViewById(R.id.button_filter).performClick();
        assertEquals(1, shadowOf(filters).getResultCode());
        Intent query = shadowOf(filters).getResultIntent();
        assertTrue(query.getStringExtra("query").contains("\"looking_for\":\"" + FEMALE + "\""));
        shadowOf(main).receiveResult(filtersIntent, 1, query);
        waitFor(() -> lastRequest("requestSearch").contains("looking_for"));
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        item(list, 0).performClick();
        assertEquals(String.valueOf(id(ann)), started(main, MemberProfileViewActivity.class).getStringExtra("member_id"));
    }

    @Test
    public void interestTabLocksLikesForFreeMenAndLikesOrWritesFromMyLikes() throws Exception {
        members();
        call("POST", "members/" + id(ann) + "/favourite", me, Map.of("status", 1));
        MainActivity main = start(me);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_interest);
        WinksFragment winks = fragment(main, WinksFragment.class);
        ViewPager pager = winks.getView().findViewById(R.id.vp_winks);

        // Liked me: cat's card stays blurred and locked for a free man; the banner leads to VIP.
        pager.setCurrentItem(1);
        View likedMe = tab(winks, LikedMeFragment.class).getView();
        RecyclerView liked = likedMe.findViewById(R.id.rv_winks_all);
        waitFor(() -> liked.getAdapter() != null);
        assertEquals(1, liked.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(liked, 0).findViewById(R.id.tv_namelocked).getVisibility());
        assertEquals(View.INVISIBLE, item(liked, 0).findViewById(R.id.iv_fav).getVisibility());
        likedMe.findViewById(R.id.lay_seeWho).performClick();
        assertNotNull(started(main, UpgradeActivity.class));

        // My likes: ann, open; the message button opens the chat, the card her profile, the heart unlikes.
        pager.setCurrentItem(2);
        RecyclerView mine = tab(winks, MyLikesFragment.class).getView().findViewById(R.id.rv_winks_all);
        waitFor(() -> mine.getAdapter() != null);
        View card = item(mine, 0);
        assertEquals(View.GONE, card.findViewById(R.id.tv_namelocked).getVisibility());
        card.findViewById(R.id.iv_msg).performClick();
        assertEquals(String.valueOf(id(ann)), started(main, MessageConversationActivity.class).getStringExtra("member_id"));
        card.performClick();
        assertEquals(String.valueOf(id(ann)), started(main, MemberProfileViewActivity.class).getStringExtra("member_id"));
        card.findViewById(R.id.iv_fav).performClick();
        waitFor(() -> {
            try {
                return winks(ann, "likedme").size() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void unauthenticatedMatchesAnswerLogsOut() throws Exception {
        members();
        MainActivity main = start("not-a-token");
        waitFor(() -> MTPreferences.readInt(app, "is_logged") == 0);
        assertNotNull(started(main, RegistrationActivity.class));
    }
}
