/*
 * Base fragment for a password-reset screen. It reads the email field, asks passportApi to reset
 * the password, and receives the outcome through the ForgotPasswordListener callbacks it
 * implements. Both callbacks hide the loading indicator shown at the start and publish a
 * ForgotPasswordEvent, with a null error on success and the Volley error on failure. On failure it
 * also shows an error dialog. The nested Arguments builds the Bundle that carries the layout and
 * view resource ids.
 */
package com.pelvivio.passport.fragments;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.pelvivio.passport.ActivePassportApi;
import com.pelvivio.passport.R;
import com.pelvivio.passport.event.PassportEvent;
import com.android.volley.VolleyError;

public abstract class AbsForgotPwdFragment extends AbsPassportFragment implements ActivePassportApi.ForgotPasswordListener {
    public static final String TAG = AbsForgotPwdFragment.class.getSimpleName();
    private static final String LOGTAG = TAG;

    protected static final int DEFAULT_LAYOUT_ID = R.layout.fgetpwd_layout;
    protected static final int DEFAULT_EMAIL_ID = R.id.fgetpwd_email_edtxt;
    protected static final int DEFAULT_RESET_PWD_BTN_ID = R.id.resetPwd_button;

    protected static final String BUNDLE_EMAIL_EDIT_ID = "email_edit_text_res_id";
    protected static final String BUNDLE_RESET_PWD_BUTTON_ID = "forgot_and_reset_pwd_button_res_id";

    protected EditText mEmailEditText;

    /**
     * mEmailEditText must be set before this runs, otherwise it throws. The keyboard is closed
     * even when validation fails. In that case no request is sent and no loading indicator
     * appears.
     */
    protected void actionForgotPassword() {
        Log.d(LOGTAG, LOGTAG + " actionForgotPassword");
        if (null == mEmailEditText) {
            throw new RuntimeException("Null Email EditText in current layoutId");
        }
        closeKeyboard();

        if(isFormValidate()){
            this.showLoading(getString(R.string.fgtpwd_button_txt));
            String tmpEmail = mEmailEditText.getText().toString();
            passportApi.resetPassword(tmpEmail, this);
        }
    }

    @Override
    protected void closeKeyboard() {
        closeKeyboard(mEmailEditText);
    }

    @Override
    public void onPasswordForgotten() {
        Log.d(LOGTAG, LOGTAG + " onPasswordForgotten");
        hideLoading();
        publishEvent(PassportEvent.ForgotPasswordEvent(null));
    }

    @Override
    public void onForgotPasswordFailed(VolleyError error) {
        Log.e(LOGTAG, "ForgetPasswordException", error);
        hideLoading();
        // getErrorMessage turns the Volley error into the dialog text, and the same error object
        // then travels in the published event.
        String errorMsg = getErrorMessage(error);
        showErrorDialog(getContext(), errorMsg);
        publishEvent(PassportEvent.ForgotPasswordEvent(error));
    }

    public static class Arguments extends com.pelvivio.passport.fragments.AbsPassportFragment.Arguments {
        private int emailEditTextId;
        private int resetPwdButtonId;

        public Arguments(int layoutId) {
            super(layoutId);
        }

        public Arguments addEmailEditText(int emailEditTextId) {
            this.emailEditTextId = emailEditTextId;
            return this;
        }

        public Arguments addResetPwdButton(int resetPwdButtonId) {
            this.resetPwdButtonId = resetPwdButtonId;
            return this;
        }

        /**
         * A layoutId of -1 selects DEFAULT_LAYOUT_ID. The email and button ids are written exactly
         * as stored, so each stays 0 when addEmailEditText or addResetPwdButton was never called.
         */
        @Override
        public Bundle get() {
            Bundle bundle = new Bundle();
            if (-1 == layoutId) {
                bundle.putInt("bundle_layout_id", DEFAULT_LAYOUT_ID);
            } else {
                bundle.putInt("bundle_layout_id", layoutId);
            }
            bundle.putInt(BUNDLE_EMAIL_EDIT_ID, emailEditTextId);
            bundle.putInt(BUNDLE_RESET_PWD_BUTTON_ID, resetPwdButtonId);
            return bundle;
        }
    }
}
