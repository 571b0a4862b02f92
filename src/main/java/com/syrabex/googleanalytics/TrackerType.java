package com.syrabex.googleanalytics;

/**
 * Enum which maintains the tracker types of Google Analytics.
 */
public enum TrackerType {
    /**
     * Each type maps to one cached tracker in AnalyticsTracker.getTracker.
     */
    APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
}
