package com.syrabex.play.altplayer.views;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The player screen, started with the media's deeplink ("/media/videos/{id}") and its extras
 * (content and event sources, series id, trailer flag, buffer campaign tag). It plays nothing yet.
 */
public class PlayerActivity extends AppCompatActivity {
}
