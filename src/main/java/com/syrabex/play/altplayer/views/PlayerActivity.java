package com.syrabex.play.altplayer.views;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.Logger2;

import rx.Subscriber;

/**
 * The player's entry, started by the section screen with the media's deeplink ("/media/videos/{id}")
 * and its extras: content_source, event_source, series_id, is_trailer_playback and
 * has_buffer_campaign_tag. It loads the media's details and shows its title. There is no playback
 * engine here: playing the streams (and reading the other extras) is the player's own work, still
 * to come.
 */
public class PlayerActivity extends AppCompatActivity {

    private static final String TAG = "PlayerActivity";

    private String deeplink;
    private TextView titleView;
    private Subscriber<MediaModel> detailsSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deeplink = getIntent().getStringExtra("deeplink");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        setContentView(root);

        if (deeplink == null || deeplink.isEmpty()) {
            finish();
            return;
        }
        loadMedia();
    }

    private void loadMedia() {
        detailsSubscriber = new Subscriber<MediaModel>() {
            @Override
            public void onNext(MediaModel mediaModel) {
                titleView.setText(mediaModel.getTitle());
            }

            @Override
            public void onError(Throwable e) {
                Logger2.warn(TAG, "Media not loaded for " + deeplink + ": " + e);
            }

            @Override
            public void onCompleted() {
            }
        };
        RestServiceFactory.getInstance().getMediaDetails(deeplink, detailsSubscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailsSubscriber != null) {
            detailsSubscriber.unsubscribe();
        }
    }
}
