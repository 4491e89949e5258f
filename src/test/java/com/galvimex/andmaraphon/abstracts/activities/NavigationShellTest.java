/*
 * Exercises the signed-in navigation shell built from ChallengesActivity. The StandIn rule gives
 * each test a fresh server, and signOut runs before each one. Tabs and drawer items are reached
 * through their RecyclerView positions or their visible labels, and each assertion checks the
 * intent that StandIn.nextIntent captures, the web page that was loaded, or a dialog. signIn adds
 * a runner on the aso module and stores an account carrying that runner's token, so the app's
 * requests are made as that runner.
 */
package com.galvimex.andmaraphon.abstracts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.api.ProjectApi;
import com.galvimex.andmaraphon.api.aso.AsoApiManager;
import com.galvimex.andmaraphon.bo.user.ASOUser;
import com.galvimex.andmaraphon.ui.challenges.ChallengesActivity;
import com.galvimex.andmaraphon.ui.login.LoginActivity;
import com.galvimex.andmaraphon.ui.profile.ProfileActivity;
import com.galvimex.andmaraphon.ui.web.WebActivity;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import standin.AsoModule;

/** The navigation shell of the signed-in screens: bottom tabs, drawer pages, share, mail, badge. */
@RunWith(RobolectricTestRunner.class)
public class NavigationShellTest {

    /**
     * As an ExternalResource, the rule starts the server with every module before each test and
     * closes it after.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private AsoModule.Runner signIn() {
        AsoModule.Runner me = standIn.aso.addRunner("ann@example.org", "pw", "Ann", "Doe");
        // The account JSON carries the runner's id and the token the aso module issued for it,
        // with is_captain set to false and profile_type set to public.
        ASOUser user = new Gson().fromJson("{\"id\":\"" + me.id + "\",\"firstname\":\"Ann\",\"lastname\":\"Doe\",\"email\":\"ann@example.org\","
                + "\"profile_type\":\"public\",\"access_token\":\"" + standIn.aso.tokenFor(me) + "\",\"is_captain\":false}", ASOUser.class);
        ProjectApi.INSTANCE.getAccountRepository().addAccount(user, null, true);
        return me;
    }

    private static RecyclerView tabs(Activity shell) {
        // The tab bar is the RecyclerView inside the fragment_menu container.
        return shell.findViewById(R.id.fragment_menu).findViewById(com.aso.semimarathon2021.R.id.recycler);
    }

    private static View tab(Activity shell, int position) {
        RecyclerView tabs = tabs(shell);
        // RecyclerView binds its holders during layout passes on the main looper, so this waits
        // until the holder at this position exists.
        StandIn.waitUntil(() -> tabs.findViewHolderForAdapterPosition(position) != null);
        return tabs.findViewHolderForAdapterPosition(position).itemView;
    }

    @org.junit.Before
    public void signOut() {
        // Blocks until the stored account is removed, so every test starts signed out.
        ProjectApi.INSTANCE.getAccountRepository().removeAccount().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait();
    }

    @Test
    public void tabsOpenTheirScreensAndSendASignedOutUserToLogin() {
        Activity shell = Robolectric.buildActivity(ChallengesActivity.class).setup().get();
        tab(shell, 2).performClick(); // Profile, signed out
        // A signed-out tap on Profile starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), StandIn.nextIntent(shell).getComponent().getClassName());

        signIn();
        // The same shell is tapped again without rebuilding it, so the signed-in check happens at
        // the moment of the tap.
        tab(shell, 2).performClick();
        assertEquals(ProfileActivity.class.getName(), StandIn.nextIntent(shell).getComponent().getClassName());
    }

    /** Opens the drawer through the More tab and taps the drawer item showing the given text. */
    private static void tapDrawerItem(Activity shell, int text) {
        // Tab 3 is More, and tapping it opens the drawer.
        tab(shell, 3).performClick();
        DrawerLayout drawer = shell.findViewById(R.id.drawer);
        // Waits until the drawer is fully open before reading its items.
        slide(drawer, true);
        RecyclerView items = shell.findViewById(R.id.drawer_menu_fragment).findViewById(R.id.recyclerView);
        String label = shell.getString(text);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            // Only items near the visible area get holders, so each position is scrolled into view
            // before it is read.
            items.scrollToPosition(i);
            int position = i;
            StandIn.waitUntil(() -> items.findViewHolderForAdapterPosition(position) != null);
            View item = items.findViewHolderForAdapterPosition(position).itemView;
            // This is a substring match on the item's texts, each followed by a bar.
            if (texts(item).contains(label)) {
                item.performClick();
                // Waits for the drawer to close, which the click is expected to trigger.
                slide(drawer, false);
                return;
            }
        }
        throw new AssertionError("no drawer item " + label);
    }

    /** Waits for the drawer to slide open or shut (the slide moves on in computeScroll, which each drawn frame calls). */
    private static void slide(DrawerLayout drawer, boolean open) {
        // The drawer only moves forward when computeScroll is called, so the condition calls it on
        // each check. The drawer opens from the END edge.
        StandIn.waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.END) == open;
        });
    }

    /**
     * Returns every TextView's text in depth-first order, each followed by a bar, and does not
     * skip hidden views. For example, a badge showing 2 contributes "2|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void aDrawerPageOpensInTheWebScreen() throws Exception {
        signIn();
        // The shell is built after signIn, so it starts in the signed-in state.
        Activity shell = Robolectric.buildActivity(ChallengesActivity.class).setup().get();
        tapDrawerItem(shell, R.string.menu_more_partners);
        Intent web = StandIn.nextIntent(shell);
        // Starts the activity that the drawer's intent names.
        Activity page = StandIn.launch(web);
        assertTrue(page instanceof WebActivity);
        WebView view = page.findViewById(R.id.webView);
        // The partners item loads the server's /web/partners page at localhost:8089.
        assertEquals("http://localhost:8089/web/partners", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void shareTheAppOffersTheStoreLink() {
        signIn();
        Activity shell = Robolectric.buildActivity(ChallengesActivity.class).setup().get();
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "org.example.messages";
        messages.activityInfo.name = "org.example.messages.Send";
        // Registers one activity that answers a text/plain ACTION_SEND, so the chooser's inner
        // intent is expected to target it.
        shadowOf(shell.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), messages);
        tapDrawerItem(shell, R.string.menu_more_share_app);
        Intent chooser = StandIn.nextIntent(shell);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.messages.Send", share.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the server's /web/share address.
        assertEquals("http://localhost:8089/web/share", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void technicalAssistanceWritesToSupportOrTellsThereIsNoMailApp() {
        AsoModule.Runner me = signIn();
        Activity shell = Robolectric.buildActivity(ChallengesActivity.class).setup().get();
        tapDrawerItem(shell, R.string.menu_more_email);
        // The mail intent is wrapped inside the chooser intent as its EXTRA_INTENT.
        Intent mail = StandIn.nextIntent(shell).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto URI, the scheme-specific part is the address.
        assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
        // The message body includes the signed-in runner's id.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(String.valueOf(me.id)));

        // With this check on, Robolectric throws ActivityNotFoundException when an intent resolves
        // to no activity, so the app's error path runs.
        shadowOf(shell.getApplication()).checkActivities(true); // no app handles the chooser
        tapDrawerItem(shell, R.string.menu_more_email);
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog's text is read from the platform's standard message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(shell.getString(R.string.menu_more_email_client_error), message.getText().toString());
    }

    /**
     * The app polls pending requests once per process, and a failed poll (a signed-out shell of an
     * earlier test) ends it; tests share one process, so this starts the poll anew as a new process would.
     */
    private static void freshPendingRequestsPoll() throws Exception {
        // Builds a new AsoApiManager and copies only its pendingInvitesReplay into the shared
        // manager. The rest of the shared manager's state stays as it is.
        Field poll = AsoApiManager.class.getDeclaredField("pendingInvitesReplay");
        poll.setAccessible(true);
        AsoApiManager fresh = new AsoApiManager(RuntimeEnvironment.getApplication(), ProjectApi.INSTANCE.getConfig().getAsoApi());
        poll.set(ProjectApi.INSTANCE.getAsoApiManager(), poll.get(fresh));
    }

    @Test
    public void pendingFriendRequestsShowOnTheMoreTabAndFriendsItem() throws Exception {
        AsoModule.Runner me = signIn();
        // Resets the poll before the shell is built, so this shell's poll is the first one in the
        // test.
        freshPendingRequestsPoll();
        standIn.aso.addFriendRequest(standIn.aso.addRunner("bob@example.org", "pw", "Bob", "Roe"), me);
        // With two requests sent to this runner, the expected badge count is 2.
        standIn.aso.addFriendRequest(standIn.aso.addRunner("cat@example.org", "pw", "Cat", "Poe"), me);
        Activity shell = Robolectric.buildActivity(ChallengesActivity.class).setup().get();
        // Waits until the More tab shows the count 2.
        StandIn.waitUntil(() -> texts(tab(shell, 3)).contains("2|"));
        // The server log confirms that the app fetched the friend requests.
        assertTrue(standIn.server.log.contains("GET /api/runners/me/friend_requests"));
        tab(shell, 3).performClick();
        RecyclerView items = shell.findViewById(R.id.drawer_menu_fragment).findViewById(R.id.recyclerView);
        StandIn.waitUntil(() -> items.findViewHolderForAdapterPosition(0) != null);
        // The drawer's first item shows the same count of 2.
        assertTrue(texts(items.findViewHolderForAdapterPosition(0).itemView).contains("2|"));
    }
}
