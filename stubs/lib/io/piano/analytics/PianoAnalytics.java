/*
 * Stand-in for the Piano Analytics SDK (io.piano.analytics), which no registry serves here. Only
 * the members the app calls. Nothing is sent over the network: the configuration, the shared
 * properties and every event sent are kept, so the app's tracking runs and can be checked.
 */
package io.piano.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PianoAnalytics {
    private static PianoAnalytics instance;

    private Configuration configuration;
    private final Map<String, Object> properties = new HashMap<>();
    private final List<Event> sentEvents = new ArrayList<>();

    private PianoAnalytics() {}

    public static synchronized PianoAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new PianoAnalytics();
        }
        return instance;
    }

    public synchronized void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public synchronized Configuration getConfiguration() {
        return configuration;
    }

    /** Properties added to every later event. */
    public synchronized void setProperties(Map<String, Object> properties) {
        this.properties.putAll(properties);
    }

    public synchronized Map<String, Object> getProperties() {
        return Collections.unmodifiableMap(new HashMap<>(properties));
    }

    /** Records the event, with the shared properties added under the event's own. */
    public synchronized void sendEvent(Event event) {
        Map<String, Object> data = new HashMap<>(properties);
        data.putAll(event.getData());
        sentEvents.add(new Event(event.getName(), data));
    }

    public synchronized List<Event> getSentEvents() {
        return Collections.unmodifiableList(new ArrayList<>(sentEvents));
    }
}
