// Stand-in for ExoPlayer 2's ui.PlayerView: the player's surface. It draws a plain dark surface and
// nothing of the video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {

    private SimpleExoPlayer player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Only stores the player. The real view also attaches its video surface and controls to
        // it.
        this.player = player;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }
}
