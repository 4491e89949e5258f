package com.pelvivio.passport.network;

import com.pelvivio.passport.data.PassportSession;

/**
 * The user request without an app name or API version, used when ActivePassport has no app name.
 */
public class UserPrimitiveRequest extends UserRequest {

    public UserPrimitiveRequest(PassportSession session, UserListener listener) {
        super(new Params(), session, listener);
    }
}
