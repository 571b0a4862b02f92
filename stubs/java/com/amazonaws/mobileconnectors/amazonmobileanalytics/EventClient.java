// Stand-in for the AWS Mobile Analytics SDK's EventClient: creates events, adds the global attributes and metrics
// (for all events or one event type) when an event is recorded, queues recorded events in memory and clears the
// queue on submitEvents; nothing goes over the network.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventClient {
    private static final String TAG = "EventClient";

    private final Map<String, String> globalAttributes = new HashMap<>();
    private final Map<String, Double> globalMetrics = new HashMap<>();
    private final Map<String, Map<String, String>> typeAttributes = new HashMap<>();
    private final Map<String, Map<String, Double>> typeMetrics = new HashMap<>();
    private final List<AnalyticsEvent> queue = new ArrayList<>();

    EventClient() {
    }

    public AnalyticsEvent createEvent(String eventType) {
        if (eventType == null) {
            throw new IllegalArgumentException("eventType must not be null");
        }
        return new AnalyticsEvent(eventType);
    }

    /** Queues a copy of the event; globals fill in what the event does not set itself, type-specific ones first. */
    public synchronized void recordEvent(AnalyticsEvent event) {
        if (event == null) {
            return;
        }
        AnalyticsEvent recorded = event.copy();
        addMissing(recorded, typeAttributes.get(event.getEventType()), typeMetrics.get(event.getEventType()));
        addMissing(recorded, globalAttributes, globalMetrics);
        queue.add(recorded);
        Log.d(TAG, "Recorded " + recorded);
    }

    private static void addMissing(AnalyticsEvent event, Map<String, String> attributes, Map<String, Double> metrics) {
        if (attributes != null) {
            for (Map.Entry<String, String> e : attributes.entrySet()) {
                if (!event.hasAttribute(e.getKey())) {
                    event.addAttribute(e.getKey(), e.getValue());
                }
            }
        }
        if (metrics != null) {
            for (Map.Entry<String, Double> e : metrics.entrySet()) {
                if (!event.hasMetric(e.getKey())) {
                    event.withMetric(e.getKey(), e.getValue());
                }
            }
        }
    }

    public synchronized void submitEvents() {
        for (AnalyticsEvent event : queue) {
            Log.i(TAG, "Submitted " + event);
        }
        queue.clear();
    }

    public synchronized void addGlobalAttribute(String name, String value) {
        if (name != null && value != null) {
            globalAttributes.put(name, value);
        }
    }

    public synchronized void addGlobalAttribute(String eventType, String name, String value) {
        if (eventType != null && name != null && value != null) {
            forType(typeAttributes, eventType).put(name, value);
        }
    }

    public synchronized void removeGlobalAttribute(String name) {
        globalAttributes.remove(name);
    }

    public synchronized void removeGlobalAttribute(String eventType, String name) {
        Map<String, String> attributes = typeAttributes.get(eventType);
        if (attributes != null) {
            attributes.remove(name);
        }
    }

    public synchronized void addGlobalMetric(String name, Double value) {
        if (name != null && value != null) {
            globalMetrics.put(name, value);
        }
    }

    public synchronized void addGlobalMetric(String eventType, String name, Double value) {
        if (eventType != null && name != null && value != null) {
            forType(typeMetrics, eventType).put(name, value);
        }
    }

    public synchronized void removeGlobalMetric(String name) {
        globalMetrics.remove(name);
    }

    public synchronized void removeGlobalMetric(String eventType, String name) {
        Map<String, Double> metrics = typeMetrics.get(eventType);
        if (metrics != null) {
            metrics.remove(name);
        }
    }

    private static <V> Map<String, V> forType(Map<String, Map<String, V>> byType, String eventType) {
        Map<String, V> values = byType.get(eventType);
        if (values == null) {
            values = new HashMap<>();
            byType.put(eventType, values);
        }
        return values;
    }
}
