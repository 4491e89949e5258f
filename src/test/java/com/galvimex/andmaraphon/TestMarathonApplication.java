package com.galvimex.andmaraphon;

import android.provider.Settings;

/**
 * Robolectric starts this in place of MarathonApplication (its Test-prefixed name): a phone has an
 * ANDROID_ID, which start-up reads for consent and analytics, and the emulated one has none.
 */
public class TestMarathonApplication extends MarathonApplication {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        super.onCreate();
    }
}
