/*
 * Walks through OnBoardingActivity's pager with Robolectric: terms and language on the first page,
 * sign-in on the login page, and the connected-objects page where sport apps are added and
 * removed. A connection goes through the add-app activity and then a connect screen whose WebView
 * is driven by hand. The test fetches the page the WebView loaded, reads its redirect, passes it
 * to the WebViewClient and then opens the result screen. Most clicks go through click, which idles
 * 600 ms before and after the click so the debounce lets it through and posted work runs. Results
 * are checked on screen and in the ASO module's device lists.
 */
package com.galvimex.andmaraphon.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.SignedIn;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.api.ProjectApi;
import com.galvimex.andmaraphon.ui.challenges.ChallengesActivity;
import com.galvimex.andmaraphon.ui.onboarding.activity.OnBoardingActivity;
import com.galvimex.andmaraphon.ui.onboarding.activity.OnBoardingPagerAdapter;
import com.galvimex.andmaraphon.ui.onboarding.fragment.OnBoardingInfoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import standin.AsoModule;

/** Onboarding at first launch: terms and language, sport apps connected, listed and disconnected. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Used to read strings and to declare which services the app can bind to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, because the singleton's recorded time would otherwise carry over from
     * an earlier test in the same process.
     */
    @org.junit.Before
    public void freshProcess() {
        // a new process: no click recorded yet for the app's click debounce
        com.galvimex.andmaraphon.utils.LastClickTimeSingleton.INSTANCE.setLastClickTime(0);
    }

    @Test
    public void nextNeedsTheTermsTickedAndLanguageRebuildsThePages() {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ViewPager pager = onBoarding.findViewById(R.id.viewPager);
        ScrollView content = onBoarding.findViewById(R.id.contentScrollView);
        // Scrolling far past the end clamps to the bottom of the terms.
        content.scrollTo(0, 100_000);
        click(onBoarding.findViewById(R.id.next));
        // With the box unticked, Next stays on page 0 and shows the hint toast.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(app.getString(R.string.onboarding_tutorial_accept_conditions_hint_message), ShadowToast.getTextOfLatestToast());

        onBoarding.findViewById(R.id.acceptConditionsCheckbox).performClick();
        click(onBoarding.findViewById(R.id.next));
        assertEquals(OnBoardingPagerAdapter.LOGIN_POSITION, pager.getCurrentItem());

        click(onBoarding.findViewById(R.id.prev));
        assertEquals(0, pager.getCurrentItem());
        Fragment before = infoPage(onBoarding);
        // Choosing French rebuilds the pages, so the info fragment is looked up again afterwards.
        click(before.requireView().findViewById(R.id.frLanguageBtn));
        Fragment after = infoPage(onBoarding);
        // A different fragment instance shows the page was rebuilt, not just relabelled.
        assertNotSame(before, after);
        assertEquals("fr", onBoarding.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Conditions générales", ((TextView) after.requireView().findViewById(R.id.conditionsText)).getText().toString());
        // the rebuilt page keeps the ticked terms box, so Next goes on
        assertTrue(((CheckBox) after.requireView().findViewById(R.id.acceptConditionsCheckbox)).isChecked());
        click(onBoarding.findViewById(R.id.next));
        assertEquals(OnBoardingPagerAdapter.LOGIN_POSITION, pager.getCurrentItem());
    }

    @Test
    public void signInOnTheAuthenticationPageThenFinishGoesToChallenges() {
        standIn.passport.addAccount("ann@example.com", "secret123", "Ann", "Lee");
        String eid = standIn.passport.eidOf("ann@example.com");
        standIn.timeTo.addPerson(eid, "Ann", "Lee");
        // The person is registered on the event id that the app config names, so the sign-in finds
        // a registration.
        standIn.timeTo.register(eid, ProjectApi.INSTANCE.getConfig().getLogin().getTimetoEventId(), "1234", "10k");
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ViewPager pager = onBoarding.findViewById(R.id.viewPager);
        // The box is ticked with a direct performClick, outside click's idling.
        onBoarding.findViewById(R.id.acceptConditionsCheckbox).performClick();
        click(onBoarding.findViewById(R.id.next));
        ((TextView) onBoarding.findViewById(R.id.inputEmail)).setText("ann@example.com");
        ((TextView) onBoarding.findViewById(R.id.inputPassword)).setText("secret123");
        click(onBoarding.findViewById(R.id.connectionContainer));
        // A successful sign-in moves the pager to the connected-objects page and creates one ASO
        // runner.
        StandIn.waitUntil(() -> pager.getCurrentItem() == OnBoardingPagerAdapter.ADD_OBJECT_POSITION);
        assertEquals(1, standIn.aso.runners.size());

        click(onBoarding.findViewById(R.id.next));
        // Next on that page hands over to challenges.
        assertEquals(ChallengesActivity.class.getName(), StandIn.nextIntent(onBoarding).getComponent().getClassName());
    }

    @Test
    public void connectedSportAppIsListed() throws Exception {
        AsoModule.Runner runner = signIn();
        OnBoardingActivity onBoarding = openConnectPage();
        // null means nothing runs between the list showing and the add tap.
        Activity result = connect(onBoarding, "Strava", null);
        StandIn.waitUntil(() -> shows(result, app.getString(R.string.sport_apps_succeed_to_connect_app)));
        // The ASO module stored a device of the expected type for this runner.
        assertEquals("strava", standIn.aso.devices.get(runner.id).get(0).type);
        RecyclerView added = onBoarding.findViewById(R.id.sportAppsRecycler);
        // The added list fills asynchronously once the device is stored.
        StandIn.waitUntil(() -> row(added, "Strava") != null);
    }

    @Test
    public void garminConnectsThroughAnOAuthRequestToken() throws Exception {
        AsoModule.Runner runner = signIn();
        Activity result = connect(openConnectPage(), "Garmin", null);
        StandIn.waitUntil(() -> shows(result, app.getString(R.string.sport_apps_succeed_to_connect_app)));
        assertEquals("garmin_health", standIn.aso.devices.get(runner.id).get(0).type);
        // The sport-apps module issued exactly one OAuth request token.
        assertEquals(1, standIn.sportApps.garminTokens.size());
    }

    @Test
    public void addingAnAppAlreadyConnectedShowsTheConflictMessage() throws Exception {
        AsoModule.Runner runner = signIn();
        OnBoardingActivity onBoarding = openConnectPage();
        // meanwhile the same app was connected from another phone
        Activity result = connect(onBoarding, "Strava", () -> standIn.aso.addDevice(runner, "strava"));
        StandIn.waitUntil(() -> shows(result, app.getString(R.string.onboarding_connected_objects_cant_add_app)));
        // Still one device, so the app's add was refused rather than doubled.
        assertEquals(1, standIn.aso.devices.get(runner.id).size());
    }

    @Test
    public void disconnectAfterTheConfirmDialog() throws Exception {
        AsoModule.Runner runner = signIn();
        standIn.aso.addDevice(runner, "strava");
        OnBoardingActivity onBoarding = openConnectPage();
        RecyclerView added = onBoarding.findViewById(R.id.sportAppsRecycler);
        StandIn.waitUntil(() -> row(added, "Strava") != null);

        click(row(added, "Strava"));
        // Tapping a connected row first asks for confirmation, and the device stays until the
        // positive button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.delete_device_alert), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal is awaited both in the module and in the on-screen list.
        StandIn.waitUntil(() -> standIn.aso.devices.get(runner.id).isEmpty() && row(added, "Strava") == null);
    }

    // ---- the user's steps ----

    private AsoModule.Runner signIn() {
        // Adds the runner straight to the ASO module and signs the app in as that runner, skipping
        // the sign-in screens.
        AsoModule.Runner r = standIn.aso.addRunner("ann@example.com", "secret12", "Ann", "Lee");
        SignedIn.as(standIn.aso, r);
        return r;
    }

    private OnBoardingActivity openConnectPage() {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ((ViewPager) onBoarding.findViewById(R.id.viewPager)).setCurrentItem(OnBoardingPagerAdapter.ADD_OBJECT_POSITION);
        // Lets the page's load of connected apps run before the test reads it.
        idle();
        return onBoarding;
    }

    /** Adds an app from the add dialog, signs in on its page (no Custom Tabs browser on this phone), returns the result screen. */
    private Activity connect(OnBoardingActivity onBoarding, String name, Runnable beforeAdd) throws Exception {
        // Binding to a Custom Tabs service now fails under Robolectric, so the connect screen uses
        // a WebView, which the code below reads.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        click(onBoarding.findViewById(R.id.addObjectsButton));
        Activity addDialog = StandIn.launch(StandIn.nextIntent(onBoarding));
        RecyclerView apps = addDialog.findViewById(R.id.appsRecycler);
        StandIn.waitUntil(() -> row(apps, name) != null);
        // beforeAdd runs after the list shows but before the tap, so it changes server state the
        // app has not yet seen.
        if (beforeAdd != null) beforeAdd.run();
        click(row(apps, name).findViewById(R.id.addButton));

        Activity connectScreen = StandIn.launch(StandIn.nextIntent(addDialog));
        // The connect screen's WebView is read as the first child of its content frame.
        WebView web = (WebView) ((ViewGroup) connectScreen.findViewById(android.R.id.content)).getChildAt(0);
        // the browser opens the sign-in page, which sends it on to the redirect address
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header can be read.
        page.setInstanceFollowRedirects(false);
        String location = page.getHeaderField("Location");
        page.disconnect();
        // true means the client handled the redirect address itself instead of loading it, after
        // which it starts the result screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location));
        return StandIn.launch(StandIn.nextIntent(connectScreen));
    }

    // ---- reading the screen ----

    private static Fragment infoPage(OnBoardingActivity onBoarding) {
        // Fragments the manager keeps without a view are skipped, so only a live page is returned.
        for (Fragment f : onBoarding.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnBoardingInfoFragment && f.getView() != null) return f;
        }
        throw new AssertionError("no info page");
    }

    private static View row(RecyclerView list, String name) {
        // Only attached rows are searched, and null means no attached row carries that label.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.sportAppName);
            if (label != null && name.contentEquals(label.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        // Depth-first search of the whole view tree for a TextView whose text equals the given
        // text exactly.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void click(View view) {
        idle();
        // performClick returns false when no click listener ran, so the assert catches a view that
        // ignores the click.
        assertTrue(view.performClick());
        // Idling again runs the work the click posted.
        idle();
    }

    /**
     * Also runs any main-looper tasks due within that time.
     */
    private static void idle() {
        // past the app's click debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
