package com.pelvivio.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.pelvivio.passport.activity.WaiverActivity;
import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.event.PassportEvent;
import com.pelvivio.passport.fragments.AbsJoinFragment;
import com.pelvivio.passport.fragments.AbsSignInFragment;
import com.pelvivio.passport.fragments.ActiveJoinFragment;
import com.pelvivio.passport.fragments.ActiveSignInFragment;
import com.pelvivio.passport.server.PassportError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import standin.PassportModule;
import standin.StandInServer;

/** The sign-in SDK through its public API against the stand-in sign-in service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivePassportTest {

    private static final String EMAIL = "ada@example.com";
    private static final String PASSWORD = "runner2024";

    private StandInServer server;
    private PassportModule passportService;
    private RequestQueue queue;
    private ActivePassport passport;
    private Application app;
    private ActivePassportApi api;

    private final AtomicReference<PassportSession> session = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();

    private final ActivePassportApi.SignInListener signInListener = new ActivePassportApi.SignInListener() {
        @Override
        public void onSignedIn(PassportEvent.Type type, PassportSession s) {
            session.set(s);
        }

        @Override
        public void onSignInFailed(PassportEvent.Type type, VolleyError e) {
            error.set(e);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        passportService = PassportModule.register(server).addAccount(EMAIL, PASSWORD, "Ada", "Lovelace");
        server.start();
        app = RuntimeEnvironment.getApplication();
        // the app's manifest entry com.facebook.sdk.ApplicationId, which logout's Facebook log-out needs
        FacebookSdk.setApplicationId("1234567890");
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, null, null);
        // as MarathonApplication builds it
        queue = Volley.newRequestQueue(app, new HurlStack(null, new Tls12SocketFactory(tls.getSocketFactory())));
        passport = new ActivePassport(queue, ActivePassport.ENV.PROD, app.getString(R.string.active_passport_app_id),
                app.getString(R.string.active_passport_client_secret), app.getString(R.string.active_passport_redirect_uri),
                app.getString(R.string.active_passport_app_name));
        api = new ActivePassportApi(new Handler(Looper.getMainLooper()));
    }

    @After
    public void tearDown() {
        server.close();
        if (queue != null) queue.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    private PassportSession signIn(String email, String password, boolean reAgree) throws InterruptedException {
        session.set(null);
        error.set(null);
        api.signInWithinUserInfo(app, email, password, reAgree, signInListener);
        await(() -> session.get() != null || error.get() != null);
        return session.get();
    }

    @Test
    public void signInGivesTokensAndUserAndCachesTheSession() throws Exception {
        PassportSession s = signIn(EMAIL, PASSWORD, false);

        assertNotNull(s.getAccessToken());
        assertNotNull(s.getActiveEid());
        assertEquals("Ada", s.getMobileUser().getFirstName());
        assertEquals("Lovelace", s.getMobileUser().getLastName());
        assertEquals(EMAIL, s.getMobileUser().getEmail());
        PassportSession cached = passport.getPassportSessionFromCache(app);
        assertEquals(s.getAccessToken(), cached.getAccessToken());
        assertEquals(EMAIL, cached.getMobileUser().getEmail());
    }

    @Test
    public void wrongPasswordIsAFailureWithTheTextTheAppMatches() throws Exception {
        assertNull(signIn(EMAIL, "wrong-password1", false));

        PassportError e = (PassportError) error.get();
        assertEquals("FAILURE", e.getErrorCode());
        assertEquals("The email or password you entered is incorrect.", e.getErrorDescription(app));
    }

    @Test
    public void weakPasswordAndChangedTermsAreTheirOwnErrors() throws Exception {
        passportService.addAccount("old@example.com", "abc", "Old", "Account");
        assertNull(signIn("old@example.com", "abc", false));
        assertEquals("PSW_NOT_QUALFIED", ((PassportError) error.get()).getErrorCode());

        passportService.addWaiver("TERMS", 7, "en_US", "New terms of use");
        assertNull(signIn(EMAIL, PASSWORD, false));
        assertEquals("WAIVER_EXPIRED", ((PassportError) error.get()).getErrorCode());
        // agreeing to the new terms lets the sign-in through
        assertNotNull(signIn(EMAIL, PASSWORD, true));
    }

    @Test
    public void joinScreenCreatesTheAccountThenSignsInWithIt() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ActiveJoinFragment join = ActiveJoinFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, join, AbsJoinFragment.TAG).commitNow();
        setText(join, R.id.firstname_edtxt, "Grace");
        setText(join, R.id.lastname_editxt, "Hopper");
        setText(join, R.id.email_editxt_signup, "grace@example.com");
        setText(join, R.id.pwd_editxt_signup, "cobol1959");
        setText(join, R.id.confirm_pwd_editxt, "cobol1959");
        setText(join, R.id.dob_editxt, "12/09/1986");

        join.getView().findViewById(R.id.signup_button).performClick();
        await(() -> host.last(PassportEvent.Type.SignIn) != null);

        assertFalse(host.last(PassportEvent.Type.SignUp).hasError());
        PassportSession s = ((PassportEvent.SessionEvent) host.last(PassportEvent.Type.SignIn)).getSession();
        assertEquals("Grace", s.getMobileUser().getFirstName());
        assertTrue(passportService.hasAccount("grace@example.com"));
        // the sign-in screen was pushed under its tag and used the join credentials only once
        Fragment signIn = host.getSupportFragmentManager().findFragmentByTag(AbsSignInFragment.TAG);
        assertNull(signIn.getArguments().getString("password_value"));
    }

    /** A host activity that takes the screens' events. */
    public static class Host extends FragmentActivity implements ActivePassport.PassportEventListener {
        final List<PassportEvent> events = new ArrayList<>();

        @Override
        public void onPassportEvent(PassportEvent event) {
            events.add(event);
        }

        PassportEvent last(PassportEvent.Type type) {
            for (int i = events.size() - 1; i >= 0; i--) if (events.get(i).getType() == type) return events.get(i);
            return null;
        }
    }

    @Test
    public void joinFormRefusesMismatchedPasswordsAndTooYoungBirthDates() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActiveJoinFragment join = ActiveJoinFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, join, AbsJoinFragment.TAG).commitNow();
        setText(join, R.id.firstname_edtxt, "Tim");
        setText(join, R.id.lastname_editxt, "Young");
        setText(join, R.id.email_editxt_signup, "tim@example.com");
        setText(join, R.id.pwd_editxt_signup, "climbing22");
        setText(join, R.id.confirm_pwd_editxt, "climbing23");
        setText(join, R.id.dob_editxt, "06/01/" + (Calendar.getInstance().get(Calendar.YEAR) - 5));

        join.getView().findViewById(R.id.signup_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String message = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertTrue(message, message.contains("Password Confirm " + app.getString(R.string.dialog_pwdnotmatch_txt)));
        assertTrue(message, message.contains("Date of birth " + app.getString(R.string.signup_overage_txt)));
        assertTrue(server.log.isEmpty());
    }

    private static void setText(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    @Test
    public void forgotPasswordForAKnownAndAnUnknownEmail() throws Exception {
        AtomicReference<Boolean> sent = new AtomicReference<>();
        ActivePassportApi.ForgotPasswordListener listener = new ActivePassportApi.ForgotPasswordListener() {
            @Override
            public void onPasswordForgotten() {
                sent.set(true);
            }

            @Override
            public void onForgotPasswordFailed(VolleyError e) {
                error.set(e);
            }
        };
        api.resetPassword(EMAIL, listener);
        await(() -> sent.get() != null || error.get() != null);
        assertEquals(EMAIL, passportService.passwordResets.get(0));

        api.resetPassword("nobody@example.com", listener);
        await(() -> error.get() != null);
        assertEquals("EMAIL_ADDRESS_NOT_FOUND", ((PassportError) error.get()).getErrorCode());
        assertEquals(1, passportService.passwordResets.size());
    }

    @Test
    public void logoutClearsTheCachedSession() throws Exception {
        signIn(EMAIL, PASSWORD, false);
        assertNotNull(passport.getPassportSessionFromCache(app));

        AtomicReference<PassportEvent> event = new AtomicReference<>();
        passport.logoutFromPassport(app, event::set);
        await(() -> event.get() != null);

        assertEquals(PassportEvent.Type.Logout, event.get().getType());
        assertFalse(event.get().hasError());
        assertNull(PassportSession.getSessionFromCache(app));
    }

    @Test
    public void refreshThenRevokeTheRefreshToken() throws Exception {
        PassportSession first = signIn(EMAIL, PASSWORD, false);
        Recorder recorder = new Recorder();

        first.refreshToken(app, recorder);
        await(() -> recorder.session != null);
        assertNotEquals(first.getAccessToken(), recorder.session.getAccessToken());
        assertEquals(first.getRefreshToken(), recorder.session.getRefreshToken());
        assertFalse(recorder.session.isTokenExpired());

        recorder.session.revokeRefreshToken(app, recorder);
        await(() -> recorder.revoked);
        assertFalse(passportService.isRefreshTokenValid(first.getRefreshToken()));

        // a revoked refresh token no longer refreshes
        first.refreshToken(app, recorder);
        await(() -> recorder.error != null);
        assertEquals("invalid_grant", ((PassportError) recorder.error).getErrorCode());
    }

    /** The legacy host listener that refresh and revoke report to. */
    private static class Recorder implements ActivePassport.PassportListener {
        volatile PassportSession session;
        volatile boolean revoked;
        volatile Exception error;

        @Override public void onGotSession(PassportSession s) { session = s; }
        @Override public void onFinishRevokeRefreshToken() { revoked = true; }
        @Override public void onErrorResponse(Exception e) { error = e; }
        @Override public void reportError(PassportError e, String message) { }
        @Override public PassportError consumePassportError() { return null; }
        @Override public void onFragmentChanged(Fragment newFragment) { }
        @Override public boolean onVerifyEmail(String email) { return true; }
        @Override public void onForgotPasswordCompleted() { }
        @Override public void onFinishedLogout() { }
        @Override public String getEmail() { return null; }
    }

    private Host signInScreen() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ActiveSignInFragment signIn = ActiveSignInFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, signIn, AbsSignInFragment.TAG).commitNow();
        return host;
    }

    @Test
    public void newTermsAreAgreedOnTheWaiverPageThenTheSignInIsRetried() throws Exception {
        passportService.addWaiver("TERMS", 7, "en_US", "New terms of use");
        Host host = signInScreen();
        Fragment signIn = host.getSupportFragmentManager().findFragmentByTag(AbsSignInFragment.TAG);
        setText(signIn, R.id.email_edtxt, EMAIL);
        setText(signIn, R.id.pwd_edtxt, PASSWORD);
        signIn.getView().findViewById(R.id.signin_button).performClick();

        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent waiverIntent = shadowOf(host).peekNextStartedActivity();
        assertEquals(WaiverActivity.class.getName(), waiverIntent.getComponent().getClassName());
        WaiverActivity waiver = Robolectric.buildActivity(WaiverActivity.class, waiverIntent).setup().get();
        assertEquals(PassportModule.AUTH + "/waiver?waiverId=7&waiverLocale=en_US",
                shadowOf((android.webkit.WebView) waiver.findViewById(R.id.web_view)).getLastLoadedUrl().replaceFirst("^https?://[^/]+", ""));
        waiver.onOptionsItemSelected(new RoboMenuItem(R.id.agree));
        assertTrue(waiver.isFinishing());

        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), shadowOf(waiver).getResultCode(), null);
        await(() -> host.last(PassportEvent.Type.SignIn) != null);
        PassportSession s = ((PassportEvent.SessionEvent) host.last(PassportEvent.Type.SignIn)).getSession();
        assertEquals(EMAIL, s.getMobileUser().getEmail());
        // the terms are now agreed: a plain sign-in goes through
        assertNotNull(signIn(EMAIL, PASSWORD, false));
    }

    @Test
    public void facebookSignInWithATokenTheServiceAccepts() throws Exception {
        passportService.addFacebookToken("fb-token-ada", EMAIL);
        FacebookSdk.sdkInitialize(app);
        // what Facebook's own sign-in leaves behind when it succeeds
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-ada", FacebookSdk.getApplicationId(), "1001",
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new java.util.Date(System.currentTimeMillis() + 3600_000L), null, null));
        Host host = signInScreen();
        Fragment signIn = host.getSupportFragmentManager().findFragmentByTag(AbsSignInFragment.TAG);
        signIn.getView().findViewById(R.id.facebook_signin_txtvw).performClick();

        await(() -> host.last(PassportEvent.Type.FbSignIn) != null);
        PassportSession s = ((PassportEvent.SessionEvent) host.last(PassportEvent.Type.FbSignIn)).getSession();
        assertEquals("Ada", s.getMobileUser().getFirstName());
        assertEquals(EMAIL, passport.getPassportSessionFromCache(app).getMobileUser().getEmail());
    }
}
