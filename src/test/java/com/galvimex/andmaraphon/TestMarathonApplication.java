package com.galvimex.andmaraphon;

import android.provider.Settings;

import com.galvimex.andmaraphon.api.ProjectApi;
import com.galvimex.andmaraphon.utils.PreferenceUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric starts this in place of MarathonApplication (its Test-prefixed name): a phone has an
 * ANDROID_ID, which start-up reads for consent and analytics, and the emulated one has none.
 * Each test is also a new process of the app: the tests share one JVM, so the process-wide lazy
 * values of ProjectApi and PreferenceUtils (managers and repositories bound to an earlier test's
 * application) and the cached init config are set back to unset, as a new process has them.
 */
public class TestMarathonApplication extends MarathonApplication {

    /** Each lazy value's initializer, kept from before its first use. */
    private static final Map<String, Object> INITIALIZERS = new HashMap<>();

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        newProcess();
        super.onCreate();
    }

    private static void newProcess() {
        try {
            Object unset = Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null);
            for (Class<?> type : new Class<?>[] {ProjectApi.class, PreferenceUtils.class}) {
                for (Field field : type.getDeclaredFields()) {
                    if (!field.getName().endsWith("$delegate")) continue;
                    field.setAccessible(true);
                    Object lazy = field.get(null);
                    Field initializer = lazy.getClass().getDeclaredField("initializer");
                    Field value = lazy.getClass().getDeclaredField("_value");
                    initializer.setAccessible(true);
                    value.setAccessible(true);
                    String key = type.getName() + "." + field.getName();
                    if (initializer.get(lazy) != null) INITIALIZERS.putIfAbsent(key, initializer.get(lazy));
                    if (INITIALIZERS.containsKey(key)) {
                        initializer.set(lazy, INITIALIZERS.get(key));
                        value.set(lazy, unset);
                    }
                }
            }
            Field cachedConfig = PreferenceUtils.class.getDeclaredField("initConfigValue");
            cachedConfig.setAccessible(true);
            cachedConfig.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
