/*
 * Checks that AccountManagerAccountRepositoryImpl keeps the signed-in runner on the system
 * account: its fields are readable from a new repository instance, a second add is ignored, and
 * removal is seen by every instance. It also checks that the app's AccountService, when bound as
 * the authenticator, answers addAccount with an intent to the sign-in screen.
 */
package com.galvimex.andmaraphon.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvimex.andmaraphon.bo.user.ASOUser;
import com.galvimex.andmaraphon.bo.user.User;
import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerAccountRepositoryImplTest {

    /**
     * Builds an ASOUser from JSON with the given id, first name and token. The last name is always
     * Doe, the profile is public, and is_captain is true.
     */
    private static ASOUser user(String id, String firstName, String token) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"firstname\":\"" + firstName + "\",\"lastname\":\"Doe\","
                + "\"email\":\"ann@example.org\",\"profile_type\":\"public\",\"total_badge\":3,"
                + "\"access_token\":\"" + token + "\",\"is_captain\":true}", ASOUser.class);
    }

    @Test
    public void signedInRunnerIsKeptOnTheSystemAccountUntilSignOut() {
        AccountManagerAccountRepositoryImpl repository = new AccountManagerAccountRepositoryImpl(RuntimeEnvironment.getApplication());
        // With no account stored, the repository reports signed out and an empty token.
        assertFalse(repository.isLoggedId());
        assertEquals("", repository.getUserToken());

        // The second and third arguments come back as the time-to active id and the company code.
        repository.addAccount(user("12", "Ann", "tok-1"), "active-9", "ACME", true);
        // a second sign-in while an account exists changes nothing
        repository.addAccount(user("13", "Bob", "tok-2"), null, false);

        // A new instance reads its state from the system account, which shows the data is not kept
        // only in the first object.
        AccountManagerAccountRepositoryImpl reread = new AccountManagerAccountRepositoryImpl(RuntimeEnvironment.getApplication());
        assertTrue(reread.isLoggedId());
        User stored = reread.getUser();
        // The name joins the first and last names with a space.
        assertEquals("Ann Doe", stored.getName());
        assertEquals("12", reread.getUserId());
        assertEquals("tok-1", reread.getUserToken());
        assertEquals("active-9", reread.getTimeToActiveId());
        assertEquals("ACME", reread.getCompanyCode());
        assertTrue(reread.isAccountPublic());
        assertTrue(reread.isRegisteredOnEvent());

        // blockingAwait returns true only if the removal completes within 10 seconds.
        assertTrue(reread.removeAccount().subscribeOn(Schedulers.io()).blockingAwait(10, TimeUnit.SECONDS));
        // The first instance also sees the sign-out, because its state comes from the same system
        // account.
        assertFalse(repository.isLoggedId());
        assertNull(repository.getUser());
    }

    @Test
    public void addingAnAccountFromTheSystemSettingsOpensTheSignIn() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Granting this permission lets the authenticator call run under Robolectric.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCOUNT_MANAGER);
        // Binding with the authenticator action returns the binder of the service's account
        // authenticator.
        android.os.IBinder binder = org.robolectric.Robolectric.buildService(AccountService.class).create().get()
                .onBind(new android.content.Intent(android.accounts.AccountManager.ACTION_AUTHENTICATOR_INTENT));
        android.os.Bundle[] result = new android.os.Bundle[1];
        // The result is read right after this call, so the test relies on onResult having run
        // before addAccount returns.
        android.accounts.IAccountAuthenticator.Stub.asInterface(binder).addAccount(new android.accounts.IAccountAuthenticatorResponse.Stub() {
            @Override public void onResult(android.os.Bundle value) { result[0] = value; }
            @Override public void onRequestContinued() { }
            @Override public void onError(int code, String message) { }
        }, app.getString(com.galvimex.andmaraphon.R.string.app_account_type), null, null, new android.os.Bundle());
        // The returned bundle carries, under KEY_INTENT, the intent the system would start to add
        // an account.
        android.content.Intent login = result[0].getParcelable(android.accounts.AccountManager.KEY_INTENT);
        assertEquals(com.galvimex.andmaraphon.ui.login.LoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(login, 0).activityInfo.name);
    }
}
