/*
 * Turns the player's backend calls into callbacks for the screen. Every RestServiceFactory
 * subscriber passes through keep, so clear can unsubscribe all of them at once. requestTicket
 * stores the ticket in a field that licenceResolver reads later, so a ticket must have arrived
 * before the player asks for a licence. videoModel is exposed for the progress calls, and clear
 * also cancels its progress fetch.
 */
package com.syrabex.play.altplayer.components

import android.util.Base64
import com.google.gson.Gson
import com.syrabex.downloadmanager.drm.OfflineWideVineMediaDrmCallback
import com.syrabex.play.BaseApplication
import com.syrabex.play.altplayer.models.MediaModel
import com.syrabex.play.datamanager.AppPreferences
import com.syrabex.play.helper.player.rest.RestPlayerFunctions
import com.syrabex.play.rest.model.content.MMResponse
import com.syrabex.play.rest.requests.StreamTokenRequest
import com.syrabex.play.rest.requests.WideVineModularRequest
import com.syrabex.play.rest.services.RestServiceFactory
import com.syrabex.play.rest.services.ServiceCallback
import com.zendenor.play.VideoModel
import com.zendenor.play.altplayer.common.MediaDetailsListener
import com.zendenor.play.altplayer.common.MediaTicketListener
import com.zendenor.play.rest.model.content.SubtitleResponse
import com.zendenor.play.rest.model.content.Ticket
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.Subscriber

/**
 * The player's backend calls: the title's details, its subtitles, the next episode, the stream
 * ticket and the Widevine licence (through RestPlayerFunctions, with the session header), the
 * playback history and, through VideoModel, the resume point and the saved progress.
 */
class PlayerRepository {

    val videoModel = VideoModel()
    /**
     * Lazy, so the base URL is read from AppPreferences on first use rather than when the
     * repository is built.
     */
    private val playerFunctions by lazy { RestPlayerFunctions(AppPreferences.getInstance().getString("baseURL")) }
    /**
     * Every subscriber handed to RestServiceFactory. Once clear unsubscribes them, late answers no
     * longer reach a screen that is gone.
     */
    private val calls = ArrayList<Subscriber<*>>()
    /**
     * Written by requestTicket and read by licenceResolver on the player's thread. It is null
     * until a ticket arrives.
     */
    private var ticket: String? = null

    fun getMediaDetails(deeplink: String, listener: MediaDetailsListener) {
        RestServiceFactory.getInstance().getMediaDetails(deeplink, keep(object : ServiceCallback<MediaModel>() {
            override fun onSuccess(data: MediaModel) = listener.onMediaDetailsSuccess(data)
            // Failures carry REQUEST_DETAILS so that a listener shared with getNextEpisode can
            // tell which call failed.
            override fun onFailure(throwable: Throwable) = listener.onMediaDetailsError(REQUEST_DETAILS, throwable.message)
        }))
    }

    /** The next episode of the series; signed out, nothing is asked and nothing answers. */
    fun getNextEpisode(href: String, listener: MediaDetailsListener) {
        RestServiceFactory.getInstance().getNextEpisode(href, keep(object : ServiceCallback<MediaModel>() {
            override fun onSuccess(data: MediaModel) = listener.onMediaDetailsSuccess(data)
            override fun onFailure(throwable: Throwable) = listener.onMediaDetailsError(REQUEST_NEXT_EPISODE, throwable.message)
        }))
    }

    fun getSubtitles(href: String, onLoaded: (SubtitleResponse) -> Unit) {
        RestServiceFactory.getInstance().getMediaSubtitle(href, keep(object : ServiceCallback<SubtitleResponse>() {
            override fun onSuccess(data: SubtitleResponse) = onLoaded(data)
            // A subtitle failure is swallowed: onLoaded is never called, so the title plays
            // without subtitles.
            override fun onFailure(throwable: Throwable) {}
        }))
    }

    fun storePlaybackHistory(mediaId: Int) {
        RestServiceFactory.getInstance().storePlaybackHistory(mediaId, keep(object : ServiceCallback<MMResponse>() {
            override fun onSuccess(data: MMResponse) {}
            override fun onFailure(throwable: Throwable) {}
        }))
    }

    /** Asks for the ticket of the stream; the licence requests that follow are made with it. */
    fun requestTicket(streamId: String, listener: MediaTicketListener) {
        // Cleared first, so while the new ticket is pending a licence request sends null rather
        // than an earlier stream's ticket.
        ticket = null
        val request = StreamTokenRequest(streamId, BaseApplication.getInstance().deviceUuid, "streaming")
        playerFunctions.requestTicket(request, object : Callback<Ticket> {
            override fun onResponse(call: Call<Ticket>, response: Response<Ticket>) {
                val body = response.body()
                // A successful response without a ticket and any error response both end in
                // onMediaTicketError. For an error response, the message comes from its body when
                // one can be parsed.
                if (body?.ticket != null) {
                    ticket = body.ticket
                    listener.onMediaTicketSuccess(body)
                } else {
                    listener.onMediaTicketError(errorMessage(response))
                }
            }

            override fun onFailure(call: Call<Ticket>, t: Throwable) = listener.onMediaTicketError(t.message)
        })
    }

    /**
     * Answers a DRM key request (its data in Base64) with the keys of the licence the server gives
     * for the ticket; null when the licence is refused. It blocks, on the player's thread.
     */
    val licenceResolver = OfflineWideVineMediaDrmCallback.DrmResolve { _, data ->
        playerFunctions.fetchWideVineLicense(WideVineModularRequest(ticket, data))?.license?.let { Base64.decode(it, Base64.DEFAULT) }
    }

    fun clear() {
        // Unsubscribes first, then drops the references. The list is left empty, so a second clear
        // does nothing.
        calls.forEach { it.unsubscribe() }
        calls.clear()
        videoModel.cancelFetchProgress()
    }

    /**
     * Registers a subscriber for clear and returns it unchanged, so a call site can wrap its
     * callback inline.
     */
    private fun <T : Subscriber<*>> keep(call: T): T {
        calls.add(call)
        return call
    }

    private fun errorMessage(response: Response<*>): String? = try {
        // The error body is parsed as an MMResponse to get its message. A missing body is a null
        // string, for which Gson returns null. Malformed JSON throws a JsonSyntaxException, a
        // RuntimeException, which the catch below turns into null.
        Gson().fromJson(response.errorBody()?.string(), MMResponse::class.java)?.message
    } catch (e: RuntimeException) {
        null
    }

    companion object {
        const val REQUEST_DETAILS = 1
        const val REQUEST_NEXT_EPISODE = 2
    }
}
