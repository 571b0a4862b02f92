/*
 * Supplies "more details" suggestions for one media item. loadSuggestions either asks the REST
 * service for series or media tags, or parses the local media's tags, and in both cases publishes
 * the outcome through the suggestions LiveData. init stores the category and media and announces
 * the selection on the default EventBus. Callers set isRemote, isSeries, mediaId and media before
 * loadSuggestions, because each branch reads them.
 */
package com.syrabex.play.detail.more_details;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.annotation.NonNull;

import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.detail.more_details.more_videos.MediaSelectedEvent;
import com.syrabex.play.detail.more_details.suggestions.SuggestionsResult;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MediaSuggestionViewModel extends AndroidViewModel {

    String episodesLabel = "Episodes";

    String categoryName;
    MediaModel media;
    String mediaId;
    int position;

    boolean isRemote;
    boolean isSeries;
    MutableLiveData<SuggestionsResult> suggestions = new MutableLiveData<>();
    String btsTag;
    boolean hasEpisodes;
    boolean noDownload;

    public MediaSuggestionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Observers always receive a value: the remote result, or null on a local load or a remote
     * failure.
     */
    void loadSuggestions() {
        if (isRemote) {
            fetchRemoteSuggestions();
        } else {
            // After parsing, hasEpisodes is reset to false, so this path reports no episodes while
            // btsTag and noDownload keep their parsed values.
            parseTags(media.getTags());
            hasEpisodes = false;
            suggestions.setValue(null);
        }
    }

    String categoryId;

    private void fetchRemoteSuggestions() {
        ServiceCallback<SuggestionsResult> callback = new ServiceCallback<SuggestionsResult>() {
            @Override
            public void onSuccess(SuggestionsResult data) {
                handleResult(data);
            }

            @Override
            public void onFailure(Throwable th) {
                // Failure publishes null, which observers cannot tell apart from the local path.
                suggestions.setValue(null);
            }

            public void handleResult(SuggestionsResult result) {
                suggestions.setValue(result);
            }
        };
        // The series flag picks which tag endpoint is called; both deliver into the same callback.
        if (isSeries) {
            RestServiceFactory.getInstance().getSeriesTags(mediaId, callback);
        } else {
            RestServiceFactory.getInstance().getMediaTags(mediaId, callback);
        }
    }

    /**
     * btsTag keeps the tag's own case and ends up with the last match, e.g. "BTS-Series" with
     * mediaId "42" gives "BTS-Series-42", while the two contains checks are case-sensitive.
     */
    void parseTags(List<String> tags) {
        for (String tag : tags) {
            if (tag.equalsIgnoreCase("bts-media") ||
                    tag.equalsIgnoreCase("bts-series"))
                btsTag = tag.concat("-" + mediaId);
        }
        hasEpisodes = tags.contains("n-episode");
        noDownload = tags.contains("no-download");
    }

    void init(String categoryId, String name, MediaModel media) {
        this.media = media;
        this.categoryName = name;
        this.categoryId = categoryId;
        // The event carries the category id and name together with the media, so subscribers need
        // no reference to this view model.
        EventBus.getDefault().post(new MediaSelectedEvent(categoryId, this.categoryName, this.media));
    }
}
