/*
 * Signs a user in by chaining requests on the ActivePassport queue: the credentials are exchanged
 * for an auth code, the code for a token session, and, when a UserListener was given, the session
 * for the user record. Each constructor sets one of tokenListener and userListener and nulls the
 * other, which decides where the chain ends. Each stage is queued from the previous stage's
 * success callback and stored in request, so request holds the latest stage. Errors from the auth
 * code or token stages go to the stored listener.
 */
package com.pelvivio.passport.groups;

import android.content.Context;
import android.util.Log;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.network.AuthCodeRequest;
import com.pelvivio.passport.network.TokenRequest;
import com.pelvivio.passport.network.UserPrimitiveRequest;
import com.pelvivio.passport.network.UserRequest;
import com.pelvivio.passport.network.parameters.AuthCodeParametersFactory;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.pelvivio.passport.network.parameters.TokenParametersFactory;
import com.android.volley.VolleyError;

public class SignInRequestGroup extends PassportGroup{

    private static final String TAG = "SignInRequestGroup";

    private TokenRequest.TokenListener tokenListener;
    private UserRequest.UserListener userListener;

    public SignInRequestGroup(Context context, TokenRequest.TokenListener listener, String username, String password, Boolean reAgree) {
        super(context);
        tokenListener = listener;
        userListener = null;

        // Remember is sent as "true" and reAgree is passed through as given.
        PassportParameters params = AuthCodeParametersFactory.createACFactory().setUsername(username).setPassword(password).setRemember("true").setReAgree(reAgree).build();
        // this.listener is the auth code callback field below; field initializers run before the
        // constructor body, so it is already set.
        request = new AuthCodeRequest(params, this.listener);
        ActivePassport.getQueue().add(request);
    }

    /**
     *  1. get the auth code
     *  2. exchange it for an access token
     *  3. get User.
     * @param listener
     */
    public SignInRequestGroup(Context context, UserRequest.UserListener listener, String username, String password, Boolean reAgree) {
        super(context);
        userListener = listener;
        tokenListener = null;

        PassportParameters params = AuthCodeParametersFactory.createACFactory().setUsername(username).setPassword(password).setRemember("true").setReAgree(reAgree).build();
        request = new AuthCodeRequest(params, this.listener);
        ActivePassport.getQueue().add(request);
    }


    private AuthCodeRequest.AuthCodeListener listener = new AuthCodeRequest.AuthCodeListener() {

        @Override
        public void onSuccessResponse(PassportSession response) {
            if(!canceled){
                Log.d(TAG, "response = "+response);
                // The auth code carried in the returned session is the only input to the token
                // exchange.
                PassportParameters params = TokenParametersFactory.createTokenFactory().setAuthCode(response.getAuthCode()).build();

                if(null != tokenListener){
                    // With a TokenListener the chain ends here, and the token result goes straight
                    // to the caller.
                    ActivePassport.getQueue().add(request = new TokenRequest(response, params, tokenListener));
                }else if(null != userListener){

                    ActivePassport.getQueue().add(request = new TokenRequest(response, params, new TokenRequest.TokenListener() {
                        @Override
                        public void onSuccessResponse(final PassportSession session) {

                            // Without a configured app name, the user is fetched with
                            // UserPrimitiveRequest. Otherwise UserRequest is sent with the
                            // configured API version and app name.
                            if (null == ActivePassport.getAppName()) {
                                ActivePassport.getQueue().add(request = new UserPrimitiveRequest(session, userListener));
                                return;
                            }

                            UserRequest.Params userInfoParams = new UserRequest.Params();

                            userInfoParams.setApiVersion(ActivePassport.getApiVersion());
                            userInfoParams.setAppName(ActivePassport.getAppName());

                            ActivePassport.getQueue().add(request = new UserRequest(userInfoParams, session, userListener));
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On the user path, a token failure is reported as a failed user load.
                            userListener.onLoadUserFailed(error);
                        }
                    }));
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if(!canceled){
                if(null != tokenListener){
                    tokenListener.onErrorResponse(error);
                }else{
                    // This branch runs only when tokenListener is null, so the error goes to the
                    // user callback.
                    userListener.onLoadUserFailed(error);
                }
            }
        }
    };

}
