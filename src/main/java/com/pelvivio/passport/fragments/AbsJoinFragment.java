/*
 * Runs the sign-up screen: it reads the name, email, password and birthday fields, validates them,
 * and sends a join request through passportApi, either directly or after a waiver check. The
 * waiver check first fetches configurations. A non-empty waiver list opens WaiverActivity, and its
 * agree result re-enters actionJoinNow with waiverAccepted set, which then calls join. A
 * successful sign-up publishes a SignUpEvent and hands the email and password to the subclass's
 * actionAutoSignIn, while sign-in success stores the session and publishes a SignInEvent. Every
 * failure goes through processError, and the nested Arguments builder packs the layout and view
 * ids into the fragment's Bundle.
 */
package com.pelvivio.passport.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The fragment passes itself as the listener to passportApi for both sign-up and sign-in results.
 * Subclasses must bind the six EditText fields and supply the two sign-in actions and the sign-in
 * fragment factories.
 */
public abstract class AbsJoinFragment extends AbsPassportFragment implements ActivePassportApi.SignUpListener, ActivePassportApi.SignInListener {

    private static final String LOGTAG = "AbsJoinFragment";
    public static final String TAG = "AbsJoinFragment";

    protected static final int SIGN_UP_AGE_LIMIT = 13;
    // bundle keys
    protected static final String BUNDLE_SIGN_IN_BUTTON_ID = "sign_in_button_id";
    protected static final String BUNDLE_JOIN_WITH_FB_BUTTON_ID = "join_with_facebook_button_id";
    protected static final String BUNDLE_JOIN_FIRST_NAME_EDITTEXT_ID = "first_name_edittext_id";
    protected static final String BUNDLE_JOIN_LAST_NAME_EDITTEXT_ID = "last_name_edittext_id";
    protected static final String BUNDLE_JOIN_EMAIL_EDITTEXT_ID = "email_address_edittext_id";
    protected static final String BUNDLE_JOIN_PASSWORD_EDITTEXT_ID = "password_edittext_id";
    protected static final String BUNDLE_JOIN_CONFIRM_PASSWORD_EDITTEXT_ID = "confirm_password_edittext_id";
    protected static final String BUNDLE_JOIN_BIRTHDAY_EDITTEXT_ID = "birthday_edittext_id";
    /**
     * This key is also read back in setActionButtonEnabled through getResourceId, together with
     * DEFAULT_JOIN_BUTTON_ID.
     */
    protected static final String BUNDLE_JOIN_BUTTON_ID = "join_button_id";
    protected static final String BUNDLE_TERMS_OF_USE_BUTTON_ID = "terms_of_use_button_id";
    protected static final String BUNDLE_PRIVACY_POLICY_BUTTON_ID = "privacy_policy_button_id";
    // default values
    protected static final int DEFAULT_LAYOUT_ID = R.layout.signup_layout;
    /**
     * Default ids that pair with the keys above. Arguments.get writes DEFAULT_LAYOUT_ID when
     * layoutId is -1, and setActionButtonEnabled passes DEFAULT_JOIN_BUTTON_ID as the second
     * argument to getResourceId.
     */
    protected static final int DEFAULT_SIGN_IN_BUTTON_ID = R.id.signin_txtview_signup;
    protected static final int DEFAULT_JOIN_WITH_FB_BUTTON_ID = R.id.facebook_signup_txtvw;
    protected static final int DEFAULT_JOIN_FIRST_NAME_ID = R.id.firstname_edtxt;
    protected static final int DEFAULT_JOIN_LAST_NAME_ID = R.id.lastname_editxt;
    protected static final int DEFAULT_JOIN_EMAIL_ID = R.id.email_editxt_signup;
    protected static final int DEFAULT_JOIN_PASSWORD_ID = R.id.pwd_editxt_signup;
    protected static final int DEFAULT_JOIN_CONFIRM_PASSWORD_ID = R.id.confirm_pwd_editxt;
    protected static final int DEFAULT_JOIN_BIRTHDAY_ID = R.id.dob_editxt;
    protected static final int DEFAULT_JOIN_BUTTON_ID = R.id.signup_button;
    protected static final int DEFAULT_TERMS_OF_USE_BUTTON_ID = R.id.termsofuse_txtvw;
    protected static final int DEFAULT_PRIVACY_POLICY_BUTTON_ID = R.id.privacy_txtvw;
    // UI components
    protected EditText mFirstNameEditText;
    /**
     * Subclasses must assign all six fields before use: actionJoinNow throws when any is null, and
     * the date picker methods dereference mDobEditText directly.
     */
    protected EditText mLastNameEditText;
    protected EditText mEmailEditText;
    protected EditText mPwdEditText;
    protected EditText mPwdConfirmEditText;
    protected EditText mDobEditText;

    /**
     * Passed to facebookLogin. On Facebook success it only shows the join loading text, and hiding
     * it is left to onSignedIn or processError, which both call hideLoading.
     */
    private FacebookLoginGroup.FbLoginListener mFbLoginListener = new FacebookLoginGroup.FbLoginListener() {
        @Override
        public void onFbLoginSucceed() {
            showLoading(getString(R.string.text_join_upper));
        }
    };
    /**
     * Becomes true only after the waiver screen returns WAIVER_AGREE or the fetched waiver list is
     * empty. It is reset when the email changes and after a successful sign-up, so each new email
     * goes through the waiver check again.
     */
    private Boolean waiverAccepted = false;
    /**
     * Email of the last validated join attempt, compared in actionJoinNow. Example: a user accepts
     * the waivers, the join fails, and the user edits the email text; the next attempt resets
     * waiverAccepted and fetches configurations again.
     */
    private String lastSignUpEmail = null;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PROCESS_WAIVER is the request code used when the waiver screen is started from
        // mFetchConfigListener; any other request code is passed on to the Facebook login
        // handling.
        if (requestCode == PROCESS_WAIVER) {
            // Any result other than WAIVER_AGREE, including a back press, only re-enables the join
            // button so the user can try again.
            if (resultCode == WAIVER_AGREE) {
                // The flag is set before re-entering actionJoinNow, so the second pass
                // re-validates the fields, skips the fetch and calls passportApi.join.
                waiverAccepted = true;
                actionJoinNow();
            } else {
                setActionButtonEnabled(true);
            }
        } else {
            // When passportApi is null, the Facebook result is dropped without error.
            if (passportApi != null) {
                passportApi.facebookActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Validate the parameters and then start the sign up process.
     */
    protected void actionJoinNow() {
        Log.d(LOGTAG, LOGTAG + " actionJoinNow");
        // A join layout missing any of the six views fails here with a clear message rather than
        // with a NullPointerException further down.
        if (mFirstNameEditText == null
                || mLastNameEditText == null
                || mEmailEditText == null
                || mPwdEditText == null
                || mPwdConfirmEditText == null
                || mDobEditText == null) {
            throw new RuntimeException("Null EditText when sign up in your join layout.");
        }
        // close the keyboard
        closeKeyboard();
        // When validation fails nothing else happens: no loading is shown and the button stays
        // enabled.
        if (isFormValidate()) {
            // The button stays disabled until onSignedUp, onSignUpFailed, onFetchConfigFailed or a
            // waiver result other than WAIVER_AGREE re-enables it.
            setActionButtonEnabled(false);
            showLoading(getString(R.string.text_join_upper));

            String firstName = mFirstNameEditText.getText().toString();
            String lastName = mLastNameEditText.getText().toString();
            String email = mEmailEditText.getText().toString();
            String password = mPwdEditText.getText().toString();
            // The birthday is sent as the text the date picker wrote, e.g. 3/7/2001. The
            // confirm-password text is not sent; only the password field's value goes to join.
            String dob = mDobEditText.getText().toString();

            // A first attempt, or any change to the email text, discards an earlier waiver
            // acceptance.
            if (lastSignUpEmail == null || !lastSignUpEmail.equals(email)) {
                lastSignUpEmail = email;
                waiverAccepted = false;
            }

            // Without acceptance the join is deferred. mFetchConfigListener either opens the
            // waiver screen or, for an empty list, sets the flag and calls actionJoinNow again,
            // which then reaches this join call.
            if (waiverAccepted) {
                passportApi.join(firstName, lastName, email, password, dob, this);
            } else {
                passportApi.fetchConfigurations(getContext(), mFetchConfigListener);
            }
        }
    }

    /**
     * Called when sign up success
     */
    @Override
    public void onSignedUp(PassportSession session) {
        Log.d(LOGTAG, LOGTAG + " onSignedUp");
        // The order is: re-enable the button, hide loading, publish the sign-up event, then auto
        // sign-in. The sign-in reads the email and password back from the fields, so those must
        // still hold the submitted values.
        setActionButtonEnabled(true);
        hideLoading();

        // dispatch sign up success event
        publishEvent(PassportEvent.SignUpEvent(session, null));

        // start the sign in request
        actionAutoSignIn(mEmailEditText.getText().toString(), mPwdEditText.getText().toString());
        // Cleared after success so that a later join from this fragment repeats the waiver check,
        // even with the same email.
        waiverAccepted = false;
    }

    /**
     * Call when sign up failed
     */
    @Override
    public void onSignUpFailed(VolleyError error) {
        // processError hides loading, shows an error dialog when a Context is available, and
        // publishes the SignUpEvent that carries the error.
        Log.e(LOGTAG, "SignUpFailedException", error);
        setActionButtonEnabled(true);
        processError(error, PassportEvent.SignUpEvent(null, error));
    }

    /**
     * Calls when sign in success
     *
     * @param from type of this sign in request
     * @param session data of sign in
     */
    @Override
    public void onSignedIn(PassportEvent.Type from, PassportSession session) {
        Log.d(LOGTAG, LOGTAG + " onSignedUp/onSignedIn");
        // dispatch sign in success event
        hideLoading();
        // The session is stored before the SignInEvent is published. The session argument must be
        // non-null here.
        session.storeSession(getContext());
        publishEvent(PassportEvent.SignInEvent(from, session, null));
    }

    /**
     * Calls when sign in failed
     */
    @Override
    public void onSignInFailed(PassportEvent.Type from, VolleyError error) {
        Log.e(LOGTAG, "FacebookJoinFailedException", error);
        // The request type in from is carried into the published SignInEvent; this path does not
        // touch the action button.
        processError(error, PassportEvent.SignInEvent(from, null, error));
    }

    /**
     * Handle the sign up, sign in failure event
     */
    private void processError(VolleyError error, PassportEvent event) {
        // Loading is hidden first, so it is cleared even on the silent cancel path below.
        hideLoading();

        // A Facebook sign-in or sign-up whose error is a PassportError with code "cancel" returns
        // early, with no dialog and no published event. Any other error, or any non-Facebook type,
        // falls through.
        if (PassportEvent.Type.FbSignIn == event.getType()
                || PassportEvent.Type.FbSignUp == event.getType()) {
            if (event.getError() != null) {
                if (event.getError() instanceof PassportError) {
                    PassportError pe = (PassportError) event.getError();
                    if (pe.getErrorCode().equals("cancel")) {
                        // show nothing when the error type/code is cancel
                        return;
                    }
                }
            }
        }
        // The dialog needs a Context, so it is skipped when the fragment is detached, but the
        // event below is still published.
        if (getContext() != null) {
            String errorMessage = getErrorMessage(error);
            showErrorDialog(getContext(), errorMessage);
        }
        publishEvent(event);
    }

    /**
     * Starts join with Facebook request
     */
    protected void actionJoinWithFacebook() {
        // close the keyboard
        closeKeyboard();
        // The fragment itself is given for the first two parameters, and mFbLoginListener shows
        // the loading text once the Facebook step succeeds.
        passportApi.facebookLogin(this, this, mFbLoginListener);
    }

    /**
     * Action to sign in with username and password
     */
    protected abstract void actionSignIn();

    /**
     * Action to start a sign in request
     */
    protected abstract void actionAutoSignIn(String email, String password);

    /**
     * Must run after mDobEditText is assigned. TYPE_NULL keeps typed input out of the field, so
     * its text comes only from the picker. Both a click and gaining focus open the picker, because
     * the first tap on an unfocused EditText only moves focus.
     */
    protected void initDatePickerDialog() {
        mDobEditText.setInputType(InputType.TYPE_NULL); //to turn off the soft keyboard
        mDobEditText.setOnClickListener(new View.OnClickListener() {
            private boolean opened = false;

            @Override
            public void onClick(View v) {
                if (!opened) {
                    showDatePickerDialog();
                }
            }
        });
        mDobEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showDatePickerDialog();
                }
            }
        });
    }

    /**
     * The picker opens on the date already in the field, or on today when the field is empty or
     * does not parse.
     */
    private void showDatePickerDialog() {
        closeKeyboard();
        Calendar selectedDate = getCalendarOfSelectedDob();
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    // called when the user sets a date
                    @Override
                    public void onDateSet(DatePicker view, int selectedyear, int selectedmonth, int selectedday) {
                        String year1 = String.valueOf(selectedyear);
                        // DatePicker months are zero-based: choosing March gives selectedmonth 2,
                        // which is written as 3. Parts are not zero-padded, e.g. 3/7/2001, which
                        // the MM/dd/yyyy parser in getCalendarOfSelectedDob still reads.
                        int month = selectedmonth + 1;
                        String month1 = String.valueOf(month);
                        String day1 = String.valueOf(selectedday);
                        mDobEditText.setText(month1 + "/" + day1 + "/" + year1);
                    }
                },
                selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    protected void setActionButtonEnabled(boolean enabled) {
        super.setActionButtonEnabled(enabled);
        // getView is null before the view exists or after it is destroyed, for example when a
        // request callback arrives late; then only the super call takes effect.
        if (getView() == null) {
            return;
        }

        int id = getResourceId(BUNDLE_JOIN_BUTTON_ID, DEFAULT_JOIN_BUTTON_ID);
        View signUpButton = getView().findViewById(id);
        if (signUpButton != null) {
            signUpButton.setEnabled(enabled);
        }
    }

    /**
     * Returns null for an empty field or unparseable text. Locale.US fixes how digits and
     * separators are read. SimpleDateFormat is lenient by default, so 13/01/2001 rolls over to
     * January 2002 instead of failing.
     */
    protected Calendar getCalendarOfSelectedDob() {
        String selectedDob = mDobEditText.getText().toString();
        Date date = null;
        if (!TextUtils.isEmpty(selectedDob)) {
            SimpleDateFormat dobFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            try {
                date = dobFormat.parse(selectedDob);
            } catch (ParseException e) {
                Log.e(LOGTAG, "ParseException", e);
            }
        }

        Calendar calendar = null;
        if (date != null) {
            calendar = new GregorianCalendar(Locale.US);
            calendar.setTime(date);
        }

        return calendar;
    }

    @Override
    protected void closeKeyboard() {
        // Each of the six fields is passed to the single-view overload, so the keyboard closes
        // whichever field holds focus.
        closeKeyboard(mFirstNameEditText);
        closeKeyboard(mLastNameEditText);
        closeKeyboard(mEmailEditText);
        closeKeyboard(mPwdEditText);
        closeKeyboard(mPwdConfirmEditText);
        closeKeyboard(mDobEditText);
    }

    /**
     * Builder for the fragment's Bundle. Each add method stores one id and returns this for
     * chaining, and get writes the ids under the BUNDLE_* keys; any id never added stays 0.
     */
    public static class Arguments extends AbsPassportFragment.Arguments {
        private int signInButtonId;
        private int joinWithFbButtonId;
        private int firstNameEditTextId;
        private int lastNameEditTextId;
        private int emailEditTextId;
        private int passwordEditTextId;
        private int confirmPasswordEditTextId;
        private int dobEditTextId;
        private int joinButtonId;
        private int termsOfUseButtonId;
        private int privacyPolicyButtonId;

        /**
         * Arguments for the neighbouring screens, carried in the same Bundle. addSelf stores a
         * join Arguments under the sign-up key, so the screens can be rebuilt from one Bundle.
         */
        private AbsSignInFragment.Arguments signInArguments;
        private AbsForgotPwdFragment.Arguments forgotPwdArguments;
        private AbsForgotPwdFragment.Arguments resetPwdArguments;
        private AbsJoinFragment.Arguments joinArguments;


        public Arguments(int layoutId) {
            super(layoutId);
        }

        public Arguments addSignInButton(int buttonId) {
            signInButtonId = buttonId;
            return this;
        }

        public Arguments addJoinButton(int buttonId) {
            joinButtonId = buttonId;
            return this;
        }

        public Arguments addJoinWithFbButton(int buttonId) {
            joinWithFbButtonId = buttonId;
            return this;
        }

        public Arguments addFirstNameEditText(int ediTextId) {
            firstNameEditTextId = ediTextId;
            return this;
        }

        public Arguments addLastNameEditText(int editTextId) {
            lastNameEditTextId = editTextId;
            return this;
        }

        public Arguments addEmailEditText(int editTextId) {
            emailEditTextId = editTextId;
            return this;
        }

        public Arguments addPasswordEditText(int editTextId) {
            passwordEditTextId = editTextId;
            return this;
        }

        public Arguments addConfirmPasswordEditText(int editTextId) {
            confirmPasswordEditTextId = editTextId;
            return this;
        }

        public Arguments addDobEditText(int editTextId) {
            dobEditTextId = editTextId;
            return this;
        }

        public Arguments addTermsOfUseButton(int buttonId) {
            termsOfUseButtonId = buttonId;
            return this;
        }

        public Arguments addPrivacyPolicyButton(int buttonId) {
            privacyPolicyButtonId = buttonId;
            return this;
        }

        public Arguments addSignInArguments(AbsSignInFragment.Arguments signInArguments) {
            this.signInArguments = signInArguments;
            return this;
        }

        public Arguments addForgotPwdArguments(AbsForgotPwdFragment.Arguments forgotPwdArguments) {
            this.forgotPwdArguments = forgotPwdArguments;
            return this;
        }

        public Arguments addResetPwdArguments(AbsForgotPwdFragment.Arguments resetPwdArguments) {
            this.resetPwdArguments = resetPwdArguments;
            return this;
        }

        public Arguments addSelf(Arguments self) {
            this.joinArguments = self;
            return this;
        }

        @Override
        public Bundle get() {
            Bundle bundle = new Bundle();
            // A layoutId of -1 selects signup_layout; any other value, including 0, is stored as
            // given.
            if (-1 == layoutId) {
                bundle.putInt("bundle_layout_id", DEFAULT_LAYOUT_ID);
            } else {
                bundle.putInt("bundle_layout_id", layoutId);
            }

            // Unset ids are written as 0 rather than left out, so every key is present in the
            // Bundle.
            bundle.putInt(BUNDLE_SIGN_IN_BUTTON_ID, signInButtonId);

            bundle.putInt(BUNDLE_JOIN_WITH_FB_BUTTON_ID, joinWithFbButtonId);

            bundle.putInt(BUNDLE_JOIN_FIRST_NAME_EDITTEXT_ID, firstNameEditTextId);

            bundle.putInt(BUNDLE_JOIN_LAST_NAME_EDITTEXT_ID, lastNameEditTextId);

            bundle.putInt(BUNDLE_JOIN_EMAIL_EDITTEXT_ID, emailEditTextId);

            bundle.putInt(BUNDLE_JOIN_PASSWORD_EDITTEXT_ID, passwordEditTextId);

            bundle.putInt(BUNDLE_JOIN_CONFIRM_PASSWORD_EDITTEXT_ID, confirmPasswordEditTextId);

            bundle.putInt(BUNDLE_JOIN_BIRTHDAY_EDITTEXT_ID, dobEditTextId);

            bundle.putInt(BUNDLE_JOIN_BUTTON_ID, joinButtonId);
            bundle.putInt(BUNDLE_TERMS_OF_USE_BUTTON_ID, termsOfUseButtonId);
            bundle.putInt(BUNDLE_PRIVACY_POLICY_BUTTON_ID, privacyPolicyButtonId);

            // Nested arguments are stored with putSerializable; a reference never added is stored
            // as null under its key.
            bundle.putSerializable("sign_in_fragment_arguments", signInArguments);
            bundle.putSerializable("forgot_pwd_fragment_arguments", forgotPwdArguments);
            bundle.putSerializable("sign_up_fragment_arguments", joinArguments);
            bundle.putSerializable("reset_pwd_fragment_arguments", resetPwdArguments);

            return bundle;
        }

    }

    /**
     * Subclasses build the sign-in screen either with their own defaults or from the sign-in
     * Arguments carried in the Bundle.
     */
    protected abstract ActiveSignInFragment createSignInFragment();

    protected abstract ActiveSignInFragment createSignInFragment(AbsSignInFragment.Arguments signInArguments);

    /**
     * Receives the result of the fetchConfigurations call that actionJoinNow makes while no waiver
     * is accepted.
     */
    private ConfigurationRequestGroup.FetchConfigurationListener mFetchConfigListener = new ConfigurationRequestGroup.FetchConfigurationListener() {
        @Override
        public void onFetchConfigSucceed(ArrayList<Waiver> waivers) {
            // Loading is hidden before the waiver screen opens. After an agree result,
            // actionJoinNow shows it again and disables the button again.
            hideLoading();
            // A non-empty waiver list opens the waiver screen. Its result comes back in
            // onActivityResult with request code PROCESS_WAIVER.
            if (waivers.size() > 0) {
                Intent intent = new Intent(getContext(), WaiverActivity.class);
                intent.putParcelableArrayListExtra("waiver_value", waivers);
                AbsJoinFragment.this.startActivityForResult(intent, PROCESS_WAIVER);
            } else {
                // An empty list counts as acceptance, so the re-entered actionJoinNow validates
                // the form again and goes straight to passportApi.join.
                waiverAccepted = true;
                actionJoinNow();
            }

        }

        @Override
        public void onFetchConfigFailed(VolleyError error) {
            // Hides loading, re-enables the join button and shows the error. waiverAccepted stays
            // false, so the next join attempt fetches again.
            hideLoading();
            setActionButtonEnabled(true);
            if (getContext() != null) {
                // The message comes from the outer fragment's getErrorMessage and is shown only
                // while a Context is available.
                String errorMessage = AbsJoinFragment.this.getErrorMessage(error);
                showErrorDialog(getContext(), errorMessage);
            }
        }
    };

}
