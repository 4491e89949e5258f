/*
 * Lets a user ask the server for a password reset by email. The reset button and the keyboard's
 * Done action both call startSubmit. It checks the address, shows a progress dialog and adds a
 * ForgotPasswordRequest to the shared queue from ActivePassport. fgetListener then passes success
 * or a matching error message to the host's PassportListener. The inherited canceled flag is
 * cleared on each submit and set by cancel, so a response that arrives after a cancel is dropped.
 */
package com.pelvivio.passport.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.R;
import com.pelvivio.passport.network.ForgotPasswordRequest;
import com.pelvivio.passport.network.parameters.ForgotPasswordParametersFactory;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.pelvivio.passport.server.PassportError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

public class ForgotPasswordFragment extends PassportFragment {

    /**
     * The last request that was queued, kept so cancel and onDestroyView can stop it; it stays
     * null until the first valid submit.
     */
    private ForgotPasswordRequest request;

    private EditText emailEdit;
    private TextView resetPwdButton;

    /**
     * The flag is stored in the arguments Bundle under FIRST_ONE, where isFirstOne reads it back.
     */
    public static ForgotPasswordFragment newInstance(boolean firstOne) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean(PassportFragment.FIRST_ONE, firstOne);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgetpwd_layout, container, false);
        emailEdit = (EditText) view.findViewById(R.id.fgetpwd_email_edtxt);
        // The original background must be saved in the tag before any highlight, because
        // clearHighlight casts the tag back to a Drawable to restore it.
        emailEdit.setTag(emailEdit.getBackground());
        emailEdit.setOnEditorActionListener(inputEnterListener);
        resetPwdButton = (TextView) view.findViewById(R.id.resetPwd_button);
        resetPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSubmit();
            }
        });
        // Backing out of the dialog or touching outside it runs this fragment's cancel; the dialog
        // title reuses the reset button's text.
        dialogManager = new ProgressDialogManager(
                getActivity(),
                new ProgressDialogManager.CancelListener() {
                    @Override
                    public void cancel() {
                        ForgotPasswordFragment.this.cancel();
                    }
                },
                getResources().getString(R.string.fgtpwd_button_txt)
        );
        return view;
    }

    protected void startSubmit() {
        // Clearing first lets a field that was flagged yellow on an earlier attempt go back to
        // normal when the input is now valid.
        clearHighlight(emailEdit);
        int complete = 0;
        StringBuffer strbuf = new StringBuffer();
        // The message starts with a heading line and gets one line per problem; for example, an
        // empty field adds the "Email" blank line, turns the field yellow and sends no request.
        strbuf.append(getResources().getString(R.string.dialog_correct_des));
        String email = emailEdit.getText().toString();
        if ((email == null) || (email.equals(""))) {
            strbuf.append("\nEmail " + getResources().getString(R.string.dialog_blank_txt));
            emailEdit.setBackgroundColor(Color.YELLOW);
        } else if (!isEmail(email)) {
            strbuf.append("\nEmail " + getResources().getString(R.string.dialog_novalid_txt));
            emailEdit.setBackgroundColor(Color.YELLOW);
        } else {
            complete = 1;
        }

        if (complete == 1)  {
            // The flag is cleared before the dialog opens, so a cancel from an earlier attempt
            // does not make this response be ignored.
            canceled = false;
            dialogManager.showDialog();
            PassportParameters parameters = ForgotPasswordParametersFactory.createForgotPasswordFactory()
                    .setEmail(email)
                    .build();
            request = new ForgotPasswordRequest(parameters, fgetListener);
            // The response comes back through fgetListener.
            ActivePassport.getQueue().add(request);
        } else {
            sendErrorMessage(new Exception(strbuf.toString()));
        }
    }

    @Override
    public void cancel() {
        canceled = true;
        request.cancel();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here means any late response sees canceled set and reports nothing to the
        // host.
        if (request != null) {
            cancel();
            dialogManager.closeDialog();
        }
        super.onDestroyView();
    }

    /**
     * On success it closes the dialog and notifies the host only if not canceled. On error it
     * always closes the dialog, then picks a message: a PassportError's own description, the
     * offline text for NoConnectionError, and the generic reset failure text otherwise.
     */
    private ForgotPasswordRequest.ForgotPasswordListener fgetListener = new ForgotPasswordRequest.ForgotPasswordListener() {
        @Override
        public void onSuccessResponse() {
            if (!canceled) {
                dialogManager.closeDialog();
                ppListener.onForgotPasswordCompleted();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dialogManager.closeDialog();
            if (!canceled) {
                if (error instanceof PassportError) {
                    PassportError passportError = (PassportError) error;
                    sendErrorMessage(new Exception(passportError.getErrorDescription(getContext())));
                } else if (error instanceof NoConnectionError) {
                    sendErrorMessage(new Exception(getString(R.string.passport_error_offline)));
                } else {
                    sendErrorMessage(new Exception(getString(R.string.passport_error_reset_password)));
                }
            }
        }
    };
}
