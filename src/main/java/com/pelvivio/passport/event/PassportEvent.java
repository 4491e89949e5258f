/*
 * Models the results of passport account actions as events that carry a Type and an optional
 * Volley error. The constructors are private, so instances come only from the static factory
 * methods. Results that carry a session (sign in, sign up) extend SessionEvent, which adds the
 * PassportSession. Each subclass constructor overwrites the inherited type after calling super.
 */
package com.pelvivio.passport.event;

import com.pelvivio.passport.data.PassportSession;
import com.android.volley.VolleyError;

public abstract class PassportEvent {
    /**
     * Starts as ForgotPassword and is reassigned by each subclass constructor, since the base
     * constructor never sets it.
     */
    protected Type type = Type.ForgotPassword;
    private VolleyError error;

    private PassportEvent(VolleyError error) {
        this.error = error;
    }

    public Type getType() {
        return type;
    }

    /**
     * A null error marks success, for example when a caller passes null to a factory.
     */
    public boolean hasError() {
        return null != error;
    }

    public VolleyError getError() {
        return error;
    }

    public enum Type {
        SignIn, SignUp, FbSignIn, FbSignUp,
        ForgotPassword,
        Logout,
    }

    /**
     * The caller chooses the type, so this one factory serves SignIn, FbSignIn or any other Type
     * value passed in.
     */
    public static final PassportEvent SignInEvent(Type type, PassportSession session, VolleyError error) {
        return new SignInEvent(type, session, error);
    }

    /**
     * The type is fixed to SignUp however the sign-up was done.
     */
    public static final PassportEvent SignUpEvent(PassportSession session, VolleyError error) {
        return new SignUpEvent(session, error);
    }

    public static final PassportEvent ForgotPasswordEvent(VolleyError error) {
        return new ForgotPasswordEvent(error);
    }

    public static final PassportEvent LogoutEvent(VolleyError error) {
        return new LogoutEvent(error);
    }

    public static class SignInEvent extends SessionEvent {
        private SignInEvent(PassportSession session, VolleyError error) {
            this(PassportEvent.Type.SignIn, session, error);
        }

        private SignInEvent(Type type, PassportSession session, VolleyError error) {
            super(session, error);
            super.type = type;
        }
    }

    public static class SignUpEvent extends SessionEvent {
        private SignUpEvent(PassportSession session, VolleyError error) {
            super(session, error);
            super.type = Type.SignUp;
        }
    }

    public static class ForgotPasswordEvent extends PassportEvent {
        private ForgotPasswordEvent(VolleyError error) {
            super(error);
            super.type = Type.ForgotPassword;
        }
    }

    public static class LogoutEvent extends PassportEvent {
        private LogoutEvent(VolleyError error) {
            super(error);
            super.type = Type.Logout;
        }
    }

    public static abstract class SessionEvent extends PassportEvent {
        private PassportSession session;

        /**
         * The constructor is private, yet the nested subclasses can still call it because they
         * share the enclosing class.
         */
        private SessionEvent(PassportSession session, VolleyError error) {
            super(error);
            this.session = session;
        }

        public PassportSession getSession() {
            return session;
        }
    }
}
