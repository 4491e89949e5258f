/*
 * Holds passport configuration for the whole process in static fields. Each constructor builds an
 * Environment for the chosen target, stores the app id, secret and redirect URL on it, and records
 * the Volley queue and the user-info settings. Other classes read these through the static
 * getters, and the most recently constructed instance overwrites the values of any earlier one. An
 * instance must be created before anything calls getEnvironment or getQueue, because both return
 * null until then. The class also supplies fragment factories, a cached-session lookup, logout
 * helpers, and UiBinding, which links the argument objects of the sign-in, join and password
 * screens.
 */
package com.pelvivio.passport;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.env.Environment;
import com.pelvivio.passport.env.Environments;
import com.pelvivio.passport.event.PassportEvent;
import com.pelvivio.passport.event.PassportLifecycleEvent;
import com.pelvivio.passport.fragments.AbsForgotPwdFragment;
import com.pelvivio.passport.fragments.AbsJoinFragment;
import com.pelvivio.passport.fragments.AbsSignInFragment;
import com.pelvivio.passport.fragments.ForgotPasswordFragment;
import com.pelvivio.passport.fragments.SignInFragment;
import com.pelvivio.passport.fragments.SignUpFragment;
import com.pelvivio.passport.groups.FacebookLoginGroup;
import com.pelvivio.passport.groups.LogoutGroup;
import com.pelvivio.passport.server.PassportError;
import com.android.volley.RequestQueue;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.List;

public class ActivePassport {
    
    /**
     * Deprecated callback set; in this class it is accepted only by the deprecated
     * logoutFromPassport overload.
     */
    @Deprecated
    public interface PassportListener {
        void onErrorResponse(Exception error);
        void reportError(PassportError error, String message);
        PassportError consumePassportError();
        void onFragmentChanged(Fragment newFragment);
        void onGotSession(PassportSession session);
        boolean onVerifyEmail(String email);
        void onForgotPasswordCompleted();
        void onFinishedLogout();
        void onFinishRevokeRefreshToken();
        String getEmail();
    }

    public interface PassportUiTransitionListener {
        void pushFragment(int containerId, Fragment newFrag, String tag);
    }

    public interface PassportEventListener {
        void onPassportEvent(PassportEvent passportEvent);
    }

    public interface PassportUiListener {
        void showErrorDialog(Context context, String message);
        void showErrorDialogWithAction(Context context, String desc, String errCode,
                                       String actionText, DialogInterface.OnClickListener listener);

        void showLoading(String message);
        void hideLoading();
    }

    public interface PassportLifecycleListener {
        void onPassportLifecycle(PassportLifecycleEvent event);
    }

    

    /**
     * Base URLs for each deployment tier; the constructors that take ENV do not read these strings
     * and hand the enum to Environments.build instead.
     */
    public static final String PINT_ENVIRONMENT = "https://pint.login-portal.example";
    public static final String INT_ENVIRONMENT = "https://int.login-portal.example";
    public static final String QA_ENVIRONMENT = "https://qa.login-portal.example";
    public static final String REG_ENVIRONMENT = "https://reg.login-portal.example";
    public static final String STAGE_ENVIRONMENT = "https://stage.login-portal.example";
    public static final String PRODUCTION_ENVIRONMENT = "https://login-portal.example";
    
    /**
     * Shared by all instances and replaced by every constructor; it is null until the first
     * constructor runs.
     */
    private static Environment mEnvironment;
    /**
     * Static even though the constructors assign it through this, so the queue from the latest
     * instance is the one getQueue returns.
     */
    private static RequestQueue queue;

    /**
     * Read by ActivePassportApi's Facebook token listener to decide whether to load the user
     * profile after the token arrives, or to report the bare session.
     */
    private static boolean mNeedsUserInfo;
    /**
     * When this is non-null the Facebook flow uses UserRequest with the app name and API version;
     * when it is null the flow uses UserPrimitiveRequest.
     */
    private static String mAppName;

    public static boolean DEBUG = false;

    /**
     * Takes a raw URL string instead of ENV and always turns user-info loading off; unlike the
     * other constructors it leaves mAppName as it was.
     */
    @Deprecated
    public ActivePassport(RequestQueue queue, String environmentUrl, String appId, String appSecret, String redirectUrl) {
        this.queue = queue;
        mEnvironment = Environments.build(environmentUrl);
        
        mEnvironment.setAppId(appId);
        mEnvironment.setAppSecret(appSecret);
        mEnvironment.setRedirectUrl(redirectUrl);
        Log.d("PassportRequest", "mEnvironment appId=" + mEnvironment.getAppId());
        mNeedsUserInfo = false;
    }

    /**
     * Delegates with needsUserInfo false, so the Facebook flow reports the session without loading
     * the user.
     */
    public ActivePassport(RequestQueue queue, ENV environmentUrl, String appId, String appSecret, String redirectUrl) {
        this(queue, environmentUrl, appId, appSecret, redirectUrl, false);
    }

    /**
     * Clears mAppName, so with needsUserInfo true the Facebook flow takes the UserPrimitiveRequest
     * path.
     */
    public ActivePassport(RequestQueue queue, ENV environmentUrl, String appId,
                          String appSecret, String redirectUrl, boolean needsUserInfo) {
        this.queue = queue;
        mEnvironment = Environments.build(environmentUrl);

        mEnvironment.setAppId(appId);
        mEnvironment.setAppSecret(appSecret);
        mEnvironment.setRedirectUrl(redirectUrl);
        mNeedsUserInfo = needsUserInfo;
        mAppName = null;
    }

    /**
     * Supplying an app name forces needsUserInfo to true; the name is later copied into
     * UserRequest.Params.
     */
    public ActivePassport(RequestQueue queue, ENV environmentUrl, String appId,
                          String appSecret, String redirectUrl, String appName) {
        this.queue = queue;
        mEnvironment = Environments.build(environmentUrl);

        mEnvironment.setAppId(appId);
        mEnvironment.setAppSecret(appSecret);
        mEnvironment.setRedirectUrl(redirectUrl);
        mAppName = appName;
        mNeedsUserInfo = true;
    }

    public static String getAppName() {
        return mAppName;
    }

    /**
     * Fixed at 3 with no setter here; ActivePassportApi passes it to
     * UserRequest.Params.setApiVersion.
     */
    private static Integer mApiVersion = 3;

    public static Integer getApiVersion() {
        return mApiVersion;
    }

    /**
     * Each call returns a new fragment instance rather than reusing one.
     */
    public Fragment getSignInFragment(){
        return SignInFragment.newInstance(true);
    }
    public Fragment getSignUpFragment(){
        return SignUpFragment.newInstance(true);
    }
    public Fragment getForgotPasswordFragment(){
        return ForgotPasswordFragment.newInstance(true);
    }

    public static boolean isNeedsUserInfo() {
        return mNeedsUserInfo;
    }

    /**
     * Holds the four screen argument objects and cross-links them, so the screen that is shown
     * first can reach the others.
     */
    public static class UiBinding {

        private AbsSignInFragment.Arguments signInArgs;
        private AbsJoinFragment.Arguments joinArgs;
        private AbsForgotPwdFragment.Arguments forgotPwdArgs;
        private AbsForgotPwdFragment.Arguments resetPwdArgs;


        public UiBinding(final AbsSignInFragment.Arguments signInArguments,
                         final AbsJoinFragment.Arguments joinArguments,
                         final AbsForgotPwdFragment.Arguments forgotPasswordArguments,
                         final AbsForgotPwdFragment.Arguments resetPasswordArguments) {
            this.signInArgs = signInArguments;
            this.joinArgs = joinArguments;
            this.forgotPwdArgs = forgotPasswordArguments;
            this.resetPwdArgs = resetPasswordArguments;
        }

        /**
         * Calls getEnvironment(), so an ActivePassport must already be constructed; otherwise
         * mEnvironment is null and setLocale throws NullPointerException.
         */
        public UiBinding(final AbsSignInFragment.Arguments signInArguments,
                         final AbsJoinFragment.Arguments joinArguments,
                         final AbsForgotPwdFragment.Arguments forgotPasswordArguments,
                         final AbsForgotPwdFragment.Arguments resetPasswordArguments,
                         String locale) {
            this.signInArgs = signInArguments;
            this.joinArgs = joinArguments;
            this.forgotPwdArgs = forgotPasswordArguments;
            this.resetPwdArgs = resetPasswordArguments;
            getEnvironment().setLocale(locale);
        }


        /**
         * Returns null when validation fails. Otherwise it passes null to join's forgot-password
         * and sign-in links, nests join, forgot-password and reset arguments under sign-in, and
         * returns whatever the final addSelf(signInArgs) returns.
         */
        public AbsSignInFragment.Arguments bindWithSignIn(){
            if( !checkValidation()) return null;

            joinArgs.addForgotPwdArguments(null).addSignInArguments(null);
            return signInArgs.addJoinArguments(joinArgs)
                    .addForgotPwdArguments(forgotPwdArgs)
                    .addResetPwdArguments(resetPwdArgs)
                    .addSelf(signInArgs);
        }

        /**
         * Mirror of bindWithSignIn with join on top: the sign-in arguments lose their join and
         * forgot-password links but keep the reset link, then are nested under join.
         */
        public AbsJoinFragment.Arguments bindWithJoin(){
            if( !checkValidation()) return null;

            signInArgs.addJoinArguments(null)
                    .addForgotPwdArguments(null)
                    .addResetPwdArguments(resetPwdArgs);
            return joinArgs.addSignInArguments(signInArgs)
                            .addForgotPwdArguments(forgotPwdArgs)
                            .addSelf(joinArgs);
        }

        /**
         * resetPwdArgs is not checked, so either bind method proceeds with it null.
         */
        private boolean checkValidation(){
            if (signInArgs == null) return false;
            if (joinArgs == null) return false;
            if (forgotPwdArgs == null) return false;
            return true;
        }
    }


    /**
     * Returns null both when nothing is cached and when the cached token has expired, so callers
     * cannot tell the two apart.
     */
    public PassportSession getPassportSessionFromCache(Context context){
        PassportSession session = PassportSession.getSessionFromCache(context);
        return  (session == null || session.isTokenExpired() ) ? null : session;
    }

    /**
     * Constructing LogoutGroup is the whole call; the object is not kept, so there is nothing to
     * cancel afterwards.
     */
    public void logoutFromPassport(Activity ctx){
        new LogoutGroup(ctx);
    }
    public void logoutFromPassport(Context ctx, PassportEventListener passportEventListener) {
        new LogoutGroup(ctx, passportEventListener);
    }

    @Deprecated
    public void logoutFromPassport(Context ctx, PassportListener passportListener) {
        new LogoutGroup(ctx, passportListener);
    }

    /**
     * Initializes the Facebook SDK with the application context only if needed, before
     * LoginManager is used.
     */
    public void logoutFromFacebook(Context ctx) {
        if (!FacebookSdk.isInitialized())
            FacebookSdk.sdkInitialize(ctx.getApplicationContext());
        LoginManager.getInstance().logOut();
    }

    public static RequestQueue getQueue() {
        return ActivePassport.queue;
    }

    /**
     * Forwarded to a static setter on FacebookLoginGroup, so the setting is not tied to this
     * instance.
     */
    public void setOptionalFacebookPermissions(final List<String> optionalFacebookPermissions) {
        FacebookLoginGroup.setOptionalPermissions(optionalFacebookPermissions);
    }

    public enum ENV{
        PINT, INT, QA, REG, STAGE, PROD;
    }

    public static Environment getEnvironment() {
        return mEnvironment;
    }

}
