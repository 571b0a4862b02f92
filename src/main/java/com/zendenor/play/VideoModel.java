/*
 * Reads and writes a user's playback position for a media item through the REST service.
 * fetchProgress cancels any earlier fetch, then gives the listener either the server value or
 * onGetNoProgress, which logged-out users get at once. saveProgress cancels the previous save,
 * posts the position on the default EventBus and stores it through ProgressUtils. It then sends
 * the position to the server with a callback that ignores the reply.
 */
package com.zendenor.play;

import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.datamanager.UserPreferences;
import com.zendenor.play.rest.model.content.UserProfile;
import com.syrabex.play.rest.requests.PutVideoProgress;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.zendenor.play.utils.AppLogger;
import com.syrabex.play.utils.ProgressUtils;

import org.greenrobot.eventbus.EventBus;

public class VideoModel {


	private OnGetVideoProgressApiListener progressListener;

	/**
	 * Each field holds the callback of the latest request; the cancel methods dispose that
	 * callback's disposable.
	 */
	private ResponseCallback fetchProgressCall;
	private ResponseCallback saveProgressCall;

	private ResponseCallback<UserProfile> createNoOpCallback() {
		return new ResponseCallback<UserProfile>() {
			@Override
			public void onSuccess(UserProfile o) {

			}
			@Override
			public void onFailure(Throwable e) {
			}
		};
	}

	private ResponseCallback<UserProfile> createProgressCallback() {
		return new ResponseCallback<UserProfile>() {
			@Override
			public void onSuccess(UserProfile o) {
				// The server's progress string is parsed as an int, so a non-numeric value makes
				// parseInt throw inside this callback.
				progressListener.onGetProgress(Integer.parseInt(o.getProgress()));
			}

			@Override
			public void onFailure(Throwable e) {
				// Any request failure is reported as having no saved progress.
				progressListener.onGetNoProgress();
			}
		};
	}

	public void fetchProgress(int mediaId, OnGetVideoProgressApiListener progressListener) {
		cancelFetchProgress();
		// A fresh callback per fetch means cancelling later only affects this request.
		fetchProgressCall = createProgressCallback();
		this.progressListener = progressListener;
		if (UserPreferences.getInstance().isLoggedIn()) {
			RestServiceFactory.getInstance().getVideoProgress(mediaId, fetchProgressCall);
		} else {
			this.progressListener.onGetNoProgress();
		}
	}

	public void cancelSaveProgress() {
		if (null != saveProgressCall && !saveProgressCall.disposable.isDisposed()) {
			saveProgressCall.disposable.dispose();
		}
	}

	public void cancelFetchProgress() {
		if (null != fetchProgressCall && null != fetchProgressCall.disposable
				&& !fetchProgressCall.disposable.isDisposed()) {
			fetchProgressCall.disposable.dispose();
		}
	}

	public void saveProgress(MediaModel mediaModel, int progress) {
		AppLogger.error("ViewModel", "media Id " + mediaModel.getId() + " progress " + progress);
		cancelSaveProgress();
		saveProgressCall = createNoOpCallback();
		// Subscribers of the default EventBus receive the raw progress as an Integer event.
		EventBus.getDefault().post(progress);//Posting lastProgress status in Eventbus
		ProgressUtils.storeProgress(mediaModel, progress);
		PutVideoProgress request = new PutVideoProgress(mediaModel.getId(), progress);

		RestServiceFactory.getInstance().updateVideoProgress(request, saveProgressCall);
	}

	public interface OnGetVideoProgressApiListener {
		void onGetProgress(int progress);

		void onGetNoProgress();
	}


}
