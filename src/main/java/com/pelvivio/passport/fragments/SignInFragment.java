/*
 * Sign-in screen with email and password fields, links to sign-up and forgot-password, and a
 * Facebook login. startSubmit checks both fields and lets the host reject the email through
 * onVerifyEmail. It then shows the dialog and creates a SignInRequestGroup held in the inherited
 * group field, so the base cancel can stop it. The password path, the Facebook path and onResume's
 * replay all report through tokenListener. It closes the dialog and, unless canceled, passes the
 * session or a matching message to the host.
 */
package com.pelvivio.passport.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvivio.passport.R;
import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.groups.FacebookLoginGroup;
import com.pelvivio.passport.groups.SignInRequestGroup;
import com.pelvivio.passport.network.TokenRequest;
import com.pelvivio.passport.server.PassportError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

public class SignInFragment extends PassportFragment {

    private TextView joinLinkButton;
    private TextView forgetLinkButton;
    private TextView facebookLinkButton;

    private EditText emailEdit;
    private EditText pwdEdit;

    private TextView signinButton;

    /**
     * Created on the first Facebook tap and reused afterwards; onActivityResult passes results to
     * it, so it must exist by then.
     */
    private FacebookLoginGroup mGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signin_layout, container, false);

        joinLinkButton = (TextView) view.findViewById(R.id.join_txtview);
        joinLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an instance created with firstOne true opens a new SignUpFragment, and it
                // creates it with false; any other instance passes null to the host instead.
                if (isFirstOne()) {
                    ppListener.onFragmentChanged(SignUpFragment.newInstance(false));
                } else {
                    ppListener.onFragmentChanged(null);
                }
            }
        });

        forgetLinkButton = (TextView) view.findViewById(R.id.fgtpwd_txtvw);
        forgetLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same rule as the join link, but opens a ForgotPasswordFragment.
                if (isFirstOne()) {
                    ppListener.onFragmentChanged(ForgotPasswordFragment.newInstance(false));
                } else {
                    ppListener.onFragmentChanged(null);
                }
            }
        });

        facebookLinkButton = (TextView) view.findViewById(R.id.facebook_signin_txtvw);
        facebookLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroup == null) {
                    mGroup = new FacebookLoginGroup(SignInFragment.this, tokenListener);
                }
                mGroup.start();
            }
        });

        emailEdit = (EditText) view.findViewById(R.id.email_edtxt);
        pwdEdit = (EditText) view.findViewById(R.id.pwd_edtxt);
        // Done only submits from the password field; the email field has no handler.
        pwdEdit.setOnEditorActionListener(inputEnterListener);
        signinButton = (TextView) view.findViewById(R.id.signin_button);
        signinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSubmit();
            }
        });
        // Cancelling the dialog runs the inherited cancel, which stops the stored request group.
        dialogManager = new ProgressDialogManager(
                getActivity(),
                new ProgressDialogManager.CancelListener() {
                    @Override
                    public void cancel() {
                        SignInFragment.this.cancel();
                    }
                },
                getResources().getString(R.string.dialog_sign_in_dialog_title)
        );
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the host holds an error, the saved email goes back into the field. The error is then
        // shown through tokenListener as if it were a live response, and reportError is called
        // with null and the same email.
        PassportError error = ppListener.consumePassportError();
        if (error != null) {
            String prefilledEmail = ppListener.getEmail();
            emailEdit.setText(prefilledEmail);
            tokenListener.onErrorResponse(error);
            ppListener.reportError(null, prefilledEmail);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mGroup.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void startSubmit() {

        boolean complete = false;
        StringBuffer strbuf = new StringBuffer();
        String email = emailEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        if ((email == null) || (email.equals("")) || (pwd == null) || (pwd.equals(""))) {
            strbuf.append("\nEmail " + getResources().getString(R.string.dialog_missing_username_password));
        } else if (!isEmail(email)) {
            strbuf.append("\nEmail " + getResources().getString(R.string.dialog_novalid_txt));
        } else {
            complete = true;
        }
        if (complete) {
            if (ppListener != null) {
                // The host can reject the address; nothing is shown and no request starts.
                if (!ppListener.onVerifyEmail(email)) {
                    return;
                }
            }
            canceled = false;
            dialogManager.showDialog();
            // Only the constructor is called here; keeping the group in the inherited field lets
            // cancel reach it.
            group = new SignInRequestGroup(getActivity(), tokenListener, email, pwd, false);
        } else {
            sendErrorMessage(new Exception(strbuf.toString()));
        }
    }

    public static SignInFragment newInstance(boolean firstOne) {
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        args.putBoolean(PassportFragment.FIRST_ONE, firstOne);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The dialog always closes first, but the host hears nothing while canceled. A PassportError
     * with code "decline_email" shows the email permission message and one with code "cancel"
     * shows nothing. Any other PassportError shows its own description, NoConnectionError shows
     * the offline text, and everything else reads as invalid credentials.
     */
    private TokenRequest.TokenListener tokenListener = new TokenRequest.TokenListener() {
        @Override
        public void onSuccessResponse(PassportSession response) {
            dialogManager.closeDialog();
            if (!canceled) {
                ppListener.onGotSession(response);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dialogManager.closeDialog();
            if (!canceled) {
                if (error instanceof PassportError) {
                    PassportError passportError = (PassportError) error;
                    if ("decline_email".equals(passportError.getErrorCode())) {
                        sendErrorMessage(new Exception(getString(R.string.passport_error_invalid_email_permission)));
                    } else if (!"cancel".equals(passportError.getErrorCode())) {
                        sendErrorMessage(new Exception(passportError.getErrorDescription(getContext())));
                    }
                } else if (error instanceof NoConnectionError) {
                    sendErrorMessage(new Exception(getString(R.string.passport_error_offline)));
                } else {
                    sendErrorMessage(new Exception(getString(R.string.passport_error_invalid_credential)));
                }
            }
        }
    };

    public void requestEditFocus() {
        // The field is null until onCreateView has run, so calls made before that do nothing.
        if (emailEdit != null) {
            emailEdit.requestFocus();
        }
    }

    public void clearEmailAndPasswordValue() {
        if (emailEdit != null) {
            emailEdit.setText("");
        }
        if (pwdEdit != null) {
            pwdEdit.setText("");
        }
    }
}
