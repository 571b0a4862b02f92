/*
 * Gathers the player screen's views: the ExoPlayer PlayerView, the subtitle text, the buffering
 * campaign block with its sprite view and text, a progress bar, and a nested binding for the
 * controls widget.
 */
package com.syrabex.play.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lanvevan.alt.R;
import com.syrabex.play.altplayer.views.SpriteAnimatorView;

/** Binding of layout/fragment_alt_player.xml, with the binding of its controls (playerWidget). */
public class FragmentAltPlayerBinding extends LayoutBinding {

    public final PlayerView playerView;
    public final TextView subtitleText;
    public final LinearLayout bufferCampaign;
    public final SpriteAnimatorView spriteView;
    public final TextView bufferText;
    public final ProgressBar progress;
    public final LayoutAltPlayerWidgetBinding playerWidget;

    public FragmentAltPlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        playerView = root.findViewById(R.id.player_view);
        subtitleText = root.findViewById(R.id.subtitle_text);
        bufferCampaign = root.findViewById(R.id.buffer_campaign);
        spriteView = root.findViewById(R.id.sprite_view);
        bufferText = root.findViewById(R.id.buffer_text);
        // The progress field is read from the cplayer_progress id, not from an id named progress.
        progress = root.findViewById(R.id.cplayer_progress);
        // DataBindingUtil.bind returns the binding of the widget's own layout, so its controls are
        // reached through playerWidget rather than by id on this root.
        playerWidget = DataBindingUtil.bind(root.findViewById(R.id.player_widget));
    }
}
