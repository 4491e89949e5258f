/*
 * Robolectric tests that walk the live screen, the social wall and a challenge's media the way a
 * user would, reading each started intent and building the next screen from it. Four view helpers
 * do the walking: texts collects TextView strings depth first, tap climbs from a shown text to a
 * clickable ancestor, slide steps a drawer's animation by hand, and webViewIn searches breadth
 * first for a WebView. Before building an activity, each test edits the configuration or the aso
 * and pipeline data held by the standIn rule. Steps whose timing varies are polled with
 * StandIn.waitUntil rather than asserted at once.
 */
package com.galvimex.andmaraphon.ui.postsplashlive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.SignedIn;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.ui.challenges.ChallengeDetailsActivity;
import com.galvimex.andmaraphon.ui.image.ImageActivity;
import com.galvimex.andmaraphon.ui.live.LiveActivity;
import com.galvimex.andmaraphon.ui.players.YouTubePlayerActivity;
import com.galvimex.andmaraphon.ui.social.SocialActivity;
import com.galvimex.andmaraphon.ui.splash.SplashActivity;
import com.galvimex.andmaraphon.ui.web.WebActivity;
import com.google.gson.JsonObject;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.AsoModule;

/** The live countdown and page, the social wall, and the YouTube and image screens of a challenge. */
@RunWith(RobolectricTestRunner.class)
public class LiveSocialAndPlayersTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The test application, used for system services, permissions, strings and broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pre-order recursion: a view's own text is added before its children's, so the list follows
     * layout order. It appends to the list it is given and returns that same list.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** Taps the row (the nearest ancestor that listens for clicks) that shows the text. */
    private static void tap(Activity activity, String text) {
        // Searches the whole window from the decor view; the loop below then walks up the parents
        // until one has a click listener.
        View v = StandIn.find(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Waits for the drawer to slide open or shut (the slide moves on in computeScroll, which each drawn frame calls). */
    private static void slide(DrawerLayout drawer, boolean open) {
        // Robolectric draws no frames on its own, so each poll advances the slide by calling
        // computeScroll directly until the END drawer reaches the wanted state.
        StandIn.waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.END) == open;
        });
    }

    @Test
    public void liveCountsDownToItsEndThenShowsTheLivePage() throws Exception {
        // Timestamps are in whole seconds: the countdown began an hour ago and ends 12 seconds
        // from now, so the minutes read 00 and the seconds somewhere between 12 and 01.
        long now = System.currentTimeMillis() / 1000;
        JsonObject live = standIn.init.config.getAsJsonObject("live_item");
        live.addProperty("is_shown", true);
        live.addProperty("countdown_start_timestamp", now - 3600);
        live.addProperty("countdown_end_timestamp", now + 12);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The live_item edits above are made before the splash is built from the package's
        // launcher intent.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Each screen is launched from the intent its predecessor started, following the route
        // splash, onboarding, live.
        Activity onBoarding = StandIn.launch(StandIn.nextIntent(splash));
        onBoarding.findViewById(R.id.trackingLiveButton).performClick();
        Activity screen = StandIn.launch(StandIn.nextIntent(onBoarding));
        assertEquals(LiveActivity.class, screen.getClass());

        // The countdown view appears after setup, so the test polls for it before reading its
        // text.
        StandIn.waitUntil(() -> screen.findViewById(R.id.countdownView) != null);
        assertEquals("The race starts soon", ((TextView) screen.findViewById(R.id.description)).getText().toString());
        List<String> shown = texts(screen.findViewById(R.id.countdownView), new ArrayList<>());
        // This passes when one field reads 00 and another reads a value from 01 to 12. With the
        // end 12 seconds away, those are the minutes and the remaining seconds, whichever second
        // the check runs in.
        assertTrue(shown.toString(), shown.contains("00") && shown.stream().anyMatch(t -> t.matches("0[1-9]|1[0-2]")));
        screen.findViewById(R.id.showInfoButton).performClick();
        Intent info = StandIn.nextIntent(screen);
        assertEquals(WebActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("http://localhost:8089/web/live-info", info.getStringExtra("extra_url"));

        // the live page replaces the countdown once its end has passed
        StandIn.waitUntil(() -> System.currentTimeMillis() / 1000 > now + 6);
        // The live page replaces the countdown at a time set by the clock rather than by a call,
        // so the test polls until the WebView exists and has loaded a URL.
        StandIn.waitUntil(() -> screen.findViewById(R.id.webView) != null
                && shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        assertEquals("http://localhost:8089/web/live", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void offlineTheLivePageWaitsForARetry() {
        // The current network info is kept so it can be put back for the retry.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // With no active network, the device looks offline before the activity is built.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity screen = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // The offline dialog shows after setup, so the test polls for it.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        WebView web = screen.findViewById(R.id.webView);
        // Nothing has been loaded while offline.
        assertNull(shadowOf(web).getLastLoadedUrl());

        // The network is restored before the positive button is pressed, so the retry finds a
        // connection and loads the live page.
        shadowOf(manager).setActiveNetworkInfo(connected);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://localhost:8089/web/live", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theLivePageGetsTheLocationOnceAllowedAndOffersToTurnOnGps() {
        // GPS is switched off so that, once location is allowed, the screen offers to open the
        // location settings.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity screen = Robolectric.buildActivity(LiveActivity.class).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        // The chrome client is set after setup, so the test waits for it before calling into it.
        StandIn.waitUntil(() -> shadowOf(web).getWebChromeClient() != null);
        List<Boolean> answers = new ArrayList<>();
        // Plays the page asking for geolocation; the callback records each allow answer the screen
        // gives.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://localhost:8089", (origin, allow, retain) -> answers.add(allow));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, asked.requestedPermissions);
        // No answer is given while the runtime permission request is still pending.
        assertTrue(answers.isEmpty());
        // Taking this intent off leaves the settings intent as the next one read at the end.
        StandIn.nextIntent(screen); // the system's permission screen

        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Robolectric does not deliver permission results by itself, so the grant is passed in by
        // hand. The screen then answers the pending web prompt with true, once.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of(true), answers);
        // With GPS off, the latest dialog is the offer to open location settings.
        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, StandIn.nextIntent(screen).getAction());
    }

    @Test
    public void socialWallPagesItsPostsAndAPostOpensItsLink() {
        SignedIn.as(standIn.aso, standIn.aso.addRunner("ann@example.org", "pw", "Ann", "Doe"));
        // Twelve twitter posts for sku semi2021, with timestamps that rise with i, so Post 12 is
        // the newest.
        for (int i = 1; i <= 12; i++) standIn.pipeline.addPost("semi2021", "twitter", 1_600_000_000L + i, "Runner " + i, "Post " + i);
        // visible() attaches the window, so the drawer can lay out and slide.
        Activity home = Robolectric.buildActivity(LiveActivity.class).setup().visible().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        tap(home, app.getString(R.string.tab_bar_more));
        slide(drawer, true);
        tap(home, app.getString(R.string.menu_more_social_wall));
        // the chosen item opens once the drawer has closed
        slide(drawer, false);
        Intent next = StandIn.nextIntent(home);
        assertEquals(SocialActivity.class.getName(), next.getComponent().getClassName());

        Activity social = Robolectric.buildActivity(SocialActivity.class, next).setup().visible().get();
        RecyclerView list = social.findViewById(R.id.recyclerView);
        // The first load shows ten posts.
        StandIn.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Scrolling to the last loaded row fetches the next page and brings the count to 12. The
        // log check then finds a request carrying page=1, limit=10 and filter=twitter.
        list.scrollToPosition(9);
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(standIn.server.log.stream().anyMatch(r -> r.startsWith("GET /pipeline/social/items?sku=semi2021&page=1&limit=10&filter=twitter&")));

        // the newest tweet opens in the Twitter app, or on the web when no app takes it
        list.scrollToPosition(0);
        StandIn.waitUntil(() -> StandIn.find(list, "Post 12") != null);
        StandIn.find(list, "Post 12").performClick();
        assertEquals("twitter://status?status_id=12", StandIn.nextIntent(social).getDataString());
        // From here, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the same click falls back to the web screen.
        shadowOf(app).checkActivities(true);
        StandIn.find(list, "Post 12").performClick();
        Intent web = StandIn.nextIntent(social);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web URL uses the handle the pipeline recorded for the author Runner 12.
        assertEquals("https://twitter.com/" + standIn.pipeline.authors.get("Runner 12") + "/status/12", web.getStringExtra("extra_url"));
    }

    /**
     * Signs in a new runner and adds a challenge that runs from a day ago to a day ahead with the
     * given media type and URL. It then opens the challenge details and clicks the media block,
     * and returns the details activity so the caller can read the intent that click started.
     */
    private Activity challengeWithMedia(String type, String url) {
        AsoModule.Runner me = standIn.aso.addRunner("ann@example.org", "pw", "Ann", "Doe");
        SignedIn.as(standIn.aso, me);
        long now = System.currentTimeMillis();
        AsoModule.Challenge c = standIn.aso.addChallenge("Spring 10K", new Date(now - 86_400_000L), new Date(now + 86_400_000L), 10);
        c.mediaType = type;
        c.mediaUrl = url;
        Activity details = Robolectric.buildActivity(ChallengeDetailsActivity.class,
                ChallengeDetailsActivity.Companion.getLaunchIntent(app, String.valueOf(c.id))).setup().visible().get();
        // The challenge loads after setup, so the test waits until the media block is both present
        // and shown.
        StandIn.waitUntil(() -> details.findViewById(R.id.media_include) != null && details.findViewById(R.id.media_include).isShown());
        details.findViewById(R.id.media_include).performClick();
        return details;
    }

    @Test
    public void aChallengesYouTubeVideoOpensWithItsId() throws Exception {
        Intent next = StandIn.nextIntent(challengeWithMedia("youtube", "https://www.youtube.com/watch?v=abcdefghijk"));
        assertEquals(YouTubePlayerActivity.class.getName(), next.getComponent().getClassName());
        Activity player = StandIn.launch(next);
        // the player starts once the system reports a network (a sticky broadcast on a phone)
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The test polls until some WebView in the window has an object registered under the name
        // YouTubePlayerBridge.
        StandIn.waitUntil(() -> webViewIn(player) != null
                && shadowOf(webViewIn(player)).getJavascriptInterface("YouTubePlayerBridge") != null);
        WebView web = webViewIn(player);
        // what the player page's script reports once the IFrame API is loaded
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        // The calls come in this order, API loaded and then player ready, before the player asks
        // for the video.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        StandIn.waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("loadVideo"));
        // The id is the v query value of the challenge URL, abcdefghijk, quoted inside the loaded
        // script.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("'abcdefghijk'"));
    }

    /**
     * Breadth first: the list grows while it is walked, as each group appends its children. The
     * first WebView nearest the root is returned, or null if there is none.
     */
    private static WebView webViewIn(Activity activity) {
        List<View> all = new ArrayList<>();
        all.add(activity.getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof WebView) return (WebView) all.get(i);
            if (all.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) all.get(i)).getChildCount(); j++) all.add(((ViewGroup) all.get(i)).getChildAt(j));
            }
        }
        return null;
    }

    @Test
    public void aChallengesImageOpensFullScreen() throws Exception {
        Intent next = StandIn.nextIntent(challengeWithMedia("image", "http://localhost:8089/files/spring.jpg"));
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        // The image URL travels unchanged in the EXTRA_IMAGE_URL extra.
        assertEquals("http://localhost:8089/files/spring.jpg", next.getStringExtra(ImageActivity.EXTRA_IMAGE_URL));
        Activity image = StandIn.launch(next);
        ImageView view = image.findViewById(R.id.image);
        assertTrue(view.isShown());
        // A tag stored under Glide's custom view target key shows that Glide was asked to load
        // into this view.
        assertTrue(view.getTag(R.id.glide_custom_view_target_tag) != null);
    }
}
