/*
 * Stand-in for the Batch SDK's user data editor: changes are collected and applied to
 * Batch.User's attributes on save().
 */
package com.batch.android;

import java.util.HashMap;
import java.util.Map;

public final class BatchUserDataEditor {
    private final Map<String, Object> changes = new HashMap<>();
    private boolean clear;

    BatchUserDataEditor() {}

    public BatchUserDataEditor setAttribute(String key, String value) {
        changes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, boolean value) {
        changes.put(key, value);
        return this;
    }

    public BatchUserDataEditor clearAttributes() {
        clear = true;
        changes.clear();
        return this;
    }

    public void save() {
        Batch.User.apply(changes, clear);
    }
}
