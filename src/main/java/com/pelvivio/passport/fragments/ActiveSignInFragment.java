/*
 * Runs the sign-in screen and routes to the other account screens. onCreateView binds the email
 * and password fields and the optional buttons, the password field's Done key submits, and
 * isFormValidate gates sign-in behind a single error dialog. onResume consumes an email and
 * password left in the arguments by the join screen and signs in with them once. The
 * forgot-password, reset-password and join actions each reuse a fragment already registered under
 * that screen's tag, or push a new one built from the serialized arguments this fragment carries.
 */
package com.pelvivio.passport.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.R;
import com.pelvivio.passport.utils.ActivePassportUtils;

public class ActiveSignInFragment extends AbsSignInFragment {
    
    private static final String LOGTAG = "ActiveSignInFragment";
    
    
    /**
     * Attached to the password field, so pressing Done closes the keyboard and submits. Returning
     * false for any other action leaves it to the default handling.
     */
    protected TextView.OnEditorActionListener inputEnterListener = new TextView.OnEditorActionListener() {
        
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                closeKeyboard(v);
                actionSignIn();
                return true;
            }
            return false;
        }
    };
    
    
    /**
     * A null args still gets an empty Bundle, which onResume relies on when it removes the auto
     * sign-in keys from getArguments().
     */
    public static ActiveSignInFragment newInstance(final Arguments args) {
        final ActiveSignInFragment instance = new ActiveSignInFragment();
        if (args != null) {
            instance.setArguments(args.get());
        } else {
            instance.setArguments(new Bundle());
        }
        return instance;
    }
    
    
    /**
     * Delegates to newInstance(null), so the fragment gets an empty Bundle.
     */
    public static ActiveSignInFragment newInstance() {
        return newInstance(null);
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        final int layoutResId = getResourceId("bundle_layout_id", DEFAULT_LAYOUT_ID);
        final int emailEtResId = getResourceId("email_edit_text_res_id", DEFAULT_EMAIL_ID);
        final int pwdEtResId = getResourceId("pwd_edit_text_res_id", DEFAULT_PWD_ID);
        final int snBtnResId = getResourceId("sign_in_button_res_id", DEFAULT_SIGN_IN_BTN_ID);
        final int fbSnBtnResId = getResourceId("facebook_sign_in_button_res_id", DEFAULT_FB_SIGN_IN_BTN_ID);
        final int forgotPwdBtnResId = getResourceId("forgot_pwd_button_res_id", DEFAULT_FORGOT_PWD_BTN_ID);
        final int joinBtnResId = getResourceId("join_button_res_id", DEFAULT_JOIN_BTN_ID);
        // The default of -1 fails the > 0 check below, so the privacy link stays unwired unless
        // privacy_policy_id is supplied.
        final int privacyPoliciesResId = getResourceId("privacy_policy_id", -1);
        
        final View v = inflater.inflate(layoutResId, container, false);
        
        mEmailEditText = (EditText) findViewById(v, emailEtResId);
        
        // Unlike the buttons, the password field is used without a null check, so the layout must
        // contain it.
        mPwdEditText = (EditText) findViewById(v, pwdEtResId);
        mPwdEditText.setOnEditorActionListener(inputEnterListener);
        
        // Each button is optional; a missing view only means its listener is not set.
        final View signInBtnView = findViewById(v, snBtnResId);
        if (signInBtnView != null) {
            signInBtnView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    actionSignIn();
                }
            });
        }
        
        final View fbSignInBtnView = findViewById(v, fbSnBtnResId);
        if (fbSignInBtnView != null) {
            fbSignInBtnView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    actionFacebookSignIn();
                }
            });
        }
        
        final View forgotPwdBtnView = findViewById(v, forgotPwdBtnResId);
        if (forgotPwdBtnView != null) {
            forgotPwdBtnView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    actionForgotPassword();
                }
            });
        }
        
        final View joinBtnView = findViewById(v, joinBtnResId);
        if (joinBtnView != null) {
            joinBtnView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    actionJoin();
                }
            });
        }
        
        // The privacy policy link is optional and only wired when a resource id is supplied
        if (privacyPoliciesResId > 0) {
            final View privacyPoliciesView = findViewById(v, privacyPoliciesResId);
            if (privacyPoliciesView != null) {
                privacyPoliciesView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        actionOpenPrivacyPolicy();
                    }
                });
            }
        }
        
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // These are the keys ActiveJoinFragment.actionAutoSignIn puts into this fragment's
        // arguments.
        final String email = getResourceStr("email_value");
        final String password = getResourceStr("password_value");

        Log.d(LOGTAG, LOGTAG + " onResume check auto login: " +
                      email);

        // Auto sign-in needs both values; otherwise the form is left as it is. They are used once,
        // so a later resume does not sign in again.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            getArguments().remove("email_value");
            getArguments().remove("password_value");
            // The fill-in and sign-in are posted to mHandler rather than run inside onResume, so
            // they execute after this call returns.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mEmailEditText.setText(email);
                    mPwdEditText.setText(password);

                    // actionSignIn runs after both fields are filled, so validation sees the
                    // stored credentials.
                    actionSignIn();
                }
            });
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
    
    
    /**
     * Email format is checked only when both fields are filled. A missing value in either field
     * gives one combined message instead of separate ones.
     */
    @Override
    protected boolean isFormValidate() {
        
        final String email = mEmailEditText.getText().toString();
        final String password = mPwdEditText.getText().toString();
        
        boolean canSignIn = true;
        StringBuilder strERR = new StringBuilder();
        
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            strERR.append("\n" + getResources().getString(R.string.dialog_missing_username_password));
            canSignIn = false;
        } else if (!ActivePassportUtils.isEmail(email)) {
            strERR.append("\n" + "Email " + getResources().getString(R.string.dialog_novalid_txt));
            canSignIn = false;
        }
        
        if (!canSignIn) {
            showErrorDialog(getContext(), strERR.toString());
        }
        
        return canSignIn;
    }
    
    
    @Override
    protected void actionForgotPassword() {
        Log.d(LOGTAG, LOGTAG + " actionForgotPassword");
        // The forgot-password screen is registered under AbsForgotPwdFragment.TAG, so a second
        // request returns to the stacked one instead of pushing another.
        AbsForgotPwdFragment forgotPwdFragment = (AbsForgotPwdFragment) getFragmentManager().findFragmentByTag(AbsForgotPwdFragment.TAG);
        if (forgotPwdFragment != null) {
            switchToFragmentInStack(forgotPwdFragment);
        } else {
            // If the stored arguments are null, ActiveForgotPwdFragment.newInstance attaches no
            // Bundle.
            pushFragment(
                    ActiveForgotPwdFragment.newInstance((AbsForgotPwdFragment.Arguments) getSerializable("forgot_pwd_fragment_arguments")),
                    AbsForgotPwdFragment.TAG);
        }
    }
    
    
    @Override
    protected void actionResetPassword() {
        Log.d(LOGTAG, LOGTAG + " actionForgotPassword");
        // Looks up ActiveResetPwdFragment.TAG, which differs from the forgot-password tag, so the
        // two screens are tracked separately; a new one takes its arguments from
        // "reset_pwd_fragment_arguments".
        AbsForgotPwdFragment resetPwdFragment = (AbsForgotPwdFragment)
                getFragmentManager().findFragmentByTag(ActiveResetPwdFragment.TAG);
        if (resetPwdFragment != null) {
            switchToFragmentInStack(resetPwdFragment);
        } else {
            pushFragment(ActiveResetPwdFragment.newInstance((AbsForgotPwdFragment.Arguments) getSerializable("reset_pwd_fragment_arguments")), ActiveResetPwdFragment.TAG);
        }
    }
    
    
    @Override
    protected void actionJoin() {
        Log.d(LOGTAG, LOGTAG + " actionJoin");
        closeKeyboard();

        // A join fragment already in the fragment manager is reused as it is; the argument
        // gathering below happens only when a new one must be built.
        final ActiveJoinFragment joinFragment = (ActiveJoinFragment) getFragmentManager().findFragmentByTag(ActiveJoinFragment.TAG);

        if (joinFragment != null) {
            switchToFragmentInStack(joinFragment);
        } else {
            AbsJoinFragment.Arguments joinArgument = (AbsJoinFragment.Arguments) getSerializable("sign_up_fragment_arguments");
            AbsForgotPwdFragment.Arguments forgotPwdArgument = (AbsForgotPwdFragment.Arguments) getSerializable("forgot_pwd_fragment_arguments");
            AbsSignInFragment.Arguments signInArgument = (AbsSignInFragment.Arguments) getSerializable("sign_in_fragment_arguments");
            AbsForgotPwdFragment.Arguments resetPwdArgument = (AbsForgotPwdFragment.Arguments) getSerializable("reset_pwd_fragment_arguments");

            // bindWithJoin derives the join arguments from the four sets; a null result leads to a
            // join fragment created without them.
            AbsJoinFragment.Arguments forJoin = new ActivePassport.UiBinding(signInArgument, joinArgument, forgotPwdArgument, resetPwdArgument)
                    .bindWithJoin();

            ActiveJoinFragment itemToPush;
            if (forJoin == null) {
                // createJoinFragment returns null in this class, so ActiveJoinFragment's own
                // factories are used unless a subclass overrides the hooks.
                itemToPush = createJoinFragment();
                
                if (itemToPush == null) {
                    itemToPush = ActiveJoinFragment.newInstance();
                }
            } else {
                itemToPush = createJoinFragment(forJoin);
                
                if (itemToPush == null) {
                    itemToPush = ActiveJoinFragment.newInstance(forJoin);
                }
            }

            pushFragment(itemToPush, ActiveJoinFragment.TAG);
        }
    }

    /**
     * Hook for subclasses to supply a custom join fragment when no bound arguments exist;
     * returning null selects ActiveJoinFragment.newInstance().
     */
    @Override
    protected ActiveJoinFragment createJoinFragment() {
        return null;
    }

    /**
     * Same hook for the case where bindWithJoin produced arguments; returning null selects
     * ActiveJoinFragment.newInstance(args).
     */
    @Override
    protected ActiveJoinFragment createJoinFragment(AbsJoinFragment.Arguments args) {
        return null;
    }

}
