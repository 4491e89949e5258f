/*
 * Signs a user in with Facebook and exchanges the access token for a passport session. start
 * checks whether the current token is unexpired and holds the needed permissions. If so, it sends
 * a FacebookLoginRequest at once; if not, LoginManager shows the login, and its callback fetches
 * the profile through the Graph API, stores it in mFbUser and then sends the request. Outcomes
 * such as a cancel or a missing e-mail reach the TokenListener as errors. Only the Fragment
 * constructor creates the CallbackManager, so the host must forward onActivityResult here;
 * optionalPermissions is static and applies to every instance.
 */
package com.pelvivio.passport.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.R;
import com.pelvivio.passport.data.FacebookUser;
import com.pelvivio.passport.network.FacebookLoginRequest;
import com.pelvivio.passport.network.TokenRequest;
import com.pelvivio.passport.network.parameters.FacebookLoginParametersFactory;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.pelvivio.passport.server.FbWithoutEmailError;
import com.pelvivio.passport.server.PassportError;
import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class FacebookLoginGroup extends PassportGroup{

	private final static String TAG = "FacebookLoginGroup";
	
	/**
	 * Permissions every login asks for; start copies them into a new list instead of adding to
	 * this one.
	 */
	private static final List<String> BASIC_PERMISSIONS = new ArrayList<String>(Arrays.asList("public_profile", "email"));
	
	/**
	 * Extra permissions shared by all instances; when set, start asks for them too, and the
	 * current token must already hold them to skip the login screen.
	 */
	private static List<String> optionalPermissions = null;
	
	private TokenRequest.TokenListener mListener;
	private Fragment mFragment;
	
	private FbLoginListener mFbListener;
	
	private  FacebookUser mFbUser;
	
	public interface FbLoginListener {		
		public void onFbLoginSucceed();
	}
	
    /**
     * Stays null with the Context constructor, which registers no login callback.
     */
    CallbackManager callbackManager;
    
    public FacebookLoginGroup(Context context, TokenRequest.TokenListener listener) {
		super(context);
		mListener = listener; 

	}
	
	public FacebookLoginGroup(Fragment fragment, TokenRequest.TokenListener listener){
		super(fragment.getActivity());
		mListener = listener;
		mFragment = fragment;
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
		
            @Override
            public void onSuccess(LoginResult loginResult) {                
                // Declining email ends with a "decline_email" PassportError instead of fetching
                // the profile.
                if(loginResult.getRecentlyDeniedPermissions().contains("email")){
                	mListener.onErrorResponse(new PassportError("decline_email", null));
                }else{
                	fetchFacebookAccount(loginResult.getAccessToken(), false);
                }
            }

            @Override
            public void onCancel() {
            	mListener.onErrorResponse(new PassportError("cancel", null));
            }

            @Override
            public void onError(FacebookException err) {
            	if(mFragment != null){
            		mListener.onErrorResponse(
                		new VolleyError(mFragment.getString(R.string.passport_error_facebook_cannot_login), err));		
            	}else{
            		mListener.onErrorResponse(new VolleyError("Facebook error! Can not login", err));		 
            	}
            }
        });
	}
		
	public static void setOptionalPermissions(List<String> permissions){
		optionalPermissions = permissions;
	}
	
	public void login(FbLoginListener listener){
		mFbListener = listener;
		if (optionalPermissions != null) {
			start(false);
		}else {
			start(true);
		}
	}
	
	/**
	 * Uses the token the SDK already holds without opening the login; with no FbLoginListener,
	 * fetchFacebookAccount skips the success notice.
	 */
	public void loginByFbToken() {
		mFbListener = null;
		fetchFacebookAccount(AccessToken.getCurrentAccessToken(), true);
	}
	
	
	@Override
	public void start(){
		if (optionalPermissions != null) {
			start(false);
		}else {
			start(true);
		}
	}

	private void start(boolean basicOnly){

		List<String> permissions = new ArrayList<String>(BASIC_PERMISSIONS);
		// Example: with one optional permission and basicOnly false, the list is public_profile,
		// email and that permission, and the token must hold all three to skip the login screen.
		if (!basicOnly && optionalPermissions != null) {
			permissions.addAll(optionalPermissions);
		}

		if ( AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired() 
			&& isSubset(permissions, AccessToken.getCurrentAccessToken().getPermissions())) {
			startFacebookRequest(AccessToken.getCurrentAccessToken());
		}else{			
			LoginManager.getInstance().logInWithReadPermissions(mFragment, permissions);

		}
	}
	
	private void startFacebookRequest(AccessToken accToken){
	    // mFbUser goes along with the token; on a new group that found a usable token in start, no
	    // profile has been fetched and it is still null.
	    PassportParameters pp = FacebookLoginParametersFactory.createTokenFactory().setFbat(accToken.getToken()).build();

	    ActivePassport.getQueue().add(request = new FacebookLoginRequest(pp, accToken.getToken(), mListener, mFbUser));
	    
	}
	
	private void fetchFacebookAccount(final AccessToken accessToken, final boolean isLoginByToken){
		
		// The FbLoginListener hears of success as soon as a token exists, before the profile is
		// fetched.
		if (mFbListener != null) {
			mFbListener.onFbLoginSucceed();
		} 
		
		// Cleared so a profile from an earlier attempt is not sent with this one.
		mFbUser = null;
			
		GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {			

			@Override
			public void onCompleted(JSONObject jsonObj, GraphResponse response) {

				// A Graph failure becomes a VolleyError with the SDK's message and cause, and
				// nothing else runs.
				if (response.getError() != null) {
					mListener.onErrorResponse(new VolleyError(response.getError().getErrorMessage(), response.getError().getException()));
					return;
				}

				JSONObject jobj = response.getJSONObject();
				String fbEmail = null;
				String fbName = null;
				String fbId = null;
				// Each field is read on its own; a missing field or a failed read leaves it null,
				// which TextUtils.isEmpty treats as empty.
				if(jobj != null){
					if (jobj.has("email")) {
						try {
							fbEmail = jobj.getString("email");
						} catch (JSONException e) {
							Log.e(TAG,"JSONException" , e);
						}
					}
					if (jobj.has("name")) {
						try {
							fbName = jobj.getString("name");
						} catch (JSONException e) {
							Log.e(TAG,"JSONException" , e);
						}
					}
					if (jobj.has("id")) {
						try {
							fbId = jobj.getString("id");
						} catch (JSONException e) {
							Log.e(TAG,"JSONException" , e);
						}
					}
				}
				
				// On the token-only path, a user without an e-mail ends the flow. Otherwise login
				// restarts, adding the optional permissions when there are any and a fragment can
				// show the Facebook login.
				if(isLoginByToken){
					mFbUser = new FacebookUser(fbId, fbName);
					if(TextUtils.isEmpty(fbEmail)){
						mListener.onErrorResponse(new FbWithoutEmailError(mFbUser));
					}else{
						start(optionalPermissions == null || mFragment == null);
					}
				}else{
					facebookAccountLogin(fbId, fbEmail, fbName);
				}
				
			}
		}); 
		
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id, name, email");
		request.setParameters(parameters);
		request.executeAsync();
			
		 
	}
	
	private void facebookAccountLogin(String fbId, String fbEmail, String fbName){
		// The stored profile includes the e-mail here, unlike the token-only path.
		mFbUser = new FacebookUser(fbId, fbName, fbEmail);
		
		if(!TextUtils.isEmpty(fbEmail)){
			// Only the basic permissions are checked here, so optional ones missing from a valid
			// token don't block the request; otherwise start runs the login again.
			if ((AccessToken.getCurrentAccessToken() == null) || AccessToken.getCurrentAccessToken().isExpired()
				|| !isSubset(BASIC_PERMISSIONS, AccessToken.getCurrentAccessToken().getPermissions())) {				
				start();
			}else{
				startFacebookRequest(AccessToken.getCurrentAccessToken());
			}
		}else{
			mListener.onErrorResponse(new FbWithoutEmailError(mFbUser));
		}

	}
	
	/**
	 * Passes the login activity's result to the SDK, which fires the callback registered in the
	 * constructor.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {    
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
	
	
	/**
	 * True when every element of subset is in superset; a null or empty superset matches only a
	 * null or empty subset. E.g. [public_profile, email] against {public_profile} gives false.
	 */
	public static <T> boolean isSubset(Collection<T> subset, Collection<T> superset) {
	    if (superset==null || superset.size()==0)
	        return (subset==null || subset.size()==0);

	    HashSet<T> hash = new HashSet<T>(superset);
	    for (T t : subset) {
	    	if(!hash.contains(t)) {
	    		return false;
	    	}
	    }
	    return true;
	}
	
}
