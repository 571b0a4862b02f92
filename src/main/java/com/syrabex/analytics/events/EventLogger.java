/*
 * Writes an event by name straight into the EventClient of KNOWMobileClient's manager, outside
 * AnalyticsTracker and its backends. It creates the event, copies every attribute onto it and
 * records it.
 */
package com.syrabex.analytics.events;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.EventClient;
import com.syrabex.analytics.know.KNOWMobileClient;

import java.util.Map;

/**
 * Records a named event with free-form attributes in the mobile analytics EventClient. Does
 * nothing before KNOWMobileClient is set up.
 */
public class EventLogger {

    private EventLogger() {
    }

    public static void logEvent(String eventName, Map<String, String> attributes) {
        KNOWMobileClient client = KNOWMobileClient.defaultMobileClient();
        // A null event name is also dropped silently. A null attribute map records the event with
        // no attributes.
        if (client == null || client.getMobileAnalyticsManager() == null || eventName == null) {
            return;
        }
        EventClient eventClient = client.getMobileAnalyticsManager().getEventClient();
        AnalyticsEvent event = eventClient.createEvent(eventName);
        if (attributes != null) {
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                event.addAttribute(attribute.getKey(), attribute.getValue());
            }
        }
        // Recording keeps the event in the client; KNOWMobileClient.handleOnPause is where
        // submitEvents sends it.
        eventClient.recordEvent(event);
    }
}
