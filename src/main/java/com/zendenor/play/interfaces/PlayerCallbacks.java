/*
 * Pairs a presenter contract with a view contract for playback details. The Presenter starts
 * requests for a stream ticket, episode details, season details and the next episode. DetailsView
 * declares matching success and error methods for those four kinds of result, and the auto-play
 * flag is carried through to both the next-episode result and its error.
 */
package com.zendenor.play.interfaces;

import com.syrabex.play.altplayer.models.MediaModel;
import com.zendenor.play.rest.model.content.Ticket;

public interface PlayerCallbacks {

    interface Presenter {
        void startRequestTicket(String assetId);

        void startRequestEpisodesDetails(String showId);

        void startRequestSeasonDetails(String seasonId);

        void startNextEpisodeCall(String assetId, boolean isAutoPlay);
    }

    interface DetailsView {
        void onMediaDetailsFetched(MediaModel mediaModel, String nextId);

        void onTicketStreamFetched(Ticket ticket);

        void showTicketStreamErrors(Throwable throwable);

        void showGetDetailsErrors(Throwable t, String targetAudio);

        void showSeasonDetailsFetched(MediaModel mediaModel, String closestSeasonId);

        void showSeasonDetailsErrors();

        void showNextEpisodeFetched(MediaModel mediaModel, boolean isAutoPlay);

        void showNextEpisodeErrors(boolean isAutoPlay);
    }

}
