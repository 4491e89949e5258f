/*
 * Stand-in for the Piano Analytics SDK's event: a name and its properties.
 */
package io.piano.analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Event {
    private final String name;
    private final Map<String, Object> data;

    public Event(String name, Map<String, Object> data) {
        this.name = name;
        this.data = data == null ? Collections.<String, Object>emptyMap() : new HashMap<>(data);
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getData() {
        return Collections.unmodifiableMap(data);
    }
}
