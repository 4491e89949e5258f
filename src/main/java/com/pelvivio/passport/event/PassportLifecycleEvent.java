/*
 * A serializable value that pairs a tag string with a lifecycle stage. The constructor is private,
 * so it is built only through FragmentLifecycleEvent, and toString renders both fields.
 */
package com.pelvivio.passport.event;

import java.io.Serializable;

public class PassportLifecycleEvent implements Serializable {
    private String tag;
    private Lifecycle lifecycle;
    private PassportLifecycleEvent(String tag, Lifecycle lifecycle) {
        this.tag = tag;
        this.lifecycle = lifecycle;
    }

    public String getTag() {
        return tag;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public String toString() {
        return "PassportLifecycleEvent{" +
                "tag='" + tag + '\'' +
                ", lifecycle=" + lifecycle +
                '}';
    }

    public enum Lifecycle {
        /**
         * Covers creation through stop; there is no destroy stage to report.
         */
        onCreate, onStart, onResume, onPause, onStop
    }

    public static final PassportLifecycleEvent FragmentLifecycleEvent(String tag, Lifecycle lifecycle) {
        return new PassportLifecycleEvent(tag, lifecycle);
    }
}
