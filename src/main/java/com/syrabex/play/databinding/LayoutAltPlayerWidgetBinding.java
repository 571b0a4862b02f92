/*
 * Resolves every player control once, in the constructor, into final fields that the player code
 * reads directly. The binding sets no values itself, so titles, times, seek position and banner
 * visibility are all driven by whoever holds it. A control missing from the inflated layout leaves
 * its field null.
 */
package com.syrabex.play.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.mediarouter.app.MediaRouteButton;

import com.lanvevan.alt.R;

/** Binding of layout/layout_alt_player_widget.xml: the player's controls. */
public class LayoutAltPlayerWidgetBinding extends LayoutBinding {

    public final ImageButton imgBack;
    public final TextView videoTitle;
    /**
     * The androidx MediaRouteButton, which opens the media route chooser.
     */
    public final MediaRouteButton mediaRouteButton;
    public final Button subtitlesButton;
    public final Button quality;
    public final Button playPause;
    public final TextView positionText;
    public final SeekBar seekBar;
    public final TextView durationText;
    /**
     * Kept as a plain View, so only View methods such as setVisibility apply without a cast.
     */
    public final View seriesNextBanner;
    public final TextView nextVideoTitle;

    public LayoutAltPlayerWidgetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imgBack = root.findViewById(R.id.imgBack);
        videoTitle = root.findViewById(R.id.video_title);
        mediaRouteButton = root.findViewById(R.id.media_route_button);
        subtitlesButton = root.findViewById(R.id.subtitles_button);
        quality = root.findViewById(R.id.quality);
        playPause = root.findViewById(R.id.play_pause);
        positionText = root.findViewById(R.id.position_text);
        seekBar = root.findViewById(R.id.seek_bar);
        durationText = root.findViewById(R.id.duration_text);
        seriesNextBanner = root.findViewById(R.id.series_next_banner);
        nextVideoTitle = root.findViewById(R.id.next_video_title);
    }
}
