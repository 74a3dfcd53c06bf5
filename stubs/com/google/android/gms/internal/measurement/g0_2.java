// Stand-in for the measurement SDK's measurement object (minified g0_2): keeps the events and user properties set while measurement is on and delivers each event to the registered listeners.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import events.MeasurementListener;

public class g0_2 {
    /** A logged event. */
    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;

        Event(String origin, String name, Bundle params) {
            this.origin = origin;
            this.name = name;
            this.params = params;
        }
    }

    public final List<Event> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new LinkedHashMap<>();
    private final List<MeasurementListener> listeners = new ArrayList<>();
    private boolean enabled = true;

    public synchronized void x(String origin, String name, Bundle params) {
        if (!enabled) {
            return;
        }
        events.add(new Event(origin, name, new Bundle(params)));
        for (MeasurementListener listener : listeners) {
            listener.onEvent(origin, name, params);
        }
    }

    public synchronized void w(MeasurementListener listener) {
        listeners.add(listener);
    }

    /** Keeps value under origin and name; setOnDevice only matters to the real SDK's upload. */
    public synchronized void y(String origin, String name, Object value, boolean setOnDevice) {
        if (enabled) {
            userProperties.put(origin + ":" + name, value);
        }
    }

    public synchronized void e(boolean enabled) {
        this.enabled = enabled;
    }
}
