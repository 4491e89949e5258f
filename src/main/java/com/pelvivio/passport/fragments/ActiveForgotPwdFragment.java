/*
 * Shows the password-recovery form. It inflates a layout picked through argument keys, binds the
 * email field and one action button, and on click hands control to the inherited
 * actionForgotPassword. Before a request goes out, isFormValidate checks the email; on failure it
 * shows one error dialog and returns false.
 */
package com.pelvivio.passport.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvivio.passport.R;
import com.pelvivio.passport.utils.ActivePassportUtils;

public class ActiveForgotPwdFragment extends AbsForgotPwdFragment {
    
    private static final String LOGTAG = "ActiveForgotPwdFragment";
    
    
    /**
     * Unlike the join and sign-in factories, a null args attaches no Bundle here, so
     * getArguments() on this instance stays null.
     */
    public static ActiveForgotPwdFragment newInstance(final Arguments args) {
        final ActiveForgotPwdFragment instance = new ActiveForgotPwdFragment();
        if (args != null) {
            instance.setArguments(args.get());
        }
        return instance;
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each id is read under an argument key, with a DEFAULT_ constant passed beside it, so a
        // host can swap the layout and its views without subclassing.
        final int layoutResId = getResourceId("bundle_layout_id", DEFAULT_LAYOUT_ID);
        final int emailEtResId = getResourceId("email_edit_text_res_id", DEFAULT_EMAIL_ID);
        final int buttonResId = getResourceId("forgot_and_reset_pwd_button_res_id", DEFAULT_RESET_PWD_BTN_ID);
        
        final View v = inflater.inflate(layoutResId, container, false);
        mEmailEditText = (EditText) v.findViewById(emailEtResId);
        final View buttonView = findViewById(v, buttonResId);
        // The button is optional: a layout without it still inflates, and only the click wiring is
        // skipped.
        if (buttonView != null) {
            buttonView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    actionForgotPassword();
                }
            });
        }
        
        return v;
    }
    
    
    @Override
    public String getFragmentTag() {
        return TAG;
    }
    
    
    @Override
    protected boolean isFormValidate() {
        StringBuilder text = new StringBuilder();
        boolean canReset = true;
        
        final String email = mEmailEditText.getText().toString();
        
        // Blank and malformed email are exclusive cases: isEmail runs only on a non-empty string,
        // so at most one line is added to the message.
        if (TextUtils.isEmpty(email)) {
            text.append("\n" + "Email " + getResources().getString(R.string.dialog_blank_txt));
            canReset = false;
        } else if (!ActivePassportUtils.isEmail(email)) {
            text.append("\n" + "Email " + getResources().getString(R.string.dialog_novalid_txt));
            canReset = false;
        }
        
        if (!canReset) {
            showErrorDialog(getContext(), text.toString());
        }
        
        return canReset;
    }
}
