/*
 * Provides type predicates over PassportEvent, each comparing evt.getType() to one enum constant
 * by identity, plus a checked downcast to a concrete event subclass.
 */
package com.pelvivio.passport.event;

public class PassportEventUtils<T> {
    /**
     * A null evt throws NullPointerException here and in every other predicate.
     */
    public static boolean isSignIn(PassportEvent evt) {
        return PassportEvent.Type.SignIn == evt.getType();
    }

    public static boolean isFbSignIn(PassportEvent evt) {
        return PassportEvent.Type.FbSignIn == evt.getType();
    }

    /**
     * Class.cast throws ClassCastException when evt is not a tClz instance and returns null for a
     * null evt. Unlike the static predicates, it needs an instance to call.
     */
    public <T> T cast(PassportEvent evt, Class<T> tClz) {
        return tClz.cast(evt);
    }

    public static boolean isSignUp(PassportEvent evt) {
        return PassportEvent.Type.SignUp == evt.getType();
    }

    public static boolean isFbSignUp(PassportEvent evt) {
        return PassportEvent.Type.FbSignUp == evt.getType();
    }

    public static boolean isForgotPassword(PassportEvent evt) {
        return PassportEvent.Type.ForgotPassword == evt.getType();
    }

    public static boolean isLogout(PassportEvent evt) {
        return PassportEvent.Type.Logout == evt.getType();
    }
}
