/*
 * Robolectric tests of the profile screens for the signed-in runner, a friend and a private
 * stranger, checked against the data in the standIn rule's aso module. signIn runs before every
 * test: it adds the three runners, makes me and friend friends, and signs in as me. Helpers turn a
 * runner into a DBUser, open ProfileActivity for a user and relation, test for a shown text, and
 * scroll the statistics tab to its compare row. The tests check what the screens show, the intents
 * they start, the requests in the server log, and the changes written back to the aso runners.
 */
package com.galvimex.andmaraphon.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.SignedIn;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.api.ProjectApi;
import com.galvimex.andmaraphon.bo.user.AccountRelation;
import com.galvimex.andmaraphon.db.AppDatabase;
import com.galvimex.andmaraphon.db.model.DBConnectedSportApp;
import com.galvimex.andmaraphon.db.model.DBUser;
import com.galvimex.andmaraphon.services.PostImageService;
import com.galvimex.andmaraphon.ui.friends.FriendsActivity;
import com.galvimex.andmaraphon.utils.NotificationUtils;
import com.galvimex.andmaraphon.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import io.piano.analytics.Event;
import io.piano.analytics.PianoAnalytics;

import standin.AsoModule;

/** Profile screens signed in, against the stand-in ASO server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Created fresh in signIn for each test; the tests read and edit their fields.
     */
    private AsoModule.Runner me, friend, stranger;

    @Before
    public void signIn() {
        AsoModule aso = standIn.aso;
        me = aso.addRunner("me@example.org", "pw", "Mia", "Martin");
        friend = aso.addRunner("anna@example.org", "pw", "Anna", "Zola");
        stranger = aso.addRunner("sam@example.org", "pw", "Sam", "Secret");
        // The only private runner, used for the profile that shows just the private page.
        stranger.profileType = "private";
        aso.addFriends(me, friend);
        SignedIn.as(aso, me);
    }

    /**
     * True only when a whole shown string equals the text, not when it merely contains it.
     */
    static boolean shows(Activity a, String text) {
        return StandIn.texts(a.getWindow().getDecorView()).contains(text);
    }

    /**
     * Tests pass null with AccountRelation.MY to open the signed-in runner's own profile.
     */
    private Activity profile(DBUser user, AccountRelation relation) {
        Intent intent = ProfileActivity.Companion.getCallingIntent(RuntimeEnvironment.getApplication(), user, relation, false);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    private static DBUser user(AsoModule.Runner r) {
        // The sixth argument is true only when profileType is exactly "public", so the stranger's
        // DBUser carries false.
        return new DBUser(String.valueOf(r.id), r.firstname, r.lastname, "", 0, r.profileType.equals("public"), "", "", false, r.email);
    }

    @Test
    public void myProfileFromTheProfileTab() throws Exception {
        Activity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        RecyclerView menu = friends.findViewById(R.id.bottomMenu).findViewById(com.aso.semimarathon2021.R.id.recycler);
        // The loop runs over laid-out child rows but looks up adapter items by the same index, so
        // this matching holds only while the menu is not scrolled.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((com.galvimex.andmaraphon.ui.menu.BottomMenuAdapter) menu.getAdapter()).getItem(i).getMenuId() == R.id.action_profile) {
                menu.getChildAt(i).performClick();
            }
        }
        // The profile tab starts a new activity, which is built here from that intent.
        Activity a = StandIn.launch(StandIn.nextIntent(friends));
        // The name arrives after loading, so the test polls for it.
        StandIn.waitUntil(() -> shows(a, "Mia Martin"));
        List<String> texts = StandIn.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of(a.getString(R.string.profile_tabs_badges),
                a.getString(R.string.profile_tabs_statistic), a.getString(R.string.profile_tabs_prefs))));
        // Among these profiles, only the runner's own shows the disconnect button.
        assertTrue(a.findViewById(R.id.disconnect).isShown());
    }

    @Test
    public void aFriendsAndAPrivateStrangersProfile() {
        Activity a = profile(user(friend), AccountRelation.FRIEND);
        // A friend's profile titles its badges tab with profile_tabs_not_my_badges and has no
        // preferences tab.
        StandIn.waitUntil(() -> shows(a, "Anna Zola") && shows(a, a.getString(R.string.profile_tabs_not_my_badges)));
        assertFalse(a.findViewById(R.id.disconnect).isShown());
        assertFalse(shows(a, a.getString(R.string.profile_tabs_prefs)));

        Activity b = profile(user(stranger), AccountRelation.STRANGER);
        StandIn.waitUntil(() -> shows(b, "Sam Secret"));
        // A private stranger's pager holds a single page, backed by ProfilePrivateFragment.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) b.findViewById(R.id.profileViewPager)).getAdapter().getCount());
        assertTrue(((androidx.fragment.app.FragmentActivity) b).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.galvimex.andmaraphon.ui.profile.fragment.ProfilePrivateFragment));
    }

    @Test
    public void signOut() throws InterruptedException {
        // The insert runs on its own thread and is joined, so the fitbit connection is stored
        // before the profile opens.
        Thread connect = new Thread(() -> AppDatabase.Companion.getInstance().userDao().addUserApp(new DBConnectedSportApp("fitbit", 1L)));
        connect.start();
        connect.join();
        // The app's notification tag is switched on first, so the test can see sign-out switch it
        // off.
        NotificationUtils.INSTANCE.setEnabledSportAppTag("fitbit", true);
        Activity a = profile(null, AccountRelation.MY);
        a.findViewById(R.id.disconnect).performClick();
        // The intent is read right after the click; the notification change is awaited separately
        // because it lands later.
        Intent next = StandIn.nextIntent(a);
        assertFalse(ProjectApi.INSTANCE.getAccountRepository().isLoggedId());
        // the sport app's notifications end with its local connection
        StandIn.waitUntil(() -> !NotificationUtils.INSTANCE.isEnabled("tag_fitbit"));
        assertTrue(a.isFinishing());
        // The next screen is the one AppUtils names as the login screen.
        assertEquals(com.galvimex.andmaraphon.utils.AppUtils.INSTANCE.getLoginIntent(a).getComponent(), next.getComponent());
    }

    @Test
    public void uploadsAnAvatarPickedFromTheHeader() {
        Activity a = profile(null, AccountRelation.MY);
        a.findViewById(R.id.authorLogo).performClick();
        // The avatar click asks for content and waits for a result.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/1");
        // Three bytes are registered under the image URI so the content resolver can open it when
        // the result is handled.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Delivers the picked URI as the result of that request, and the activity responds by
        // starting PostImageService.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PostImageService.class.getName(), service.getComponent().getClassName());
        // The intent service is run synchronously here. Afterwards the aso runner's avatar URL
        // points to a file on the local server.
        Robolectric.buildIntentService(PostImageService.class, service).handleIntent();
        assertTrue(me.avatarUrl, me.avatarUrl.startsWith("http://localhost:8089/files/"));
    }

    @Test
    public void preferencesAreSaved() {
        // Counts the events already sent, so only those sent after this point are checked.
        int sent = PianoAnalytics.getInstance(RuntimeEnvironment.getApplication()).getSentEvents().size();
        Activity a = profile(null, AccountRelation.MY);
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.profileViewPager)).setCurrentItem(2);
        // Page index 2 is the preferences tab; its miles button shows once the fragment is
        // displayed.
        StandIn.waitUntil(() -> a.findViewById(R.id.milesBtn) != null && a.findViewById(R.id.milesBtn).isShown());
        // the tab first shown and the tab chosen are both tracked
        List<Event> events = PianoAnalytics.getInstance(a).getSentEvents();
        // The page values sent since the count must include the badges tab shown first and the
        // preferences tab chosen.
        assertTrue(events.subList(sent, events.size()).stream().map(e -> e.getData().get("page")).collect(Collectors.toList())
                .containsAll(List.of("2020::profil::mes_badges", "2020::profil::mes_preferences")));
        a.findViewById(R.id.milesBtn).performClick();
        a.findViewById(R.id.paceBtn).performClick();
        // Both choices are stored at once and read back from PreferenceUtils.
        assertEquals(com.galvimex.andmaraphon.utils.Metric.MILES, PreferenceUtils.INSTANCE.getCurrentMetric());
        assertEquals(com.galvimex.andmaraphon.utils.SpeedMeasurement.PACE, PreferenceUtils.INSTANCE.getCurrentMeasurement());
        // The statistics fragment relabels distance in miles once the metric changes.
        StandIn.waitUntil(() -> ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.galvimex.andmaraphon.ui.profile.fragment.statistics.StatisticFragment && StandIn.texts(f.getView()).contains("Distance (mi)")));
        a.findViewById(R.id.switchPrivate).performClick();
        // The privacy switch is saved to the aso runner, which is polled until it reads private.
        StandIn.waitUntil(() -> me.profileType.equals("private"));

        assertEquals("en", PreferenceUtils.INSTANCE.getCurrentLang());
        a.findViewById(R.id.frLanguageBtn).performClick();
        // Choosing French asks for a restart; confirming stores fr, starts the splash and finishes
        // the profile.
        androidx.appcompat.app.AlertDialog restart = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        restart.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent splash = StandIn.nextIntent(a);
        assertEquals("fr", PreferenceUtils.INSTANCE.getCurrentLang());
        assertEquals(com.galvimex.andmaraphon.ui.splash.SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the shared badge is drawn around its decoded image
    public void badgesAndABadgesDetail() {
        // Both challenges run from the epoch to one day later, but only tenKm is given type badge.
        AsoModule.Challenge tenKm = standIn.aso.addChallenge("Ten km", new Date(0), new Date(86_400_000L), 10);
        tenKm.type = "badge";
        tenKm.description = "Ran ten kilometres";
        AsoModule.Challenge race = standIn.aso.addChallenge("City race", new Date(0), new Date(86_400_000L), 5);
        // Me holds both challenges and the friend only tenKm. The grid then shows a single row,
        // while City race is found in another list further down.
        standIn.aso.badges.put(me.id, new java.util.HashSet<>(List.of(tenKm.id, race.id)));
        standIn.aso.badges.put(friend.id, new java.util.HashSet<>(List.of(tenKm.id)));
        Activity a = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        RecyclerView[] grid = new RecyclerView[1];
        // A one-element array lets the lambda keep the grid it found.
        StandIn.waitUntil(() -> (grid[0] = a.findViewById(R.id.autoBadgesRecycler)) != null && grid[0].getChildCount() == 1);
        assertTrue(StandIn.texts(grid[0]).contains(a.getString(R.string.profile_badge_new)));
        grid[0].getChildAt(0).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The date matches the end time, 86,400,000 ms after the epoch, which is 2 January 1970 in
        // UTC and is written as 02/01/70.
        assertTrue(StandIn.texts(detail).toString(), StandIn.texts(detail).containsAll(List.of("Ten km", "Ran ten kilometres", "Obtained on 02/01/70")));
        detail.findViewById(R.id.shareBtn).performClick();
        Intent send = StandIn.nextIntent(a);
        // The share intent may come wrapped in a chooser, in which case the inner intent is
        // unwrapped.
        if (Intent.ACTION_CHOOSER.equals(send.getAction())) send = send.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getType(), send.getType().startsWith("image/"));
        detail.findViewById(R.id.okBtn).performClick();
        // Closing the detail marks the badge as seen, so the new label goes away.
        StandIn.waitUntil(() -> !StandIn.texts(a.findViewById(R.id.autoBadgesRecycler)).contains(a.getString(R.string.profile_badge_new)));
        // Climbs from the text to the row directly under a RecyclerView, which is the view that
        // takes the click.
        View row = StandIn.find(a.getWindow().getDecorView(), "City race");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        assertEquals(String.valueOf(race.id), StandIn.nextIntent(a).getStringExtra("challenge_details_id"));

        Activity b = Robolectric.buildActivity(ProfileActivity.class, ProfileActivity.Companion.getCallingIntent(a, user(friend), AccountRelation.FRIEND, false)).setup().visible().get();
        StandIn.waitUntil(() -> (grid[0] = b.findViewById(R.id.autoBadgesRecycler)) != null && grid[0].getChildCount() == 1);
        // A friend's badges are fetched from the friends endpoint using the friend's id.
        assertTrue(standIn.server.log.toString(), standIn.server.log.contains("GET /api/runners/me/friends/" + friend.id + "/badges"));
        grid[0].getChildAt(0).performClick();
        // Sharing is hidden on another runner's badge.
        assertFalse(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.shareBtn).isShown());
    }

    @Test
    public void myStatisticsAndThePagedActivityList() {
        Date day = new Date(System.currentTimeMillis() - 86_400_000L);
        // Adds 25 runs one hour apart, ending a day ago. The asserted totals follow from these
        // numbers: 25 runs, 25 × 2 = 50.0, 25 × 0.2 = 5 shown as 5h00, and 50 / 5 = 10.0.
        for (int i = 0; i < 25; i++) standIn.aso.addRun(me, new Date(day.getTime() - i * 3_600_000L), 2, 0.2, "running");
        androidx.fragment.app.FragmentActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.profileViewPager)).setCurrentItem(1);
        View[] stats = new View[1];
        // The map step stores the fragment's view while searching; the poll also waits until the
        // total 50.0 is shown.
        StandIn.waitUntil(() -> a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.galvimex.andmaraphon.ui.profile.fragment.statistics.StatisticFragment)
                .map(f -> stats[0] = f.getView()).findFirst().isPresent() && StandIn.texts(stats[0]).contains("50.0"));
        assertTrue(StandIn.texts(stats[0]).toString(), StandIn.texts(stats[0]).containsAll(List.of("25", "10.0", "5h00")));
        RecyclerView list = stats[0].findViewById(R.id.recyclerView);
        View[] more = new View[1];
        // Scrolls 300 px per poll until the more row is laid out and visible.
        StandIn.waitUntil(() -> {
            list.scrollBy(0, 300);
            return (more[0] = list.findViewById(R.id.more)) != null && more[0].isShown();
        });
        more[0].performClick();
        Intent next = StandIn.nextIntent(a);
        Activity runs = Robolectric.buildActivity(com.galvimex.andmaraphon.ui.profile.fragment.statistics.ActivityListActivity.class, next).setup().visible().get();
        RecyclerView rows = runs.findViewById(R.id.recyclerView);
        // The list first holds 21 items. Scrolling to the end loads the rest, bringing it to 25,
        // and the log shows that page 2 was requested.
        StandIn.waitUntil(() -> rows.getAdapter().getItemCount() == 21);
        rows.scrollBy(0, 5000);
        assertTrue(rows.isShown());
        StandIn.waitUntil(() -> rows.getAdapter().getItemCount() == 25);
        assertTrue(standIn.server.log.toString(), standIn.server.log.contains("GET /api/runners/me/runs/page?page=2&sport=running"));
    }

    @Test
    public void myStatisticsCompareWithARunnersGroup() {
        androidx.fragment.app.FragmentActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        compareRow(a).performClick();
        androidx.appcompat.app.AlertDialog options = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The compare dialog offers three choices; index 1 sends the gender filter.
        assertEquals(3, options.getListView().getAdapter().getCount());
        options.getListView().performItemClick(null, 1, 1);
        Intent next = StandIn.nextIntent(a);
        assertEquals(com.galvimex.andmaraphon.ui.statistics.StatisticComparisonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gender", next.getStringExtra("extra_filter"));
    }

    /** Opens my statistics tab and scrolls down to its compare row. */
    static View compareRow(androidx.fragment.app.FragmentActivity a) {
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.profileViewPager)).setCurrentItem(1);
        // Holds the row found inside the lambda.
        View[] row = new View[1];
        StandIn.waitUntil(() -> a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.galvimex.andmaraphon.ui.profile.fragment.statistics.StatisticFragment && f.getView() != null)
                .anyMatch(f -> {
                    RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                    // Each poll scrolls another 300 px, so repeated polls reach the compare
                    // button; the button's parent is returned as the row.
                    list.scrollBy(0, 300);
                    View button = list.findViewById(R.id.compareButton);
                    return button != null && button.isShown() && (row[0] = (View) button.getParent()) != null;
                }));
        return row[0];
    }
}
