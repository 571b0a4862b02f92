/*
 * Drives playback through a chain of callbacks. onCreate loads the title through PlayerViewModel.
 * onAction asks for the saved progress, which leads to start. start makes the optional ad request
 * and then calls play, which either prepares the stream directly or asks for a ticket and prepares
 * from onMediaTicketSuccess. Two runnables share the main-thread handler: clock refreshes the
 * position every second, and progressSaver saves progress every ten seconds while playing. loaded
 * records which title the player really holds, so a position is never saved against another title.
 * onDestroy removes every pending callback and releases the player.
 */
package com.syrabex.play.altplayer.views

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.lanvevan.alt.R
import com.syrabex.analytics.AnalyticsTracker
import com.syrabex.downloadmanager.DownloadBroadcasts
import com.syrabex.downloadmanager.DownloadManager
import com.syrabex.downloadmanager.database.models.DownloadedMedia
import com.syrabex.downloadmanager.drm.OfflineDRMSessionManager
import com.syrabex.downloadmanager.drm.OfflineWideVineMediaDrmCallback
import com.syrabex.play.BaseApplication
import com.syrabex.play.CastManager
import com.syrabex.play.altplayer.listeners.QualitySelectListener
import com.syrabex.play.altplayer.models.MediaModel
import com.syrabex.play.altplayer.viewmodels.PlayerViewModel
import com.syrabex.play.datamanager.AppPreferences
import com.syrabex.play.datamanager.ConfigLoader
import com.syrabex.play.datamanager.UserPreferences
import com.syrabex.play.databinding.AltBasicDialogLayoutBinding
import com.syrabex.play.databinding.BandwidthChoiceBinding
import com.syrabex.play.databinding.FragmentAltPlayerBinding
import com.syrabex.play.databinding.LayoutAltPlayerWidgetBinding
import com.syrabex.play.databinding.LayoutSelectSubtitlesBinding
import com.syrabex.play.interfaces.ItemActionListener
import com.syrabex.play.rest.model.content.Stream
import com.syrabex.play.utils.AppUtils
import com.syrabex.play.utils.LocalizedStrings
import com.syrabex.play.utils.Logger
import com.syrabex.play.utils.PlayerUtils
import com.zendenor.play.ChromeCastController
import com.zendenor.play.VideoModel
import com.zendenor.play.altplayer.common.MediaTicketListener
import com.zendenor.play.rest.model.content.Ticket
import com.zendenor.play.utils.AltUtil
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The player, started with a title's deeplink ("/media/videos/{id}") and content_source,
 * event_source, series_id, is_trailer_playback and has_buffer_campaign_tag, and with the title's
 * download (DownloadBroadcasts.MEDIA) to play its copy on the device. It loads the title,
 * finds where it was left (not for a trailer), asks for the pre-roll ad of the user's tier, plays the
 * stream (a DRM stream with its ticket and licence when signed in, the clear one when not), saves
 * the progress while it plays and when it stops, offers quality, subtitle and audio picks, hands the
 * title to a cast device once one connects, and at the end of an episode goes on to the next one.
 */
class PlayerActivity : AppCompatActivity(), Player.EventListener, ItemActionListener, MediaTicketListener,
    VideoModel.OnGetVideoProgressApiListener, ChromeCastController.ChromeCastSubscriber {

    private lateinit var binding: FragmentAltPlayerBinding
    private lateinit var controls: LayoutAltPlayerWidgetBinding
    private lateinit var viewModel: PlayerViewModel
    private lateinit var player: SimpleExoPlayer
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Shared holder for the checked subtitle row. choosePreferredSubtitle writes it, and the
     * subtitle dialog reads it and passes it to PlayerActivityV.
     */
    private val subtitlePosition = Ref.IntRef()
    /**
     * Checked row of the quality dialog, remembered only for this activity instance; 0 is the
     * first option.
     */
    private var qualityPosition = 0
    private var isTrailerPlayback = false
    private var hasBufferCampaign = false
    private var stream: Stream? = null
    /** The title whose stream the player holds; progress is saved for it alone. */
    private var loaded: MediaModel? = null

    /** The pre-roll ad tag asked for the title playing; null when it has none. */
    var adTagUrl: String? = null
        private set

    /**
     * Reschedules itself every PROGRESS_SAVE_MS. onPlayerStateChanged removes it on every state
     * change and posts it again only when the player is ready and playing, so it runs only during
     * playback.
     */
    private val progressSaver = object : Runnable {
        override fun run() {
            saveProgress()
            handler.postDelayed(this, PROGRESS_SAVE_MS)
        }
    }

    /**
     * Posted once from setUpControls and repeating every 1000 ms, whether or not anything plays,
     * until onDestroy clears the handler.
     */
    private val clock = object : Runnable {
        override fun run() {
            showPosition()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_alt_player)
        controls = binding.playerWidget
        isTrailerPlayback = intent.getBooleanExtra("is_trailer_playback", false)
        // The sprite campaign needs both the intent flag and a configured sprite image. Without
        // either, buffering shows the plain spinner.
        hasBufferCampaign = intent.getBooleanExtra("has_buffer_campaign_tag", false)
                && AppPreferences.getInstance().getString("campaign_sprite_image").isNotEmpty()
        binding.bufferText.text = ConfigLoader.getConfig().value?.bufferCampaign?.bufferText
        // The view model outlives a rotation, so its currentMedia below tells a fresh start from a
        // restart.
        viewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)
        player = SimpleExoPlayer(this)
        binding.playerView.setPlayer(player)
        player.addListener(this)
        // Subtitle cues are drawn into subtitleText by this callback rather than by the player
        // view.
        player.setTextOutput(SimpleExoPlayer.TextOutput { binding.subtitleText.text = it })
        setUpControls()
        setUpCast()
        viewModel.currentMedia.observe(this, Observer {
            controls.videoTitle.text = it.title
            controls.nextVideoTitle.text = it.title
            // Compared by identity: a title other than the first one loaded is a later episode, so
            // the next-episode banner shows.
            controls.seriesNextBanner.visibility = if (it !== viewModel.media.value) View.VISIBLE else View.GONE
        })
        // Null is posted whenever a new title loads, so only a real subtitle list triggers the
        // preferred pick.
        viewModel.subtitles.observe(this, Observer { if (it != null) choosePreferredSubtitle() })
        val deeplink = intent.getStringExtra("deeplink")
        // Without a deeplink the screen closes, even when a download is attached.
        if (deeplink.isNullOrEmpty()) {
            finish()
            return
        }
        // After a restart of the screen (a rotation) the title it was playing goes on.
        val download = intent.getSerializableExtra(DownloadBroadcasts.MEDIA) as DownloadedMedia?
        if (viewModel.currentMedia.value == null && download != null) {
            viewModel.loadDownloaded(download, PlayerActivityHa(this))
        } else if (viewModel.currentMedia.value == null) {
            viewModel.load(deeplink, isTrailerPlayback, PlayerActivityHa(this), ::showError)
        } else {
            // currentMedia survived the restart, so loading is skipped and only the start point is
            // found again.
            onAction()
        }
    }

    /** The title to play is the current media: find where to start it. */
    override fun onAction() {
        val media = viewModel.currentMedia.value ?: return
        AnalyticsTracker.getInstance().logPageView(media.title, intent.getStringExtra("event_source"), intent.getStringExtra("content_source"))
        if (isTrailerPlayback) {
            // Trailers always start at 0 and fetch neither subtitles nor progress.
            start(media, 0)
            return
        }
        media.links?.get("subtitles")?.let {
            media.isSubtitlesCalled = true
            viewModel.repository.getSubtitles(it.href) { response -> viewModel.subtitles.value = response }
        }
        // The answer comes back through onGetProgress or onGetNoProgress, and both call start.
        viewModel.repository.videoModel.fetchProgress(media.id, this)
    }

    override fun onGetProgress(progress: Int) {
        viewModel.currentMedia.value?.let { start(it, progress) }
    }

    /** Without a saved progress on the server, the one kept on the device (or 0) is used. */
    override fun onGetNoProgress() {
        viewModel.currentMedia.value?.let { start(it, it.videoProgress) }
    }

    /** Plays the media from progress (seconds; a title watched to its end from its start), once its pre-roll ad, if any, is over. */
    private fun start(media: MediaModel, progress: Int) {
        // A saved position at or past a known duration restarts the title. With a duration of
        // 3600, progress 3600 gives 0 and 1200 stays 1200. A duration of 0 keeps any progress.
        viewModel.progress.value = if (media.videoDuration in 1..progress) 0 else progress
        adTagUrl = adTag(media)
        val tag = adTagUrl
        if (tag == null) {
            play(media)
        } else {
            // The callback's message is only logged. Content then starts from the callback unless
            // the screen is already closing.
            AdsLoader(this).requestAds(tag) { message ->
                Logger.log(TAG, message)
                if (!isFinishing) play(media)
            }
        }
    }

    /** The videoAd template with the ad unit that the title's tags give the user's tier; none for trailers. */
    private fun adTag(media: MediaModel): String? {
        if (isTrailerPlayback) return null
        // The DFP ad unit from the tags comes first. When it is empty the tier's unit is tried,
        // and a null from that also becomes empty.
        val tag = AltUtil.getDfpAdUnit(media.tags).ifEmpty { AltUtil.getVideoAdUnitForTier(media.tags) ?: "" }
        // An empty tag becomes null, so start skips the ad request.
        return tag.ifEmpty { null }
    }

    /**
     * A DRM stream needs a ticket, which only a signed-in user gets: signed in, the first DRM stream
     * of the title plays; signed out, its first clear stream.
     */
    private fun play(media: MediaModel) {
        // A download kept in the view model takes precedence over any network stream.
        viewModel.downloadedMedia.value?.let {
            playDownloaded(it)
            return
        }
        // Only the android streams count. A missing entry gives an empty list, which ends in the
        // error below.
        val streams = media.mediaStreams["android"].orEmpty()
        // For example, streams [clear, drm] pick drm when signed in and clear when signed out. A
        // list holding only DRM streams gives nothing signed out, which shows the error.
        val chosen = if (UserPreferences.getInstance().isLoggedIn) streams.firstOrNull { it.drm != null } ?: streams.firstOrNull()
        else streams.firstOrNull { it.drm == null }
        // Kept for onMediaTicketSuccess, which needs this stream's id and src once the ticket
        // arrives.
        stream = chosen
        when {
            chosen == null -> showError(null)
            chosen.drm == null -> prepare(Uri.parse(chosen.src), null)
            else -> viewModel.repository.requestTicket(chosen.id, this)
        }
    }

    /**
     * The copy on the device: its kept manifest, and for a DRM title a session that restores the
     * offline keys kept for its stream (a failure to restore them stops playback with an error).
     */
    private fun playDownloaded(download: DownloadedMedia) {
        val manager = DownloadManager.getInstance(this)
        // Without the main file on the device the copy can't play, and the error dialog then
        // closes the player.
        val manifest = manager.getMainMediaFile(download.mediaId)?.localFile ?: return showError(null)
        // The session gets the key set id stored with the download's licence, or null when no
        // licence is stored for that stream.
        val drm = if (!download.drm) null else OfflineDRMSessionManager.newWidevineInstance(Looper.getMainLooper(),
            OfflineWideVineMediaDrmCallback(download.streamId, viewModel.repository.licenceResolver), handler,
            OfflineDRMSessionManager.EventListener { showError(null) }, manager.getLicense(download.streamId)?.keySetIdBytes)
        prepare(Uri.fromFile(File(manifest)), drm)
    }

    override fun onMediaTicketSuccess(ticket: Ticket) {
        // Answers play's ticket request for the stream kept in stream. Licence requests then go
        // through licenceResolver, which reads the ticket the repository stored.
        val streamId = stream?.id ?: return
        prepare(Uri.parse(stream?.src), DefaultDrmSessionManager.newWidevineInstance(
            OfflineWideVineMediaDrmCallback(streamId, viewModel.repository.licenceResolver), null))
    }

    override fun onMediaTicketError(message: String?) = showError(message)

    /** Plays the current media's stream, which it may now play: it goes into the playback history. */
    private fun prepare(uri: Uri, drmSessionManager: DrmSessionManager?) {
        // Recorded before preparing, so saveProgress can tell the title the player holds from a
        // next episode that is loaded but not yet prepared.
        loaded = viewModel.currentMedia.value
        if (!isTrailerPlayback) loaded?.let { viewModel.repository.storePlaybackHistory(it.id) }
        player.prepare(uri, drmSessionManager)
        // The progress set by start goes through PlayerUtils.convertProgress before seeking; with
        // no value, 0 is used.
        player.seekTo(PlayerUtils.convertProgress(viewModel.progress.value ?: 0))
        player.playWhenReady = true
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // While buffering, either the spinner or the sprite campaign shows, never both. Any other
        // state hides both and stops the sprite.
        val buffering = playbackState == Player.STATE_BUFFERING
        binding.progress.visibility = if (buffering && !hasBufferCampaign) View.VISIBLE else View.GONE
        binding.bufferCampaign.visibility = if (buffering && hasBufferCampaign) View.VISIBLE else View.GONE
        if (buffering && hasBufferCampaign) binding.spriteView.start() else binding.spriteView.stop()
        controls.playPause.setText(if (playWhenReady) R.string.player_pause else R.string.player_play)
        // Removed on every state change so that at most one saver is pending. It is posted again
        // only while ready and playing, and never for trailers.
        handler.removeCallbacks(progressSaver)
        if (playbackState == Player.STATE_READY) {
            controls.seriesNextBanner.visibility = View.GONE
            // The seek bar works in whole seconds, matching clock's updates and the seek
            // listener's multiplication by 1000.
            controls.seekBar.max = (player.duration / 1000).toInt()
            if (playWhenReady && !isTrailerPlayback) handler.postDelayed(progressSaver, PROGRESS_SAVE_MS)
        }
        // The end is reached playing; the same state told again (as playback is stopped) is no new end.
        if (playbackState == Player.STATE_ENDED && playWhenReady) {
            // Saved before moving on, while loaded still matches the title that just ended.
            saveProgress()
            playNextEpisode()
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        Logger.warn(TAG, "Playback failed: " + error.cause)
        // The cause is reported when there is one, otherwise the exception itself.
        val reason = (error.cause ?: error).toString()
        BaseApplication.logPlaybackError(reason, UserPreferences.getInstance().userId)
        AnalyticsTracker.getInstance().logPlaybackError(error.type, reason)
        showError(null)
    }

    /** An episode goes on to the next one (signed in); anything else, and a downloaded copy, closes the player at its end. */
    private fun playNextEpisode() {
        val next = viewModel.currentMedia.value?.links?.get("next_episode")?.href
        if (next == null || isTrailerPlayback || !UserPreferences.getInstance().isLoggedIn || viewModel.downloadedMedia.value != null) {
            finish()
            return
        }
        // A failed next-episode load closes the player without an error dialog.
        viewModel.loadNextEpisode(next, PlayerActivityHa(this)) { finish() }
    }

    /**
     * Saves where the title is (seconds), once its stream is loaded, and tells the lists showing
     * watch progress; trailers, and a title loaded but not played, keep no progress.
     */
    private fun saveProgress() {
        val media = viewModel.currentMedia.value ?: return
        // ExoPlayer reports a negative duration while none is known. The identity check with
        // loaded keeps a freshly loaded next episode from getting the old title's position.
        if (isTrailerPlayback || player.duration < 0 || media !== loaded) return
        // Saved in whole seconds; for example, 95400 ms saves 95.
        viewModel.repository.videoModel.saveProgress(media, (player.currentPosition / 1000).toInt())
        AppUtils.sendBroadcast(this, "BROADCAST_UPDATE_VIDEO_WATCH_PROGRESS", null)
    }

    private fun setUpControls() {
        controls.imgBack.setOnClickListener { finish() }
        // Flips only the intent to play; onPlayerStateChanged then updates the button label.
        controls.playPause.setOnClickListener { player.playWhenReady = !player.playWhenReady }
        controls.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the user's drags seek. clock's own progress updates arrive with fromUser
                // false and are ignored.
                if (fromUser) player.seekTo(progress * 1000L)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        controls.quality.setOnClickListener { showQualityChoice() }
        controls.subtitlesButton.setOnClickListener { showSubtitleChoice() }
        handler.post(clock)
    }

    private fun showPosition() {
        controls.seekBar.progress = (player.currentPosition / 1000).toInt()
        controls.positionText.text = DateUtils.formatElapsedTime(player.currentPosition / 1000)
        // An unknown duration is negative, so it is clamped to 0 before formatting.
        controls.durationText.text = DateUtils.formatElapsedTime(Math.max(0, player.duration) / 1000)
    }

    /** The config's quality options; an option's bitrateIndex picks the video track (-1 adapts). */
    private fun showQualityChoice() {
        // Without a quality config the button does nothing.
        val qualities = ConfigLoader.getConfig().value?.qualitySelection ?: return
        val choice: BandwidthChoiceBinding = DataBindingUtil.inflate(layoutInflater, R.layout.bandwidth_choice, null, false)
        choice.qualityTitle.text = qualities.title
        val options = qualities.videoQualityOptions
        val dialog = AlertDialog.Builder(this).setView(choice.root).create()
        fill(choice.qualityList, options.map { it.title }, qualityPosition, dialog, QualitySelectListener { position, _ ->
            qualityPosition = position
            player.selectVideoTrack(options[position].bitrateIndex)
        })
        dialog.show()
    }

    /**
     * Sorted so that the dialog's order is stable. The dialog's leading off row and
     * choosePreferredSubtitle's +1 both rely on this order.
     */
    private fun subtitleLanguages(): List<String> = viewModel.subtitles.value?.subtitleMap?.keys?.sorted().orEmpty()

    private fun showSubtitleChoice() {
        // Row 0 is always off, so a language's row is its index in subtitleLanguages plus one.
        val codes = listOf(SUBTITLES_OFF) + subtitleLanguages()
        // A code with no known name is shown as the code itself.
        val names = codes.map { if (it == SUBTITLES_OFF) getString(R.string.player_subtitles_off) else viewModel.languages[it] ?: it }
        val choice: LayoutSelectSubtitlesBinding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_select_subtitles, null, false)
        val dialog = AlertDialog.Builder(this).setView(choice.root).create()
        val subtitleListener = PlayerActivityV(subtitlePosition)
        fill(choice.subtitleList, names, subtitlePosition.element, dialog, QualitySelectListener { position, _ ->
            subtitleListener.notifySelected(position, codes[position])
            showSubtitles(codes[position])
        })
        val audio = player.audioLanguages
        choice.audioTitle.visibility = if (audio.isEmpty()) View.GONE else View.VISIBLE
        // When the current audio language is not listed, indexOf gives -1 and fill checks no row.
        fill(choice.audioList, audio.map { viewModel.languages[it] ?: it }, audio.indexOf(player.audioLanguage), dialog,
            QualitySelectListener { position, _ -> player.setPreferredAudioLanguage(audio[position]) })
        dialog.show()
    }

    /** Lists the rows with the checked one; a tap tells the listener and closes the dialog. */
    private fun fill(list: ListView, rows: List<String>, checked: Int, dialog: AlertDialog, listener: QualitySelectListener) {
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, rows)
        if (checked >= 0) list.setItemChecked(checked, true)
        list.setOnItemClickListener { _, _, position, _ ->
            listener.notifySelected(position, rows[position])
            dialog.dismiss()
        }
    }

    /** The user's subtitle language (else the app's default) when the title has it, else none. */
    private fun choosePreferredSubtitle() {
        var language = UserPreferences.getInstance().getString("subtitleUserLanguage")
        if (language.isNullOrEmpty()) language = AppPreferences.getInstance().getString("subtitleDefaultLanguage")
        // indexOf gives -1 for a language the title lacks, which makes position 0, the off row.
        // For example, languages [de, en] with en preferred give 2.
        val position = subtitleLanguages().indexOf(language) + 1
        subtitlePosition.element = position
        showSubtitles(if (position > 0) language else SUBTITLES_OFF)
    }

    private fun showSubtitles(language: String) {
        val src = viewModel.subtitles.value?.subtitleMap?.get(language)?.firstOrNull()?.src
        // The language's first source is used. When off or a language without sources finds
        // nothing in the map, null is passed.
        player.setSubtitleUri(if (src == null) null else Uri.parse(src))
    }

    private fun setUpCast() {
        CastManager.getInstance().setUpMediaRouteButton(controls.mediaRouteButton)
        val cast = ChromeCastController.getInstance()
        // Subscribed here and unsubscribed in onDestroy.
        cast.subscribe(this)
        cast.checkRouterAvailability()
    }

    override fun onRouterAvailabilityChanged(z: Boolean) {
        controls.mediaRouteButton.visibility = if (z) View.VISIBLE else View.GONE
    }

    /** A cast device took over: the title goes on there from where it is, and the player closes. */
    override fun onCastConnected() {
        val media = viewModel.currentMedia.value ?: return
        // The position goes over in the player's milliseconds before finish leads to the player's
        // release.
        PlayerUtils.castMedia(player.currentPosition, media, isTrailerPlayback)
        finish()
    }

    /**
     * The remaining cast events need nothing on this screen.
     */
    override fun onCastBuffering() {}

    override fun onCastConnecting() {}

    override fun onCastDisconnected() {}

    override fun onCastPlayBackCompleted(i: Int) {}

    override fun onCastPlayBackStarted() {}

    override fun onCastPlayerMetaUpdated() {}

    override fun onCastStatusUpdated() {}

    /** A message dialog: its button runs onClick, cancelling it runs onCancel. */
    private fun showDialog(message: String, button: String, onClick: () -> Unit, onCancel: (() -> Unit)?) {
        // A dialog can't be shown for an activity that is closing, so the call is dropped.
        if (isFinishing) return
        val dialogBinding: AltBasicDialogLayoutBinding = DataBindingUtil.inflate(layoutInflater, R.layout.alt_basic_dialog_layout, null, false)
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()
        dialogBinding.messageText.text = message
        dialogBinding.dialogButton.text = button
        dialogBinding.dialogButton.setOnClickListener(PlayerActivityT(onClick, dialog))
        dialog.setOnCancelListener(PlayerActivityS(onCancel))
        dialog.show()
    }

    /** Tells why the title can't play (the server's message, else a general one); OK closes the player. */
    private fun showError(message: String?) {
        // Paused first so the stream does not go on behind the dialog.
        player.playWhenReady = false
        // Both the button and cancelling the dialog close the player.
        showDialog(if (message.isNullOrEmpty()) LocalizedStrings.getString("genericError") else message,
            LocalizedStrings.getString("buttonOKMultiple"), ::finish, ::finish)
    }

    override fun onPause() {
        super.onPause()
        // Saved before pausing, while the position still matches playback. The pause then makes
        // onPlayerStateChanged stop the periodic saver.
        saveProgress()
        player.playWhenReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears both clock and progressSaver before the player they read is released.
        handler.removeCallbacksAndMessages(null)
        binding.spriteView.stop()
        player.release()
        ChromeCastController.getInstance().unsubscribe(this)
    }

    companion object {
        private const val TAG = "PlayerActivity"
        /**
         * Interval of the periodic save while playing, in milliseconds.
         */
        private const val PROGRESS_SAVE_MS = 10_000L
        private const val SUBTITLES_OFF = "off"
    }
}
