/*
 * Runs passport network flows: password and Facebook sign-in, sign-up, password reset and
 * configuration fetch. Sign-in, sign-up and reset results are delivered by posting to the Handler
 * given at construction, so those listener methods run on that handler's thread. Each flow keeps
 * its in-flight request or request group in a field so that cancelAllRequests can cancel it, and
 * completion callbacks clear the fields. Single requests go onto ActivePassport's static queue,
 * and the Facebook flow reads that class's user-info and app-name settings, so an ActivePassport
 * must be constructed first. Starting a flow of the same kind again replaces the field, and only
 * the newest request stays reachable for cancelling.
 */
package com.pelvivio.passport;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.pelvivio.passport.data.MobileUser;
import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.event.PassportEvent;
import com.pelvivio.passport.fragments.AbsSignInFragment;
import com.pelvivio.passport.groups.ConfigurationRequestGroup;
import com.pelvivio.passport.groups.FacebookLoginGroup;
import com.pelvivio.passport.groups.SignInRequestGroup;
import com.pelvivio.passport.groups.SignUpRequestGroup;
import com.pelvivio.passport.network.ForgotPasswordRequest;
import com.pelvivio.passport.network.TokenRequest;
import com.pelvivio.passport.network.UserPrimitiveRequest;
import com.pelvivio.passport.network.UserRequest;
import com.pelvivio.passport.network.parameters.ForgotPasswordParametersFactory;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public class ActivePassportApi {
    private final static String LOGTAG = "ActivePassportApi";

    /**
     * Every public flow except facebookActivityResult and cancelAllRequests throws
     * RuntimeException when this is null, because each one posts its results here.
     */
    private Handler handler;

    private SignInRequestGroup signInRequestGroup;
    private ForgotPasswordRequest forgotPasswordRequest;
    private SignUpRequestGroup signUpRequestGroup;
    private FacebookLoginGroup facebookLoginGroup;
    /**
     * The follow-up user request sent after a Facebook token arrives; typed Request<?> because it
     * holds either a UserPrimitiveRequest or a UserRequest. It is cleared only by
     * cancelAllRequests.
     */
    private Request<?> facebookUserRequest;
    private ConfigurationRequestGroup configurationRequestGroup;

    public interface SignUpListener {
        void onSignedUp(PassportSession passportSession);
        void onSignUpFailed(VolleyError volleyError);
    }

    public interface SignInListener {
        void onSignedIn(PassportEvent.Type type, PassportSession passportSession);
        void onSignInFailed(PassportEvent.Type type, VolleyError volleyError);
    }

    public interface ForgotPasswordListener {
        void onPasswordForgotten();
        void onForgotPasswordFailed(VolleyError volleyError);
    }

    public ActivePassportApi(Handler handler) {
        this.handler = handler;
    }

    /**
     * Builds the token listener shared by both Facebook flows. The given type (FbSignIn or
     * FbSignUp) is passed unchanged to every listener call. On a token it either reports the
     * session directly or first loads the user, attaches it and stores the session.
     */
    private TokenRequest.TokenListener getFbTokenListener(final Context context, final SignInListener listener, final PassportEvent.Type type) {
        return new TokenRequest.TokenListener() {
            @Override
            public void onSuccessResponse(final PassportSession response) {
                Log.d(LOGTAG, LOGTAG + " facebookLogin success");
                // Example: an ActivePassport built with an app name takes the UserRequest branch;
                // one built with needsUserInfo true takes the UserPrimitiveRequest branch; one
                // built with the five-argument ENV constructor skips user loading entirely.
                if (ActivePassport.isNeedsUserInfo()) {
                    if (ActivePassport.getAppName() == null) {
                        UserPrimitiveRequest facebookSignInRequest = new UserPrimitiveRequest(response,
                            new UserRequest.UserListener() {
                                @Override
                                public void onLoadUser(MobileUser user, final PassportSession session) {
                                    // The user is attached and the session stored before the post,
                                    // so the stored copy already contains the user when the
                                    // listener runs.
                                    session.setMobileUser(user);
                                    session.storeSession(context);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onSignedIn(type, session);
                                        }
                                    });
                                }

                                @Override
                                public void onLoadUserFailed(final VolleyError error) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onSignInFailed(type, error);
                                        }
                                    });
                                }
                            });
                        // Kept so cancelAllRequests can reach this request after
                        // facebookLoginGroup has been cleared below.
                        facebookUserRequest = facebookSignInRequest;
                        ActivePassport.getQueue().add(facebookSignInRequest);
                    } else {
                        // The params carry the API version (currently 3) and the configured app
                        // name into the user request.
                        final UserRequest.Params userUrlParams = new UserRequest.Params();
                        userUrlParams.setApiVersion(ActivePassport.getApiVersion());
                        userUrlParams.setAppName(ActivePassport.getAppName());

                        final UserRequest userRequest = new UserRequest(
                                userUrlParams, response,
                                new UserRequest.UserListener() {
                                    @Override
                                    public void onLoadUser(MobileUser user, final PassportSession session) {
                                        session.setMobileUser(user);
                                        session.storeSession(context);
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onSignedIn(type, session);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onLoadUserFailed(final VolleyError error) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onSignInFailed(type, error);
                                            }
                                        });
                                    }
                                });
                        facebookUserRequest = userRequest;
                        ActivePassport.getQueue().add(userRequest);
                    }
                } else {
                    // The session is reported as received; in this listener only the user-loading
                    // paths call storeSession.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSignedIn(type, response);
                        }
                    });
                }
                // Cleared as soon as the token arrives; a queued user request is kept in
                // facebookUserRequest so cancelAllRequests still reaches that follow-up request.
                facebookLoginGroup = null;
            }

            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                // The group is cleared after the failure is posted, so later
                // facebookActivityResult calls are ignored.
                Log.e(LOGTAG, "SignInByFacebookError", volleyError);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSignInFailed(type, volleyError);
                    }
                });
                facebookLoginGroup = null;
            }
        };
    }

    /**
     * The listener cannot refer to the group before its constructor returns, so a one-element
     * array captures it and is filled right after construction. Callbacks clear the field only if
     * it still holds this group.
     */
    public void signIn(Context context,
                       String email, String password, Boolean reAgree,
                       final SignInListener listener){
        // Checked before any request object is built.
        if(handler == null) throw new RuntimeException("Handler of ActivePassportApi NullPointException.");
        final SignInRequestGroup[] group = new SignInRequestGroup[1];
        signInRequestGroup = new SignInRequestGroup(context, new TokenRequest.TokenListener() {
            @Override
            public void onSuccessResponse(final PassportSession response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSignedIn(PassportEvent.Type.SignIn, response);
                    }
                });
                // Example: sign-in A starts, then sign-in B starts so the field holds B; when A
                // completes the field is not A, so B stays stored and can still be cancelled.
                if (signInRequestGroup == group[0]) signInRequestGroup = null;
            }

            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSignInFailed(PassportEvent.Type.SignIn, volleyError);
                    }
                });
                if (signInRequestGroup == group[0]) signInRequestGroup = null;
            }
        }, email, password, reAgree);
        group[0] = signInRequestGroup;
    }

    /**
     * Like signIn, but the group reports a user. The session gets that user and is stored before
     * onSignedIn is posted, and the type is always SignIn.
     */
    public void signInWithinUserInfo(final Context context,
                                 String email, String password, Boolean reAgree,
                                 final SignInListener listener){
        if(handler == null) throw new RuntimeException("Handler of ActivePassportApi NullPointException.");
        final SignInRequestGroup[] group = new SignInRequestGroup[1];
        signInRequestGroup = new SignInRequestGroup(context, new UserRequest.UserListener() {
            @Override
            public void onLoadUser(MobileUser user, final PassportSession session) {
                session.setMobileUser(user);
                session.storeSession(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSignedIn(PassportEvent.Type.SignIn, session);
                    }
                });
                if (signInRequestGroup == group[0]) signInRequestGroup = null;
            }

            @Override
            public void onLoadUserFailed(final VolleyError error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSignInFailed(PassportEvent.Type.SignIn, error);
                    }
                });
                if (signInRequestGroup == group[0]) signInRequestGroup = null;
            }
        }, email, password, reAgree);
        group[0] = signInRequestGroup;
    }

    public void resetPassword(String email,
                              final ForgotPasswordListener listener){
        if(handler == null) throw new RuntimeException("Handler of ActivePassportApi NullPointException.");
        // The reset parameters contain only the email, built through the factory's builder.
        final PassportParameters passportParameters = ForgotPasswordParametersFactory.createForgotPasswordFactory()
                .setEmail(email).build();

        forgotPasswordRequest = new ForgotPasswordRequest(passportParameters,
                new ForgotPasswordRequest.ForgotPasswordListener() {
                    @Override
                    public void onSuccessResponse() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onPasswordForgotten();
                            }
                        });
                        // Cleared once the result is posted, so a later cancelAllRequests skips
                        // this request.
                        forgotPasswordRequest = null;
                    }

                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onForgotPasswordFailed(volleyError);
                            }
                        });
                        forgotPasswordRequest = null;
                    }
                });

        // The field is assigned before the request is queued, so cancelAllRequests can reach it at
        // once.
        ActivePassport.getQueue().add(forgotPasswordRequest);
    }

    public void join(String firstName, String lastName,
                     String email, String password, String dob,
                     final SignUpListener listener){
        if(handler == null) throw new RuntimeException("Handler of ActivePassportApi NullPointException.");

        // No start method is called after construction here. Both callbacks clear the field after
        // posting to the listener.
        signUpRequestGroup = new SignUpRequestGroup(null,
                new TokenRequest.TokenListener() {
                    @Override
                    public void onSuccessResponse(final PassportSession response) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSignedUp(response);
                            }
                        });
                        signUpRequestGroup = null;
                    }

                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSignUpFailed(volleyError);
                            }
                        });
                        signUpRequestGroup = null;
                    }
                },
                firstName, lastName, email, password, dob);
    }

    /**
     * FB login request. The event type is FbSignIn when the fragment is tagged
     * as the sign-in fragment, FbSignUp otherwise.
     */
    public void facebookLogin(Fragment fragment, final SignInListener listener, FacebookLoginGroup.FbLoginListener fbListener){
        if(handler == null) throw new RuntimeException("Handler of ActivePassportApi NullPointException.");
        // Example: a fragment added with AbsSignInFragment.TAG yields FbSignIn; any other tag,
        // including null, yields FbSignUp.
        String tag = fragment.getTag();
        PassportEvent.Type type = AbsSignInFragment.TAG.equals(tag) ? PassportEvent.Type.FbSignIn : PassportEvent.Type.FbSignUp;

        // Stored before login() so that facebookActivityResult can route the activity result to
        // this group.
        facebookLoginGroup = new FacebookLoginGroup(fragment,
                getFbTokenListener(fragment.getContext(), listener, type) );
        facebookLoginGroup.login(fbListener);
    }

    /**
     * Always reported as FbSignIn; calls loginByFbToken instead of login, and takes no fragment.
     */
    public void fbTokenLogin(Context ctx, final SignInListener listener) {
        if(handler == null) throw new RuntimeException("Handler of ActivePassportApi NullPointException.");
        PassportEvent.Type type = PassportEvent.Type.FbSignIn;
        facebookLoginGroup = new FacebookLoginGroup(ctx, getFbTokenListener(ctx, listener, type));
        facebookLoginGroup.loginByFbToken();
    }

    /**
     * The host should forward its activity results here. Once the group has been cleared, after a
     * token result or a cancel, results are ignored.
     */
    public void facebookActivityResult(int requestCode, int resultCode, Intent data){
        if(facebookLoginGroup != null)
            facebookLoginGroup.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancels each tracked request and nulls its field, so a second call finds nothing left to
     * cancel.
     */
    public void cancelAllRequests(){
        if(signInRequestGroup != null){
            signInRequestGroup.cancel();
            signInRequestGroup = null;
        }
        if(forgotPasswordRequest != null){
            forgotPasswordRequest.cancel();
            forgotPasswordRequest = null;
        }
        if(signUpRequestGroup != null){
            signUpRequestGroup.cancel();
            signUpRequestGroup = null;
        }
        if(facebookLoginGroup != null){
            facebookLoginGroup.cancel();
            facebookLoginGroup = null;
        }
        // Cancelled on its own because the Facebook group field is already null once the token has
        // arrived.
        if(facebookUserRequest != null){
            facebookUserRequest.cancel();
            facebookUserRequest = null;
        }
    }

    /**
     * Fetches the configuration from the passport server.
     *
     * @param context Caller context
     * @param fetchListener Receives the fetching success/fail result.
     */
    public void fetchConfigurations(Context context, ConfigurationRequestGroup.FetchConfigurationListener fetchListener) {
        // fetchListener is passed to the group directly, not wrapped in a handler post as in the
        // other flows.
        if(handler == null) throw new RuntimeException("Handler of ActivePassportApi NullPointException.");
        configurationRequestGroup = new ConfigurationRequestGroup(context, fetchListener);
    }

}
