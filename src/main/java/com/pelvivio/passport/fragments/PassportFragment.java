/*
 * Base for the passport screens, with the state and helpers they share. onAttach finds the
 * PassportListener the fragment reports to, taking the activity first and then the parent
 * fragment. Subclasses build dialogManager and set either group or a request of their own. They
 * clear canceled before each submit, and their response listeners read it to decide whether to
 * report anything. The Done-key handler and the email check lead into each subclass's startSubmit.
 */
package com.pelvivio.passport.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.BugFragment;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.groups.PassportGroup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PassportFragment extends BugFragment {

    private final String TAG = PassportFragment.class.getSimpleName();

    /**
     * Set by cancel and cleared by subclasses at each submit; response listeners skip reporting
     * while it is true.
     */
    protected boolean canceled = false;

    protected ActivePassport.PassportListener ppListener;
    protected ProgressDialogManager dialogManager;
    /**
     * Set by subclasses that run a request group, so the base cancel can stop it.
     */
    protected PassportGroup group;

    public static final String FIRST_ONE = "FIRST_ONE";
    /**
     * On Done it hides the soft keyboard if one is open and then submits, returning true to
     * consume the action; any other action returns false so normal handling goes on.
     */
    protected TextView.OnEditorActionListener inputEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            Log.d(TAG, "actionId = " + actionId + ", event = " + event);
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                startSubmit();
                return true;
            }
            return false;
        }
    };

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // If neither the activity nor the parent fragment is a listener, attaching fails with a
        // ClassCastException naming both, e.g. "<activity> or <parent> must implement
        // PassportListener".
        if (context instanceof ActivePassport.PassportListener) {
            ppListener = (ActivePassport.PassportListener) context;
        } else if (getParentFragment() != null && getParentFragment() instanceof ActivePassport.PassportListener) {
            ppListener = (ActivePassport.PassportListener) getParentFragment();
        }
        if (ppListener == null) {
            throw new ClassCastException(context.toString()
                    + (getParentFragment() == null ? "" : " or " + getParentFragment().toString())
                    + " must implement PassportListener");
        }
    }

    public boolean isFirstOne() {
        // Defaults to false when the key is absent, but needs arguments to be set, as the
        // subclasses' newInstance methods do.
        return getArguments().getBoolean(FIRST_ONE, false);
    }

    protected abstract void startSubmit();

    public void sendErrorMessage(Exception ex) {
        // Both local validation messages and server errors reach the host this way.
        ppListener.onErrorResponse(ex);
    }

    /**
     * Gives each field back the background it had when created, which the subclass keeps in its tag.
     */
    @SuppressWarnings("deprecation")
    protected void clearHighlight(EditText... edits) {
        for (EditText edit : edits) {
            // A field whose tag was never set gets a null background.
            edit.setBackgroundDrawable((Drawable) edit.getTag());
        }
    }

    public boolean isEmail(String str) {
        Pattern pattern = Pattern
                .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    public void cancel() {
        Log.i(TAG, "User canceled!");
        // Marks the fragment canceled before stopping group, so responses already on their way are
        // ignored.
        canceled = true;
        if (group != null) {
            group.cancel();
        }
    }

    public ProgressDialogManager getDialogManager() {
        return dialogManager;
    }

}
