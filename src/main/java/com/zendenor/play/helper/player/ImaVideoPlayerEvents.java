/*
 * Declares the playback operations a player exposes and the PlayerCallback notifications it sends
 * to listeners: play, pause, resume, completion and error.
 */
package com.zendenor.play.helper.player;

public interface ImaVideoPlayerEvents {

  void addPlayerCallback(PlayerCallback callback);

  void setVideoPath(String url);

  void play();

  void stopPlayback();

  void seekTo(int mills);

  int getDuration();

  int getCurrentPosition();

  void pause();

  interface PlayerCallback {
    void onPlay();

    void onPause();

    void onResume();

    void onCompleted();

    void onError();
  }
}
