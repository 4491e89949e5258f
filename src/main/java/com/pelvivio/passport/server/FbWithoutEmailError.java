package com.pelvivio.passport.server;

import com.pelvivio.passport.R;
import com.pelvivio.passport.data.FacebookUser;

/**
 * The Facebook account gave no e-mail address, which a passport account needs.
 */
public class FbWithoutEmailError extends PassportError {

    private final FacebookUser facebookUser;

    public FbWithoutEmailError(FacebookUser facebookUser) {
        super("EMAIL_CANNOT_BE_EMPTY", R.string.passport_error_fb_email_cannot_empty);
        this.facebookUser = facebookUser;
    }

    public FacebookUser getFacebookUser() {
        return facebookUser;
    }
}
