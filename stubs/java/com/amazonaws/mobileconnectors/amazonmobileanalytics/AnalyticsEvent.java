// Stand-in for the AWS Mobile Analytics SDK's AnalyticsEvent: an event type with its attributes and metrics.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent {
    private final String eventType;
    private final long timestamp;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Double> metrics = new HashMap<>();

    AnalyticsEvent(String eventType) {
        this(eventType, System.currentTimeMillis());
    }

    private AnalyticsEvent(String eventType, long timestamp) {
        this.eventType = eventType;
        this.timestamp = timestamp;
    }

    public String getEventType() {
        return eventType;
    }

    public void addAttribute(String name, String value) {
        if (name != null && value != null) {
            attributes.put(name, value);
        }
    }

    public AnalyticsEvent withAttribute(String name, String value) {
        addAttribute(name, value);
        return this;
    }

    public AnalyticsEvent withMetric(String name, Double value) {
        if (name != null && value != null) {
            metrics.put(name, value);
        }
        return this;
    }

    public Map<String, String> getAllAttributes() {
        return new HashMap<>(attributes);
    }

    public Map<String, Double> getAllMetrics() {
        return new HashMap<>(metrics);
    }

    /** A copy stamped with the same type and time, as the client queues it. */
    AnalyticsEvent copy() {
        AnalyticsEvent copy = new AnalyticsEvent(eventType, timestamp);
        copy.attributes.putAll(attributes);
        copy.metrics.putAll(metrics);
        return copy;
    }

    boolean hasAttribute(String name) {
        return attributes.containsKey(name);
    }

    boolean hasMetric(String name) {
        return metrics.containsKey(name);
    }

    @Override
    public String toString() {
        return eventType + "@" + timestamp + " attributes=" + attributes + " metrics=" + metrics;
    }
}
