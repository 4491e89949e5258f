package com.galvimex.andmaraphon.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.api.ProjectApi;
import com.galvimex.andmaraphon.ui.challenges.ChallengesActivity;
import com.galvimex.andmaraphon.ui.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import standin.AsoModule;

/** The app's sign-in screen (LoginActivity) against the stand-in sign-in, event registration and ASO services. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public StandIn standIn = new StandIn();

    static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** A user's tap; taps closer than the app's debounce time are dropped, so the clock first moves on. */
    static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits for a dialog showing this message. */
    static void awaitDialog(Activity screen, int message) {
        String expected = screen.getString(message);
        StandIn.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
            return m != null && expected.contentEquals(m.getText());
        });
    }

    private void signIn(LoginActivity screen, String email, String password) {
        type(screen, R.id.inputEmail, email);
        type(screen, R.id.inputPassword, password);
        tap(screen, R.id.connectionContainer);
    }

    @Test
    public void knownAccountLandsOnChallengesWithTheAccountStored() throws Exception {
        standIn.passport.addAccount("ada@example.com", "runner2024", "Ada", "Lovelace");
        String eid = standIn.passport.eidOf("ada@example.com");
        standIn.timeTo.addPerson(eid, "Ada", "Lovelace");
        standIn.timeTo.register(eid, "event-2021", "1815", "semi");
        LoginActivity screen = loginScreen();

        signIn(screen, "ada@example.com", "runner2024");

        Intent next = StandIn.nextIntent(screen);
        assertEquals(ChallengesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(ProjectApi.INSTANCE.getAccountRepository().isLoggedId());
        assertEquals("ada@example.com", ProjectApi.INSTANCE.getAccountRepository().getUser().getEmail());
        assertEquals(eid, ProjectApi.INSTANCE.getAccountRepository().getTimeToActiveId());
        assertTrue(ProjectApi.INSTANCE.getAccountRepository().isRegisteredOnEvent());
        // the ASO runner was made from the event registration, and the app holds its token
        AsoModule.Runner runner = standIn.aso.runners.values().iterator().next();
        assertEquals("1815", runner.bib);
        assertEquals(eid, runner.timetoId);
        assertEquals(runner.token, ProjectApi.INSTANCE.getAccountRepository().getUserToken());
    }

    @Test
    public void wrongPasswordShowsTheWrongCredentialsDialog() {
        standIn.passport.addAccount("ada@example.com", "runner2024", "Ada", "Lovelace");
        LoginActivity screen = loginScreen();

        signIn(screen, "ada@example.com", "runner2025");

        awaitDialog(screen, R.string.login_failed_message_wrong_creds);
        assertFalse(ProjectApi.INSTANCE.getAccountRepository().isLoggedId());
        assertTrue(standIn.aso.runners.isEmpty());
    }

    @Test
    public void weakPasswordAndChangedTermsShowTheirDialogs() {
        standIn.passport.addAccount("old@example.com", "abc", "Old", "Account");
        standIn.passport.addAccount("ada@example.com", "runner2024", "Ada", "Lovelace");
        LoginActivity screen = loginScreen();

        signIn(screen, "old@example.com", "abc");
        awaitDialog(screen, R.string.login_failed_weak_password);

        standIn.passport.addWaiver("TERMS", 7, "en_US", "New terms of use");
        signIn(screen, "ada@example.com", "runner2024");
        awaitDialog(screen, R.string.login_failed_message_term_changed);
        assertFalse(ProjectApi.INSTANCE.getAccountRepository().isLoggedId());
    }

    @Test
    public void forgotPasswordOpensItsPage() throws Exception {
        LoginActivity screen = loginScreen();

        tap(screen, R.id.forgotPasswordTextView);

        Activity page = StandIn.launch(StandIn.nextIntent(screen));
        assertTrue(page instanceof WebActivity);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://localhost:8089/web/forgot-password", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void timeToSignUpPageClosesOnTheAuthorizeRedirect() throws Exception {
        LoginActivity screen = loginScreen();

        tap(screen, R.id.createTimeToAccount);

        Activity page = StandIn.launch(StandIn.nextIntent(screen));
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://www.timeto.com/signin?mode=join", shadowOf(web).getLastLoadedUrl());
        // pages of the sign-up itself stay in the web view
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://www.timeto.com/signin/step2")));
        assertFalse(page.isFinishing());
        // the sign-in service's authorize redirect ends the sign-up
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                request("https://passport.pelvivio.com/oauth2/authorize?response_type=code&client_id=timeto")));
        assertTrue(page.isFinishing());
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }
}
