/*
 * Immutable row data: four strings set once in the constructor and read through getters, stored as
 * given with no date parsing.
 */
package com.syrabex.play.settings.account;

/**
 * One order as the account page lists it: the plan's label, the day it was bought, the day it ends
 * and the day it started.
 */
public class OrderItem {
    private final String planName;
    private final String startDate;
    private final String endDate;
    private final String activeDate;

    /**
     * Argument order is plan, start, end, active; all are Strings, so a swapped pair still
     * compiles.
     */
    public OrderItem(String planName, String startDate, String endDate, String activeDate) {
        this.planName = planName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.activeDate = activeDate;
    }

    public String getPlanName() {
        return planName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getActiveDate() {
        return activeDate;
    }
}
