/*
 * Holds the player screen's state in LiveData so a recreated activity finds it again. Repository
 * answers become that state through one shared listener. media keeps the first title loaded and
 * currentMedia the one playing now. onCleared cancels the repository's pending calls once the
 * screen is gone for good.
 */
package com.syrabex.play.altplayer.viewmodels

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.syrabex.downloadmanager.database.models.DownloadedMedia
import com.syrabex.play.altplayer.models.MediaModel
import com.zendenor.play.altplayer.common.MediaDetailsListener

/**
 * What the player screen keeps across its own restarts: the title asked for, the one playing (that
 * title or a later episode), its downloaded copy when it plays one, its subtitles and the resume
 * point, with the repository that loads them.
 */
class PlayerViewModel : ViewModel() {

    val repository by lazy(PlayerRepositoryFactory)
    val media by lazy(MediaModelLiveDataFactory)
    val currentMedia by lazy(CurrentMediaLiveDataFactory)
    val subtitles by lazy(SubtitleLiveDataFactory)
    val progress by lazy(IntLiveDataFactory)
    val languages by lazy(LanguagesMapProvider)
    val downloadedMedia by lazy(DownloadedMediaLiveDataFactory)

    /** Loads the title of the deeplink; onLoaded gets it once it is the current media. */
    fun load(deeplink: String, isTrailer: Boolean, onLoaded: (Boolean, MediaModel) -> Unit, onError: (String?) -> Unit) {
        repository.getMediaDetails(deeplink, listener(isTrailer, onLoaded, onError))
    }

    /** A downloaded title: its media as kept with the download (no network needed); onLoaded gets it. */
    fun loadDownloaded(download: DownloadedMedia, onLoaded: (Boolean, MediaModel) -> Unit) {
        downloadedMedia.value = download
        // Goes through the same listener as a network load, so a downloaded title sets media and
        // currentMedia just as a fetched one does. The error handler is empty because no request
        // is made.
        listener(false, onLoaded) {}.onMediaDetailsSuccess(Gson().fromJson(download.mediaModelString, MediaModel::class.java))
    }

    /** Loads the episode after the current one; onLoaded gets it once it is the current media. */
    fun loadNextEpisode(href: String, onLoaded: (Boolean, MediaModel) -> Unit, onError: (String?) -> Unit) {
        repository.getNextEpisode(href, listener(false, onLoaded, onError))
    }

    private fun listener(isTrailer: Boolean, onLoaded: (Boolean, MediaModel) -> Unit, onError: (String?) -> Unit) =
        object : MediaDetailsListener {
            override fun onMediaDetailsSuccess(mediaModel: MediaModel) {
                // Only the first title fills media. Later episodes change only currentMedia, and
                // that difference is how the screen tells an episode it moved on to from the one
                // it started with.
                if (media.value == null) {
                    media.value = mediaModel
                }
                currentMedia.value = mediaModel
                // Drops the previous title's subtitles. The screen's observer ignores null, so no
                // subtitle is picked until the new title's list arrives.
                subtitles.value = null
                onLoaded(isTrailer, mediaModel)
            }

            override fun onMediaDetailsError(reqCode: Int, errorMessage: String?) = onError(errorMessage)
        }

    override fun onCleared() {
        repository.clear()
    }
}
