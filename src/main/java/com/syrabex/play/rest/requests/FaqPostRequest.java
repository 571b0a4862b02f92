/*
 * The getter returns the ticket from a parsed reply, where HelpDeskTicket.getId then gives the id
 * the help desk assigned.
 */
package com.syrabex.play.rest.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Help-desk ticket wrapper, sent as {"helpdesk_ticket": {...}} and read back the same way.
 */
public class FaqPostRequest {
    @SerializedName("helpdesk_ticket")
    private HelpDeskTicket helpDeskTicket;

    public HelpDeskTicket getHelpDeskTicket() {
        return helpDeskTicket;
    }

    public void setHelpDeskTicket(HelpDeskTicket helpDeskTicket) {
        this.helpDeskTicket = helpDeskTicket;
    }
}
