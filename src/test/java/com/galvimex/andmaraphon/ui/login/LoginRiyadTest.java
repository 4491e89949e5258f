package com.galvimex.andmaraphon.ui.login;

import static com.galvimex.andmaraphon.ui.login.LoginTest.awaitDialog;
import static com.galvimex.andmaraphon.ui.login.LoginTest.loginScreen;
import static com.galvimex.andmaraphon.ui.login.LoginTest.tap;
import static com.galvimex.andmaraphon.ui.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.api.ProjectApi;
import com.galvimex.andmaraphon.ui.challenges.ChallengesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AsoModule;

/**
 * The riyad build's sign-in and registration with the ASO service (run by the Maven profile "riyad",
 * `mvn -B test -Dflavor=riyad`, which runs only the *RiyadTest classes).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRiyadTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void asoSignInChecksItsFieldsThenSignsIn() throws Exception {
        AsoModule.Runner runner = standIn.aso.addRunner("sara@example.com", "desert2024", "Sara", "Haddad");
        LoginActivity screen = loginScreen();

        type(screen, R.id.inputEmail, "sara@example.com");
        tap(screen, R.id.connectionContainer);
        awaitDialog(screen, R.string.register_failed_invalid_data);
        assertTrue(standIn.server.log.stream().noneMatch(l -> l.contains("/api/runners/login")));

        type(screen, R.id.inputPassword, "desert2023");
        tap(screen, R.id.connectionContainer);
        awaitDialog(screen, R.string.login_failed_message_wrong_creds);

        type(screen, R.id.inputPassword, "desert2024");
        tap(screen, R.id.connectionContainer);
        Intent next = StandIn.nextIntent(screen);
        assertEquals(ChallengesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(runner.token, ProjectApi.INSTANCE.getAccountRepository().getUserToken());
        assertEquals("Sara", ProjectApi.INSTANCE.getAccountRepository().getUser().getFirstName());
    }

    @Test
    public void registerChecksItsFieldsAndRefusesAnEmailInUse() throws Exception {
        standIn.aso.addRunner("sara@example.com", "desert2024", "Sara", "Haddad");
        LoginActivity screen = loginScreen();
        tap(screen, R.id.registerTextView);
        StandIn.waitUntil(() -> screen.findViewById(R.id.inputConfirmPassword) != null);

        type(screen, R.id.inputEmail, "omar@example.com");
        type(screen, R.id.inputFirstName, "Omar");
        type(screen, R.id.inputLasstName, "Farouk");
        type(screen, R.id.inputPassword, "oasis2024");
        type(screen, R.id.inputConfirmPassword, "oasis2025");
        tap(screen, R.id.connectionContainer);
        awaitDialog(screen, R.string.register_failed_invalid_data);
        assertTrue(standIn.server.log.stream().noneMatch(l -> l.contains("/api/runners/login")));

        type(screen, R.id.inputEmail, "sara@example.com");
        type(screen, R.id.inputConfirmPassword, "oasis2024");
        tap(screen, R.id.connectionContainer);
        awaitDialog(screen, R.string.register_email_in_use);
        assertFalse(ProjectApi.INSTANCE.getAccountRepository().isLoggedId());

        type(screen, R.id.inputEmail, "omar@example.com");
        tap(screen, R.id.connectionContainer);
        Intent next = StandIn.nextIntent(screen);
        assertEquals(ChallengesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("omar@example.com", ProjectApi.INSTANCE.getAccountRepository().getUser().getEmail());
        assertEquals(2, standIn.aso.runners.size());
    }
}
