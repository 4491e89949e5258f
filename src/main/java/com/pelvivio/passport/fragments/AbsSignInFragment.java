/*
 * Base sign-in screen. It reads the email and password fields assigned by a subclass, validates
 * them, shows loading and calls the passport API with itself as the SignInListener. Both callbacks
 * are posted to a Handler before touching the UI. Success stores the session and publishes an
 * event. Failure is split into a silent Facebook cancel, a weak-password dialog leading to reset,
 * an expired-waiver flow, and a generic error. The waiver flow fetches configurations, shows
 * WaiverActivity for a result when there are waivers, and retries sign-in as re-agreed. The nested
 * Arguments builder packs view ids and neighbouring screens' Arguments into the fragment Bundle.
 */
package com.pelvivio.passport.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.ActivePassportApi;
import com.pelvivio.passport.R;
import com.pelvivio.passport.activity.WaiverActivity;
import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.data.Waiver;
import com.pelvivio.passport.event.PassportEvent;
import com.pelvivio.passport.groups.ConfigurationRequestGroup;
import com.pelvivio.passport.groups.FacebookLoginGroup;
import com.pelvivio.passport.server.PassportError;
import com.android.volley.VolleyError;

import java.util.ArrayList;

public abstract class AbsSignInFragment extends AbsPassportFragment implements ActivePassportApi.SignInListener {

    private static final String LOGTAG = AbsSignInFragment.class.getSimpleName();
    public static final String TAG = AbsSignInFragment.class.getSimpleName();

    protected final static int DEFAULT_PRIVACY_POLICY_ID = -1;

    protected final static String BUNDLE_EMAIL_VALUE = "email_value";
    protected final static String BUNDLE_PASSWORD_VALUE = "password_value";

    /**
     * Keys under which Arguments.get stores view ids; they are read back with getResourceId, using
     * the DEFAULT_* ids below as fallbacks.
     */
    protected final static String BUNDLE_EMAIL_EDIT_ID = "email_edit_text_res_id";
    protected final static String BUNDLE_PWD_EDIT_ID = "pwd_edit_text_res_id";
    protected final static String BUNDLE_SIGN_IN_BUTTON_ID = "sign_in_button_res_id";
    protected final static String BUNDLE_FB_SIGN_IN_BUTTON_ID = "facebook_sign_in_button_res_id";
    protected final static String BUNDLE_JOIN_BUTTON_ID = "join_button_res_id";
    protected final static String BUNDLE_FORGOT_PWD_BUTTON_ID = "forgot_pwd_button_res_id";
    protected final static String BUNDLE_PRIVACY_POLICY_ID = "privacy_policy_id";

    protected final static int DEFAULT_LAYOUT_ID = R.layout.signin_layout;
    protected final static int DEFAULT_EMAIL_ID = R.id.email_edtxt;
    protected final static int DEFAULT_PWD_ID = R.id.pwd_edtxt;
    protected final static int DEFAULT_SIGN_IN_BTN_ID = R.id.signin_button;
    protected final static int DEFAULT_FB_SIGN_IN_BTN_ID = R.id.facebook_signin_txtvw;
    protected final static int DEFAULT_JOIN_BTN_ID = R.id.join_txtview;
    protected final static int DEFAULT_FORGOT_PWD_BTN_ID = R.id.fgtpwd_txtvw;

    /**
     * Subclasses must assign both fields before a sign-in starts; otherwise
     * actionSignInWithWaiverAgree throws.
     */
    protected EditText mEmailEditText;
    protected EditText mPwdEditText;

    protected Handler mHandler;

    /**
     * Kept so that storing the session in a posted callback does not depend on the fragment still
     * being attached.
     */
    private Context mAppContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        mAppContext = getContext().getApplicationContext();
    }

    protected abstract ActiveJoinFragment createJoinFragment();

    protected abstract ActiveJoinFragment createJoinFragment(AbsJoinFragment.Arguments arguments);

    /**
     * A PROCESS_WAIVER result retries sign-in only on WAIVER_AGREE, and any other result code ends
     * the flow; all other request codes are forwarded to the Facebook login started from this
     * fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == PROCESS_WAIVER){
            if (resultCode == WAIVER_AGREE) {
                actionSignInWithWaiverAgree(true);
            }
        } else {
            if(passportApi != null) {
                passportApi.facebookActivityResult(requestCode, resultCode, data);
            }
        }
    }

    protected void actionSignIn() {
        Log.d(LOGTAG, LOGTAG + " actionSignIn");
        actionSignInWithWaiverAgree(false);
    }

    /**
     * isReAgree tells the API the user has accepted the waiver. With an invalid form, any loading
     * indicator is hidden and no request is sent. The global isNeedsUserInfo flag picks which of
     * the two sign-in calls is used.
     */
    private void actionSignInWithWaiverAgree(Boolean isReAgree) {
        Log.d(LOGTAG, LOGTAG + " actionSignInWithWaiverAgree");
        if (null == mEmailEditText || null == mPwdEditText) {
            throw new RuntimeException("Null email edit text or password edit text in your sign in layout.");
        }

        closeKeyboard();

        if (isFormValidate()) {
            String userName = mEmailEditText.getText().toString();
            String password = mPwdEditText.getText().toString();

            // The button stays disabled while the request is in flight, to block repeat submits;
            // both callbacks and cancelAllRequests enable it again.
            setActionButtonEnabled(false);
            showLoading(getString(R.string.dialog_sign_in_dialog_title));

            if (ActivePassport.isNeedsUserInfo()) {
                passportApi.signInWithinUserInfo(getContext(), userName, password, isReAgree, this);
            } else {
                passportApi.signIn(getContext(), userName, password, isReAgree, this);
            }
        } else {
            hideLoading();
        }
    }

    protected abstract void actionJoin();

    protected abstract void actionForgotPassword();

    protected abstract void actionResetPassword();

    @Override
    protected void closeKeyboard(){
        closeKeyboard(mEmailEditText);
        closeKeyboard(mPwdEditText);
    }

    @Override
    public void onSignedIn(final PassportEvent.Type type, final PassportSession passportSession) {
        Log.d(LOGTAG, LOGTAG + " onSignedIn");
        // The work is posted to the Handler created in onCreate, so the UI is touched on that
        // thread whatever thread the API calls back on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setActionButtonEnabled(true);
                hideLoading();
                // The session is stored before the event is published, so it is already saved when
                // listeners receive the success event.
                passportSession.storeSession(mAppContext);
                publishEvent(PassportEvent.SignInEvent(type, passportSession, null));
            }
        });
    }

    @Override
    public void onSignInFailed(final PassportEvent.Type type, final VolleyError volleyError) {
        Log.e(LOGTAG, LOGTAG + "onSignInFailed", volleyError);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setActionButtonEnabled(true);
                hideLoading();
                // A Facebook flow failing with a PassportError whose code is "cancel" ends here:
                // no dialog and no event.
                if (PassportEvent.Type.FbSignIn == type || PassportEvent.Type.FbSignUp == type) {
                    if (null != volleyError && volleyError instanceof PassportError &&
                            ((PassportError)volleyError).getErrorCode().equals("cancel")) {
                        // just cancel
                        return;
                    }
                }

                // When detached, no dialog is shown, but the failure event is still published.
                if(getContext() != null) {
                    if (volleyError instanceof PassportError) {
                        String errorCode = ((PassportError) volleyError).getErrorCode();
                        // Both special codes return early, so no failure event is published for
                        // them. The weak-password dialog offers reset through actionResetPassword,
                        // while WAIVER_EXPIRED refetches configurations under a loading indicator,
                        // to be handled by mFetchConfigListener.
                        if (errorCode.equals("PSW_NOT_QUALFIED")) {
                            String title = getString(R.string.passport_error_insufficient_pwd_strength_title);
                            String message = getString(R.string.passport_error_insufficient_pwd_strength_message);
                            String actionButtonText = getString(R.string.dialog_button_reset_password);

                            // to show the need update password dialog, and user may select to reset password
                            showErrorDialogWithAction(getContext(), title, message, actionButtonText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    actionResetPassword();
                                }
                            });
                            return;
                        } else if (errorCode.equals("WAIVER_EXPIRED")) {
                            showLoading(getString(R.string.dialog_sign_in_dialog_title));
                            passportApi.fetchConfigurations(getContext(), mFetchConfigListener);
                            return;
                        }
                    }
                    showErrorDialog(getContext(), getErrorMessage(volleyError));
                }
                publishEvent(PassportEvent.SignInEvent(type, null, volleyError));
            }
        });
    }

    /**
     * The keyboard is closed before the login hands control away. The login result comes back
     * through onActivityResult, and loading is shown only once mFbLoginListener reports success.
     */
    protected void actionFacebookSignIn() {
        Log.d(LOGTAG, LOGTAG + " actionFacebookSignIn");

        closeKeyboard(mEmailEditText);
        closeKeyboard(mPwdEditText);

        passportApi.facebookLogin(this, this, mFbLoginListener);
    }

    private FacebookLoginGroup.FbLoginListener mFbLoginListener = new FacebookLoginGroup.FbLoginListener() {
        @Override
        public void onFbLoginSucceed() {
            showLoading(getString(R.string.dialog_sign_in_dialog_title));
        }
    };

    /**
     * When waivers are returned, they are passed to WaiverActivity under "waiver_value" and
     * answered in onActivityResult. An empty list retries sign-in as re-agreed at once, and a
     * fetch failure shows an error without publishing a sign-in event.
     */
    private ConfigurationRequestGroup.FetchConfigurationListener mFetchConfigListener = new ConfigurationRequestGroup.FetchConfigurationListener() {

        @Override
        public void onFetchConfigSucceed(ArrayList<Waiver> waivers) {
            hideLoading();
            if (waivers.size() > 0) {
                Intent intent = new Intent(getContext(), WaiverActivity.class);
                intent.putParcelableArrayListExtra("waiver_value", waivers);
                startActivityForResult(intent, PROCESS_WAIVER);
            } else {
                AbsSignInFragment.this.actionSignInWithWaiverAgree(true);
            }
        }

        @Override
        public void onFetchConfigFailed(VolleyError volleyError) {
            hideLoading();
            if(getContext() != null){
                String errorMessage = getErrorMessage(volleyError);
                showErrorDialog(getContext(), errorMessage);
            }
        }
    };

    /**
     * Does nothing without a view, either before the view exists or after it is destroyed. The
     * button is looked up by the configured id or the default, and a missing button is ignored.
     */
    @Override
    protected void setActionButtonEnabled(boolean isEnable) {
        super.setActionButtonEnabled(isEnable);

        if (getView() == null)
            return;

        int signInButtonId = getResourceId(BUNDLE_SIGN_IN_BUTTON_ID, DEFAULT_SIGN_IN_BTN_ID);
        View signInButton = getView().findViewById(signInButtonId);
        if (signInButton != null) {
            signInButton.setEnabled(isEnable);
        }
    }

    /**
     * Chainable builder: each add* method returns this, and ids never set stay 0, which
     * getResourceId treats as "use the default".
     */
    public static class Arguments extends AbsPassportFragment.Arguments {

        private int joinButtonId;
        private int signInWithFbButtonId;
        private int emailEditTextId;
        private int passwordEditTextId;
        private int signInButtonId;
        private int forgotPwdButtonId;
        private int privacyPolicyId;

        /**
         * Arguments of neighbouring screens, serialized into the Bundle under the *_ARGUMENTS
         * keys; addSelf stores a sign-in Arguments under BUNDLE_SIGN_IN_ARGUMENTS.
         */
        private AbsJoinFragment.Arguments joinArguments;
        private AbsForgotPwdFragment.Arguments forgotPwdArguments;
        private AbsForgotPwdFragment.Arguments resetPwdArguments;
        private AbsSignInFragment.Arguments signInArguments;

        public Arguments(int layoutId){
            super(layoutId);
        }

        public Arguments addJoinButton(int joinButtonId) {
            this.joinButtonId = joinButtonId;
            return this;
        }

        public Arguments addSignInWithFbButton(int fbSignInButtonId) {
            this.signInWithFbButtonId = fbSignInButtonId;
            return this;
        }

        public Arguments addEmailEditText(int emailEditId) {
            this.emailEditTextId = emailEditId;
            return this;
        }

        public Arguments addPasswordEditText(int pwdEditId) {
            this.passwordEditTextId = pwdEditId;
            return this;
        }

        public Arguments addSignInButton(int signInBtnId) {
            this.signInButtonId = signInBtnId;
            return this;
        }

        public Arguments addForgotPwdButton(int forgotPwdBtnId) {
            this.forgotPwdButtonId = forgotPwdBtnId;
            return this;
        }

        public Arguments addPrivacyPolicy(int privacyPolicyId) {
            this.privacyPolicyId = privacyPolicyId;
            return this;
        }

        public Arguments addJoinArguments(AbsJoinFragment.Arguments joinArg) {
            joinArguments = joinArg;
            return this;
        }

        public Arguments addForgotPwdArguments(AbsForgotPwdFragment.Arguments resetArg) {
            forgotPwdArguments = resetArg;
            return this;
        }

        public Arguments addResetPwdArguments(AbsForgotPwdFragment.Arguments resetArg) {
            resetPwdArguments = resetArg;
            return this;
        }

        public Arguments addSelf(AbsSignInFragment.Arguments selfArguments) {
            signInArguments = selfArguments;
            return this;
        }

        /**
         * For example, new Arguments(-1).addSignInButton(id).get() stores the default layout, that
         * id for the sign-in button, and 0 for every other id, so those fall back to their
         * defaults. Nested Arguments that were never added are stored as null.
         */
        @Override
        public Bundle get(){
            Bundle bundle = new Bundle();
            if(INVALID_ID == layoutId) {
                bundle.putInt(BUNDLE_LAYOUT_ID, DEFAULT_LAYOUT_ID);
            } else {
                bundle.putInt(BUNDLE_LAYOUT_ID, layoutId);
            }
            bundle.putInt(BUNDLE_EMAIL_EDIT_ID, emailEditTextId);
            bundle.putInt(BUNDLE_PWD_EDIT_ID, passwordEditTextId);
            bundle.putInt(BUNDLE_SIGN_IN_BUTTON_ID, signInButtonId);
            bundle.putInt(BUNDLE_FB_SIGN_IN_BUTTON_ID, signInWithFbButtonId);
            bundle.putInt(BUNDLE_JOIN_BUTTON_ID, joinButtonId);
            bundle.putInt(BUNDLE_FORGOT_PWD_BUTTON_ID, forgotPwdButtonId);
            bundle.putInt(BUNDLE_PRIVACY_POLICY_ID, privacyPolicyId);

            bundle.putSerializable(BUNDLE_FORGOT_PWD_ARGUMENTS, forgotPwdArguments);
            bundle.putSerializable(BUNDLE_JOIN_ARGUMENTS, joinArguments);
            bundle.putSerializable(BUNDLE_SIGN_IN_ARGUMENTS, signInArguments);
            bundle.putSerializable(BUNDLE_RESET_PWD_ARGUMENTS, resetPwdArguments);
            return bundle;
        }
    }
}
