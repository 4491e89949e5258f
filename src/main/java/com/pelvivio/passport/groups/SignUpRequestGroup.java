/*
 * Registers a new account and then logs it in automatically, in three queued steps: create the
 * user, request an auth code with the same email and password, and exchange that code for a token
 * session delivered to the caller's TokenListener. The email and password are kept in fields
 * because the login step runs later, from the create callback. Failures at every step are reported
 * through that same TokenListener, and no listener is notified while canceled is set.
 */
package com.pelvivio.passport.groups;

import android.content.Context;
import android.util.Log;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.R;
import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.network.AuthCodeRequest;
import com.pelvivio.passport.network.CreateUserRequest;
import com.pelvivio.passport.network.TokenRequest;
import com.pelvivio.passport.network.parameters.AuthCodeParametersFactory;
import com.pelvivio.passport.network.parameters.CreateUserParametersFactory;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.pelvivio.passport.network.parameters.TokenParametersFactory;
import com.pelvivio.passport.server.PassportError;
import com.android.volley.VolleyError;

/**
 * Usage:
 * <p/>
 * SignUpRequestGroup group = new SignUpRequestGroup(LoginScreen.this, tokenListener, firstName, lastName, email, password, birthday);
 */
public class SignUpRequestGroup extends PassportGroup {

    private static final String TAG = "SignUpRequestGroup";

    private TokenRequest.TokenListener tokenListener;
    private CreateUserRequest.CreateUserListener createListener = new CreateUserRequest.CreateUserListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The error is logged even when canceled, but the listener is notified only when not
            // canceled.
            Log.e(TAG, "VolleyError", error);
            if (!canceled) {
                tokenListener.onErrorResponse(error);
            }
        }

        @Override
        public void onSuccessResponse() {
            if (!canceled) {
                Log.d(TAG, "user create success! and start login automatically.");

                // 1) start login automatically to retrieve auth code first.
                PassportParameters params = AuthCodeParametersFactory.createACFactory().setUsername(email).setPassword(password).setRemember("true").build();
                ActivePassport.getQueue().add(new AuthCodeRequest(params, codeListener));
            }
        }
    };
    private AuthCodeRequest.AuthCodeListener codeListener = new AuthCodeRequest.AuthCodeListener() {
        @Override
        public void onSuccessResponse(PassportSession response) {
            if (!canceled) {
                Log.d(TAG, "response = " + response);

                // 2) obtain the access token based on auth code.
                PassportParameters params = TokenParametersFactory.createTokenFactory().setAuthCode(response.getAuthCode()).build();
                // The caller's TokenListener receives the token exchange result directly, whether
                // success or error.
                ActivePassport.getQueue().add(request = new TokenRequest(response, params, tokenListener));

            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e(TAG, "VolleyError", error);

            // Any auth code failure after account creation is reported as an invalid credential
            // PassportError, so the original VolleyError appears only in the log.
            PassportError e = new PassportError("Login", R.string.passport_error_invalid_credential);

            if (!canceled) {
                tokenListener.onErrorResponse(e);
            }
        }
    };
    private String email;
    private String password;


    public SignUpRequestGroup(Context context, TokenRequest.TokenListener tokenListener, String firstName, String lastName, String email, String password, String birthday) {
        super(context);
        this.tokenListener = tokenListener;

        // These are stored for the automatic login, which createListener reads from its success
        // callback after the account exists.
        this.email = email;
        this.password = password;

        // The same password fills both the password and the repeat field, so the two always match.
        PassportParameters params = CreateUserParametersFactory.createTokenFactory().setFirstname(firstName).setLastname(lastName).setEmail(email).setPassword(password).setPasswordrepeat(password).setDateOfBirth(birthday).build();
        request = new CreateUserRequest(params, createListener);
        ActivePassport.getQueue().add(request);
    }

}
