/*
 * Base fragment for the passport screens. On create it builds a request API bound to a Handler on
 * the creating thread, and a progress dialog whose cancel aborts all requests; at each lifecycle
 * stage it reports the fragment tag and stage to the host activity when that activity implements
 * the lifecycle listener. Pushing fragments, error dialogs and loading indicators go to the host
 * activity when it implements the matching listener interface, and otherwise fall back to the
 * library utilities and the fragment's own dialog. Subclasses supply the tag, form validation and
 * keyboard closing, and read their configuration from a Bundle built by an Arguments subclass
 * through the getResource helpers.
 */
package com.pelvivio.passport.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.ActivePassportApi;
import com.pelvivio.passport.R;
import com.pelvivio.passport.event.PassportEvent;
import com.pelvivio.passport.event.PassportLifecycleEvent;
import com.pelvivio.passport.server.PassportError;
import com.pelvivio.passport.utils.ActivePassportUtils;
import com.pelvivio.passport.utils.FragmentTransitionsUtils;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.io.Serializable;

public abstract class AbsPassportFragment extends Fragment {
    private final static String LOGTAG = AbsPassportFragment.class.getSimpleName();

    /**
     * PROCESS_WAIVER is the request code for launching the waiver screen for a result, and the
     * WAIVER_* values are the result codes compared against it in onActivityResult.
     */
    protected final static int PROCESS_WAIVER = 100;
    public final static int WAIVER_AGREE = 101;
    public final static int WAIVER_CANCEL = 102;
    /**
     * Keys into the arguments Bundle; the *_ARGUMENTS keys hold the serialized Arguments of
     * neighbouring screens, so one screen can build the next with its configuration.
     */
    protected final static String BUNDLE_LAYOUT_ID = "bundle_layout_id";
    protected static final String BUNDLE_SIGN_IN_ARGUMENTS = "sign_in_fragment_arguments";
    protected static final String BUNDLE_FORGOT_PWD_ARGUMENTS = "forgot_pwd_fragment_arguments";
    protected static final String BUNDLE_RESET_PWD_ARGUMENTS = "reset_pwd_fragment_arguments";
    protected static final String BUNDLE_JOIN_ARGUMENTS = "sign_up_fragment_arguments";

    protected static final String PRIVACYPOLICYLINK = "http://www.vendor-site.example/information/privacy-policy.htm";
    protected static final String TERMSOFUSELINK = "http://www.vendor-site.example/information/terms-of-use.htm";

    /**
     * Used only when the host activity does not implement PassportUiListener; otherwise loading is
     * shown by the activity.
     */
    private ProgressDialogManager dialogManager;
    protected ActivePassportApi passportApi;

    public abstract String getFragmentTag();

    protected abstract boolean isFormValidate();

    protected abstract void closeKeyboard();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The Handler is tied to the thread running onCreate, the main thread, so the API can
        // deliver its work back there.
        passportApi = new ActivePassportApi(new Handler());
        // Cancelling the dialog aborts every pending request and re-enables the action button
        // through cancelAllRequests.
        dialogManager = new ProgressDialogManager(getActivity(), new ProgressDialogManager.CancelListener() {
            @Override
            public void cancel() {
                cancelAllRequests();
            }
        });
        publishLifecycle(PassportLifecycleEvent.Lifecycle.onCreate);
        // Needed so this fragment receives the home (up) item in onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        publishLifecycle(PassportLifecycleEvent.Lifecycle.onStart);
    }

    @Override
    public void onResume() {
        super.onResume();
        publishLifecycle(PassportLifecycleEvent.Lifecycle.onResume);
        // The up arrow is shown only when the back stack holds more than one entry: on the first
        // screen the size is 1 and it is hidden, and after one push it is 2 and shown. The support
        // action bar is checked first, because an AppCompatActivity keeps its bar apart from the
        // platform one.
        if(getActivity() != null) {
            if (getActivity() instanceof AppCompatActivity) {
                showOrHideBackInV7ActionBar(((AppCompatActivity) getActivity()).getSupportActionBar());
            } else {
                showOrHideBackInActionBar(getActivity().getActionBar());
            }
        }
    }

    private void showOrHideBackInV7ActionBar(ActionBar actionBar) {
        if (actionBar == null)
            return;
        if (FragmentTransitionsUtils.sizeInBackStack(getActivity()) > 1) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Same rule for the platform action bar; a null bar, as with a theme without an action bar,
     * leaves everything unchanged.
     */
    private void showOrHideBackInActionBar(android.app.ActionBar actionBar) {
        if (actionBar == null)
            return;
        if (FragmentTransitionsUtils.sizeInBackStack(getActivity()) > 1) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up pops a single fragment instead of finishing the activity, and returns true to consume
        // the item.
        switch (item.getItemId()){
            case android.R.id.home:
                FragmentTransitionsUtils.pop(getActivity());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        publishLifecycle(PassportLifecycleEvent.Lifecycle.onPause);
    }

    @Override
    public void onStop() {
        super.onStop();
        publishLifecycle(PassportLifecycleEvent.Lifecycle.onStop);
    }

    @Override
    public void onDestroyView() {
        // close keyboard when the view is unloaded
        closeKeyboard();
        super.onDestroyView();
    }

    /**
     * Nothing is sent when there is no activity (instanceof is false for null) or the activity
     * does not implement the listener.
     */
    private void publishLifecycle(PassportLifecycleEvent.Lifecycle event){
        if(getActivity() instanceof ActivePassport.PassportLifecycleListener){
            ((ActivePassport.PassportLifecycleListener) getActivity()).onPassportLifecycle(PassportLifecycleEvent.FragmentLifecycleEvent(getFragmentTag(), event));
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled while the API reference still exists; after this,
        // passportApi is null, which subclasses check before forwarding activity results.
        cancelAllRequests();
        passportApi = null;
        super.onDestroy();
    }

    protected void switchToFragmentInStack(Fragment inStackFragment) {
        FragmentTransitionsUtils.switchToFragmentInStack(this, inStackFragment);
    }

    protected void pushFragment(AbsPassportFragment fragment, String tag) {
        // The new fragment goes into the same container as this one, taken from the parent of this
        // fragment's view, so the view must already exist; a container without an id (0 or
        // negative) is rejected.
        int containerId = ((ViewGroup)getView().getParent()).getId();
        if (containerId <= 0) {
            throw new RuntimeException("Invalid container id in layout of join.");
        }
        // Only the listener path receives the tag; the fallback push is done without one.
        if (getActivity() instanceof ActivePassport.PassportUiTransitionListener) {
            ((ActivePassport.PassportUiTransitionListener)getActivity()).pushFragment(containerId, fragment, tag);
        } else {
            FragmentTransitionsUtils.pushFragment(getActivity(), containerId, fragment);
        }
    }

    protected void showErrorDialog(Context context, String errorMessage) {
        // Does nothing when the context or activity is missing, for example when a request
        // finishes after the fragment detached.
        if (null != context && getActivity() != null) {
            if (getActivity() instanceof ActivePassport.PassportUiListener) {
                ((ActivePassport.PassportUiListener)getActivity()).showErrorDialog(context, errorMessage);
            } else {
                ActivePassportUtils.showFormError(context, errorMessage);
            }
        }
    }

    protected void showErrorDialogWithAction(Context context, String errorTitle, String errorMessage, String actionButtonText, DialogInterface.OnClickListener onClickListener) {
        if (null != context && getActivity() != null) {
            if (getActivity() instanceof ActivePassport.PassportUiListener) {
                ((ActivePassport.PassportUiListener)getActivity()).showErrorDialogWithAction(context, errorTitle, errorMessage, actionButtonText, onClickListener);
            } else {
                ActivePassportUtils.showErrorWithAction(context, errorTitle, errorMessage, actionButtonText, onClickListener);
            }
        }
    }

    /**
     * showLoading and hideLoading choose their path with the same instanceof test, so a loading
     * indicator is always closed by the path that opened it.
     */
    protected void showLoading(String message) {
        if(getActivity() instanceof ActivePassport.PassportUiListener){
            ((ActivePassport.PassportUiListener)getActivity()).showLoading(message);
        } else {
            dialogManager.setTitle(message);
            dialogManager.showDialog();
        }
    }

    protected void hideLoading() {
        if(getActivity() instanceof ActivePassport.PassportUiListener){
            ((ActivePassport.PassportUiListener)getActivity()).hideLoading();
        } else {
            dialogManager.closeDialog();
        }
    }

    /**
     * Null events, and events sent while the host is not an event listener, are dropped.
     */
    protected void publishEvent(PassportEvent event){
        if(getActivity() instanceof ActivePassport.PassportEventListener && event != null){
            ((ActivePassport.PassportEventListener) getActivity()).onPassportEvent(event);
        }
    }

    /**
     * Also called from the dialog cancel and from onDestroy; re-enabling the action button lets
     * the user submit again.
     */
    public void cancelAllRequests() {
        passportApi.cancelAllRequests();
        setActionButtonEnabled(true);
    }

    /**
     * Does nothing here; subclasses override it to toggle their own submit button.
     */
    protected void setActionButtonEnabled(boolean isEnable) {

    }

    protected int getResourceId(String key, int defaultId){
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 for a missing key, so 0 or a negative id counts as not
        // configured. For example, a sign-in button id left at 0 by the builder makes this return
        // the default id.
        if(arguments != null && arguments.getInt(key) > 0){
            return arguments.getInt(key);
        }
        return defaultId;
    }

    /**
     * Returns null both when there are no arguments and when the key is absent.
     */
    protected String getResourceStr(String key){
        Bundle arguments = getArguments();
        if(arguments != null) {
            return arguments.getString(key);
        }
        return null;
    }

    protected View findViewById(View fragmentView, int controlId){
        // Searches the fragment's own view first, then the whole activity, so a configured control
        // may live outside the fragment layout.
        View view = fragmentView.findViewById(controlId);
        if (view != null) return view;
        return getActivity().findViewById(controlId);
    }

    protected Serializable getSerializable(String key){
        Bundle arguments = getArguments();
        if(arguments != null){
            return arguments.getSerializable(key);
        }
        return null;
    }

    protected void closeKeyboard(View target){
        // Only a focused field owns the soft keyboard; it is hidden through that field's window
        // token, and focus is cleared afterwards.
        if(target != null && target.isFocused()) {
            InputMethodManager ms = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            ms.hideSoftInputFromWindow(target.getWindowToken(), 0);
            target.clearFocus();
        }
    }

    /**
     * Serializable, so an instance can be nested inside another screen's Bundle; INVALID_ID as
     * layoutId means the subclass default layout, and get() turns the settings into a Bundle.
     */
    public static abstract class Arguments implements Serializable {
        protected static final int INVALID_ID = -1;

        protected int layoutId = INVALID_ID;

        public Arguments(int layoutID){ this.layoutId = layoutID; }

        public Arguments(){ this(INVALID_ID);}
        public abstract Bundle get();
    }

    /**
     * Returns an empty string when detached, because getString needs an attached context.
     * Otherwise it uses, in order: for a PassportError, the error-code text, then the description,
     * then the generic unavailable message; for a NoConnectionError, the offline message; for any
     * other error, its message if non-empty; for null, the unavailable message. For example, an
     * error with a null message yields the unavailable text.
     */
    protected String getErrorMessage(VolleyError aError) {
        if (getActivity() == null)
            return "";

        String errorMessage = getString(R.string.passport_service_unavailable);

        if (aError == null) {
            errorMessage = getString(R.string.passport_service_unavailable);
        } else {
            if (aError instanceof PassportError) {
                PassportError error  = (PassportError)aError;
                if (! TextUtils.isEmpty(error.getErrorCodeRes(getContext()))) {
                    errorMessage = error.getErrorCodeRes(getContext());
                } else if (! TextUtils.isEmpty(error.getErrorDescription(getContext()))) {
                    errorMessage = error.getErrorDescription(getContext());
                }
            } else {
                if (aError instanceof NoConnectionError){
                    errorMessage = getString(R.string.passport_error_offline);
                } else if (! TextUtils.isEmpty(aError.getMessage())) {
                    errorMessage = aError.getMessage();
                }
            }
        }
        return errorMessage;
    }

    /**
     * Sends an implicit ACTION_VIEW intent for the terms page, so the system picks a handler such
     * as a browser; actionOpenPrivacyPolicy below does the same for the privacy page.
     */
    protected void actionOpenTermsOfUse() {
        Log.d(LOGTAG, LOGTAG + " actionOpenTermsOfUse");
        Intent intent = new Intent();
        intent.setData(Uri.parse(TERMSOFUSELINK));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    protected void actionOpenPrivacyPolicy() {
        Log.d(LOGTAG, LOGTAG + " actionOpenPrivacyPolicy");
        Intent intent = new Intent();
        intent.setData(Uri.parse(PRIVACYPOLICYLINK));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

}
