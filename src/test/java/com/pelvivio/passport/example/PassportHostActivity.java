package com.pelvivio.passport.example;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.Volley;
import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.R;
import com.pelvivio.passport.event.PassportEvent;
import com.pelvivio.passport.fragments.AbsForgotPwdFragment;
import com.pelvivio.passport.fragments.AbsJoinFragment;
import com.pelvivio.passport.fragments.AbsSignInFragment;
import com.pelvivio.passport.fragments.ActiveSignInFragment;

/**
 * Example host of the sign-in SDK's screens (run by PassportExample): it builds ActivePassport, links
 * the sign-in, join, forgot- and reset-password screens with UiBinding, shows sign-in in the content
 * container and pushes there each screen the SDK asks for. The screens report their results as events.
 */
public class PassportHostActivity extends AppCompatActivity
        implements ActivePassport.PassportUiTransitionListener, ActivePassport.PassportEventListener {

    /** The latest event the screens sent (sign-in, join, forgot password). */
    public PassportEvent event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        super.onCreate(savedInstanceState);
        // before any screen: sets the SDK's process-wide request queue and service (an app does it once)
        new ActivePassport(Volley.newRequestQueue(getApplicationContext()), ActivePassport.ENV.PROD,
                getString(R.string.active_passport_app_id), getString(R.string.active_passport_client_secret),
                getString(R.string.active_passport_redirect_uri), getString(R.string.active_passport_app_name));
        if (savedInstanceState != null) return;
        AbsSignInFragment.Arguments signIn = new ActivePassport.UiBinding(
                new AbsSignInFragment.Arguments(R.layout.signin_layout),
                new AbsJoinFragment.Arguments(R.layout.signup_layout),
                new AbsForgotPwdFragment.Arguments(R.layout.fgetpwd_layout),
                new AbsForgotPwdFragment.Arguments(R.layout.fgetpwd_layout)).bindWithSignIn();
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ActiveSignInFragment.newInstance(signIn), AbsSignInFragment.TAG).commit();
    }

    @Override
    public void pushFragment(int containerId, Fragment newFrag, String tag) {
        getSupportFragmentManager().beginTransaction().replace(containerId, newFrag, tag).addToBackStack(tag).commit();
    }

    @Override
    public void onPassportEvent(PassportEvent passportEvent) {
        event = passportEvent;
    }
}
