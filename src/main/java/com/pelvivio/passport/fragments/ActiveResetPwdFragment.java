/*
 * Reuses the forgot-password form and its validation unchanged, but declares its own TAG and
 * returns it from getFragmentTag, so the fragment manager tracks it apart from the forgot-password
 * entry.
 */
package com.pelvivio.passport.fragments;

public class ActiveResetPwdFragment extends ActiveForgotPwdFragment {
    
    public static final String TAG = "ActiveResetPwdFragment";
    
    
    public static ActiveResetPwdFragment newInstance(final Arguments args) {
        final ActiveResetPwdFragment instance = new ActiveResetPwdFragment();
        if (args != null) {
            instance.setArguments(args.get());
        }
        return instance;
    }
    
    
    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
