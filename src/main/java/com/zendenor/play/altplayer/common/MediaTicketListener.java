/*
 * Delivers the ticket obtained for playing media, or an error message.
 */
package com.zendenor.play.altplayer.common;

import com.zendenor.play.rest.model.content.Ticket;

public interface MediaTicketListener {
    void onMediaTicketSuccess(final Ticket ticket);
    void onMediaTicketError(String message);
}
