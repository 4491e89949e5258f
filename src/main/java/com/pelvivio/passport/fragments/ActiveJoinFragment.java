/*
 * Runs the sign-up screen. onCreateView binds six input fields and up to five optional buttons to
 * inherited actions. isFormValidate checks every field at once and reports all problems in one
 * dialog. actionAutoSignIn moves to the sign-in screen, either by returning to a sign-in fragment
 * already in the fragment manager or by building one from the four serialized argument sets this
 * fragment carries. In both cases it can pass an email and password through that fragment's
 * arguments, which ActiveSignInFragment.onResume uses to sign in.
 */
package com.pelvivio.passport.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.R;
import com.pelvivio.passport.utils.ActivePassportUtils;

import java.util.Calendar;

public class ActiveJoinFragment extends AbsJoinFragment {
    
    private static final String LOGTAG = "ActiveJoinFragment";
    
    
    /**
     * A null args still gets an empty Bundle, so after this factory getArguments() on the new
     * fragment is never null.
     */
    public static ActiveJoinFragment newInstance(final Arguments args) {
        final ActiveJoinFragment instance = new ActiveJoinFragment();
        if (args != null) {
            instance.setArguments(args.get());
        } else {
            instance.setArguments(new Bundle());
        }
        return instance;
    }
    
    
    /**
     * Delegates to newInstance(null), so the returned fragment carries an empty Bundle.
     */
    public static ActiveJoinFragment newInstance() {
        new ActiveJoinFragment();
        return newInstance(null);
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view id comes from an argument key with a DEFAULT_ constant passed beside it, so a
        // host can supply its own layout and ids without subclassing.
        final int layoutResId = getResourceId("bundle_layout_id", DEFAULT_LAYOUT_ID);
        final int signInButtonResId = getResourceId("sign_in_button_id", DEFAULT_SIGN_IN_BUTTON_ID);
        final int joinWithFacebookButtonResId = getResourceId("join_with_facebook_button_id", DEFAULT_JOIN_WITH_FB_BUTTON_ID);
        final int firstNameResId = getResourceId("first_name_edittext_id", DEFAULT_JOIN_FIRST_NAME_ID);
        final int lastNameResId = getResourceId("last_name_edittext_id", DEFAULT_JOIN_LAST_NAME_ID);
        final int emailResId = getResourceId("email_address_edittext_id", DEFAULT_JOIN_EMAIL_ID);
        final int passwordResId = getResourceId("password_edittext_id", DEFAULT_JOIN_PASSWORD_ID);
        final int passwordConfirmResId = getResourceId("confirm_password_edittext_id", DEFAULT_JOIN_CONFIRM_PASSWORD_ID);
        final int dobResId = getResourceId("birthday_edittext_id", DEFAULT_JOIN_BIRTHDAY_ID);
        final int joinButtonResId = getResourceId("join_button_id", DEFAULT_JOIN_BUTTON_ID);
        final int termsOfUseButtonResId = getResourceId("terms_of_use_button_id", DEFAULT_TERMS_OF_USE_BUTTON_ID);
        final int privacyPolicyButtonResId = getResourceId("privacy_policy_button_id", DEFAULT_PRIVACY_POLICY_BUTTON_ID);
        
        final View view = inflater.inflate(layoutResId, container, false);
        mFirstNameEditText = (EditText) view.findViewById(firstNameResId);
        mLastNameEditText = (EditText) view.findViewById(lastNameResId);
        mEmailEditText = (EditText) view.findViewById(emailResId);
        mPwdEditText = (EditText) view.findViewById(passwordResId);
        mPwdConfirmEditText = (EditText) view.findViewById(passwordConfirmResId);
        mDobEditText = (EditText) view.findViewById(dobResId);
        initDatePickerDialog();

        // Each button is optional: findViewById can return null for a layout without it, and then
        // only that click listener is skipped.
        final View signInButtonView = findViewById(view, signInButtonResId);
        if (signInButtonView != null) {
            signInButtonView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    actionSignIn();
                }
            });
        }
        
        final View joinWithFacebookButtonView = findViewById(view, joinWithFacebookButtonResId);
        if (joinWithFacebookButtonView != null) {
            joinWithFacebookButtonView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    actionJoinWithFacebook();
                }
            });
        }

        final View joinBtn = findViewById(view, joinButtonResId);
        if (joinBtn != null) {
            joinBtn.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    actionJoinNow();
                }
            });
        }
        
        final View termsOfUseButtonView = findViewById(view, termsOfUseButtonResId);
        if (termsOfUseButtonView != null) {
            termsOfUseButtonView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    actionOpenTermsOfUse();
                }
            });
        }
        
        final View privacyPolicyButtonView = findViewById(view, privacyPolicyButtonResId);
        if (privacyPolicyButtonView != null) {
            privacyPolicyButtonView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    actionOpenPrivacyPolicy();
                }
            });
        }
        
        return view;
    }

    
    @Override
    protected void actionSignIn() {
        Log.d(LOGTAG, LOGTAG + " actionSignIn");

        // Null credentials make isAutoSignIn false, so this only navigates to the sign-in screen
        // and pre-fills nothing.
        actionAutoSignIn(null, null);
    }

    
    @Override
    protected void actionAutoSignIn(String email, String password) {
        Log.d(LOGTAG, LOGTAG + " actionAutoSignIn check auto login: " +
                      email);

        // Both values must be non-empty. For example, an email with an empty password still
        // navigates but stores nothing, so the sign-in screen does not submit on its own.
        boolean isAutoSignIn = !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password);

        // Looking up ActiveSignInFragment.TAG finds a sign-in fragment pushed earlier, and that
        // one is reused instead of stacking a second copy.
        ActiveSignInFragment signInFragment = (ActiveSignInFragment) getFragmentManager().findFragmentByTag(ActiveSignInFragment.TAG);

        if (signInFragment != null) {
            Log.d(LOGTAG, LOGTAG + " SignInFragment has stacked, then we just back");

            Bundle args = signInFragment.getArguments();

            if (isAutoSignIn) {
                // These are the keys ActiveSignInFragment.onResume reads and then clears; their
                // presence is what triggers the automatic sign-in there.
                args.putString("email_value", email);
                args.putString("password_value", password);
            }

            switchToFragmentInStack(signInFragment);
        } else {
            Log.d(LOGTAG, LOGTAG + " SignInFragment hasn't stacked, then we goto");

            // The four argument sets this fragment was created with are handed to UiBinding, and
            // bindWithSignIn derives the sign-in arguments from them. A null result falls back to
            // a fragment built without arguments.
            Arguments joinArgument = (Arguments) getSerializable("sign_up_fragment_arguments");
            AbsForgotPwdFragment.Arguments forgotPwdArgument = (AbsForgotPwdFragment.Arguments) getSerializable("forgot_pwd_fragment_arguments");
            AbsSignInFragment.Arguments signInArgument = (AbsSignInFragment.Arguments) getSerializable("sign_in_fragment_arguments");
            AbsForgotPwdFragment.Arguments resetPwdArgument = (AbsForgotPwdFragment.Arguments) getSerializable("reset_pwd_fragment_arguments");

            AbsSignInFragment.Arguments forSignIn = new ActivePassport.UiBinding(signInArgument, joinArgument, forgotPwdArgument, resetPwdArgument)
                    .bindWithSignIn();

            if (forSignIn == null) {
                // createSignInFragment is a hook that returns null in this class, so the default
                // ActiveSignInFragment factory is used unless a subclass overrides it.
                signInFragment = createSignInFragment();

                if (signInFragment == null) {
                    signInFragment = ActiveSignInFragment.newInstance();
                }
            } else {
                signInFragment = createSignInFragment(forSignIn);

                if (signInFragment == null) {
                    signInFragment = ActiveSignInFragment.newInstance(forSignIn);
                }
            }

            Bundle args = signInFragment.getArguments();

            // The null check covers a fragment from an overridden createSignInFragment that was
            // built without arguments; the default factories attach a Bundle.
            if (isAutoSignIn && args != null) {
                args.putString("email_value", email);
                args.putString("password_value", password);
            }

            pushFragment(signInFragment, ActiveSignInFragment.TAG);
        }
    }

    
    @Override
    public String getFragmentTag() {
        return TAG;
    }
    
    
    /**
     * Runs every check without stopping at the first failure and appends one line per problem, so
     * the dialog lists them all.
     */
    @Override
    protected boolean isFormValidate() {
        final String firstName = mFirstNameEditText.getText().toString();
        final String lastName = mLastNameEditText.getText().toString();
        final String email = mEmailEditText.getText().toString();
        final String password = mPwdEditText.getText().toString();
        final String passwordConfirm = mPwdConfirmEditText.getText().toString();
        final String dob = mDobEditText.getText().toString();
        
        StringBuilder text = new StringBuilder();
        boolean canJoin = true;
        
        if (TextUtils.isEmpty(firstName)) {
            text.append("\n" + "First name " + getResources().getString(R.string.dialog_blank_txt));
            canJoin = false;
        }
        
        if (TextUtils.isEmpty(lastName)) {
            text.append("\n" + "Last name " + getResources().getString(R.string.dialog_blank_txt));
            canJoin = false;
        }
        
        if (TextUtils.isEmpty(email)) {
            text.append("\n" + "Email " + getResources().getString(R.string.dialog_blank_txt));
            canJoin = false;
        } else if (!ActivePassportUtils.isEmail(email)) {
            text.append("\n" + "Email " + getResources().getString(R.string.dialog_novalid_txt));
            canJoin = false;
        }
        
        if (TextUtils.isEmpty(password)) {
            text.append("\n" + "Password " + getResources().getString(R.string.dialog_blank_txt));
            canJoin = false;
        }
        
        if (TextUtils.isEmpty(passwordConfirm)) {
            text.append("\n" + "Password Confirm " +
                        getResources().getString(R.string.dialog_blank_txt));
            canJoin = false;
        }
        
        // This runs even when a field is blank. A password "abc" with an empty confirmation yields
        // both a blank line and a mismatch line, while two empty fields match and add only the
        // blank lines.
        if (!password.equals(passwordConfirm)) {
            text.append("\n" + "Password Confirm " +
                        getResources().getString(R.string.dialog_pwdnotmatch_txt));
            canJoin = false;
        }
        
        if (TextUtils.isEmpty(dob)) {
            text.append("\n" + "Date of birth " +
                        getResources().getString(R.string.dialog_blank_txt));
            canJoin = false;
        } else {
            // getCalendarOfSelectedDob is reached only when the birthday text is non-empty.
            Calendar selected = getCalendarOfSelectedDob();
            Calendar today = Calendar.getInstance();
            
            // Age is compared by calendar year only
            int age = today.get(Calendar.YEAR) - selected.get(Calendar.YEAR);
            // For example, a birth year 12 years before the current one gives age 12 and is
            // rejected, while 13 is accepted even if the birthday is still to come this year.
            if (age < 13) {
                text.append("\n" + "Date of birth " +
                            getResources().getString(R.string.signup_overage_txt));
                canJoin = false;
            }
        }
        
        // The dialog appears only when a check failed. Because each entry starts with a newline,
        // the message begins with a blank line.
        if (!canJoin) {
            showErrorDialog(getContext(), text.toString());
        }
        
        return canJoin;
    }
    
    
    /**
     * Hook for subclasses to supply their own sign-in fragment; returning null selects
     * ActiveSignInFragment.newInstance().
     */
    @Override
    protected ActiveSignInFragment createSignInFragment() {
        return null;
    }

    
    /**
     * Same hook for the case where UiBinding produced arguments; returning null selects
     * ActiveSignInFragment.newInstance(args).
     */
    @Override
    protected ActiveSignInFragment createSignInFragment(AbsSignInFragment.Arguments args) {
        return null;
    }

}
