package com.syrabex.play.altplayer.views;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The player screen. For now it only keeps what it was started with: the media's deeplink
 * ("/media/videos/{id}"), the content and event sources, the series id (-1 when none), whether a
 * trailer is to be played and whether the media carries the buffer campaign tag.
 */
public class PlayerActivity extends AppCompatActivity {

    private String deeplink;
    private String contentSource;
    private String eventSource;
    private int seriesId;
    private boolean isTrailerPlayback;
    private boolean hasBufferCampaignTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        deeplink = intent.getStringExtra("deeplink");
        contentSource = intent.getStringExtra("content_source");
        eventSource = intent.getStringExtra("event_source");
        seriesId = intent.getIntExtra("series_id", -1);
        isTrailerPlayback = intent.getBooleanExtra("is_trailer_playback", false);
        hasBufferCampaignTag = intent.getBooleanExtra("has_buffer_campaign_tag", false);
    }
}
