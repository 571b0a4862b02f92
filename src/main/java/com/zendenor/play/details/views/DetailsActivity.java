/*
 * Shows the details screen for either a series or a single video, chosen from the uid in the
 * launching intent. Each case builds its view model through a Factory and observes its LiveData,
 * and each emission fills the title, thumbnail, language, descriptor line, trailer button and
 * reviews button from the entity and its tags. A series also observes its season list and then the
 * selected season's episodes. When two or more languages exist, a dialog switches to the chosen
 * id, detaching observers from the current uid first; this is why the current uids are kept in
 * fields.
 */
package com.zendenor.play.details.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.databinding.ActivityDetailBinding;
import com.syrabex.play.details.adapters.RelatedAdapter;
import com.syrabex.play.details.db.common.ExtraDetails;
import com.syrabex.play.details.db.entity.SeasonEntity;
import com.syrabex.play.details.db.entity.SeriesEntity;
import com.syrabex.play.details.db.entity.VideoEntity;
import com.syrabex.play.details.viewmodels.SeasonViewModel;
import com.syrabex.play.details.viewmodels.SeriesViewModel;
import com.syrabex.play.details.viewmodels.VideoViewModel;
import com.zendenor.play.dialog.LanguageSelectionDialog;
import com.syrabex.play.rest.model.content.Language;
import com.zendenor.play.utils.LanguageUtils;
import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends AppCompatActivity {
    private SeriesViewModel seriesViewModel;
    private VideoViewModel videoViewModel;
    private SeasonViewModel seasonViewModel;
    /**
     * The uid currently observed; the resubscribe methods use these fields to detach observers
     * before switching.
     */
    private String videoUid;
    private String seriesUid;
    /**
     * Cache lifetime handed to every repository factory, read in onCreate from an integer resource
     * before any details call.
     */
    private int ttl;
    private String selectedSeasonUid;
    private RecyclerView mRecyclerView;
    private RelatedAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private ActivityDetailBinding binding;
    /**
     * Season uids of the series being shown; resubscribeSeasons looks up the selected season's
     * position in this list.
     */
    private List<String> seasonUids;

    /**
     * Builds "genres | language", with "age limit | " in front when one is set, and the " | " is
     * appended even when no language tag exists. Example with no age limit, genres [Drama, Comedy]
     * and tags [language-HINDI]: Drama, then ", Comedy", then " | ", then HINDI capitalised to
     * Hindi, giving "Drama, Comedy | Hindi".
     */
    private String formatDescriptor(ExtraDetails details, ArrayList<String> tags, ArrayList<String> genres) {
        StringBuilder descriptor = new StringBuilder();

        if ((details != null) && (details.age_limit != null) && (details.age_limit.length() > 0)) {
            descriptor.append(details.age_limit + " | ");
        }

        if (genres != null) {
            for (String genre : genres) {
                if (descriptor.length() != 0) {
                    descriptor.append(", ");
                }
                descriptor.append(genre);
            }
        }

        descriptor.append(" | ");

        // Only the first language tag is shown
        if (tags != null) {
            for (String tag : tags) {
                if (tag.contains("language")) {
                    String[] split = tag.split("-");
                    // Only the text between the first and second "-" is used; it gets a capital
                    // first letter and the rest is lowercased.
                    descriptor.append(split[1].substring(0, 1).toUpperCase() + split[1].substring(1).toLowerCase());
                    break;
                }
            }
        }

        return descriptor.toString();
    }

    /**
     * Uses the same capitalisation as formatDescriptor but appends every matching tag with no
     * separator, so the tags language-hindi and language-tamil give HindiTamil.
     */
    private String formatLanguage(ArrayList<String> tags) {
        StringBuilder language = new StringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                if (tag.contains("language")) {
                    String[] split = tag.split("-");
                    language.append(split[1].substring(0, 1).toUpperCase() + split[1].substring(1).toLowerCase());
                }
            }
        }
        return language.toString();
    }

    /**
     * Collects the languages offered for uid. Example with uid series-42 and tag
     * addlangmap-en:7-fr:9: the pairs en:7 and fr:9 give ids series-7 and series-9, where the
     * prefix is everything up to and including the uid's first "-". Pairs not split into exactly
     * two parts by ":" are skipped.
     */
    private ArrayList<Language> getLanguageList(ArrayList<String> tags, String uid) {
        ArrayList<Language> languages = new ArrayList<>();
        if (tags != null) {
            for (String tag : tags) {
                if (tag.startsWith("addlangmap-")) {
                    // "code:id" pairs separated by "-", each id prefixed with the uid's type
                    String seriesIdMap = tag.replace("addlangmap-", "");
                    if (!TextUtils.isEmpty(seriesIdMap)) {
                        String[] split = seriesIdMap.split("-");
                        for (String languageMap: split) {
                            String[] splitMap = languageMap.split(":");
                            if (splitMap.length == 2) {
                                String type = uid.substring(0, uid.indexOf("-") + 1);
                                languages.add(new Language(LanguageUtils.getLanguageName(splitMap[0].trim()), type
                                        + splitMap[1].trim()));
                            }
                        }
                    }
                } else if (tag.startsWith("language-")) {
                    // Each language- tag is put at the front with the uid itself, so the caller
                    // shows it as the initially selected language.
                    languages.add(0, new Language(LanguageUtils.getLanguageName(tag.replace("language-", "")), uid));
                }
            }
        }
        return languages;
    }

    /**
     * Returns true as soon as any tag contains user-review; tags must not be null.
     */
    private boolean hasReviews(ArrayList<String> tags) {
        for (int i=0; i<tags.size(); i++) {
            if (tags.get(i).contains("user-review")) {
                return true;
            }
        }

        return false;
    }

    /**
     * With two or more languages, the text is shown, set to the first language's name, and opens
     * the dialog on click. With one or none, both the label and the text are hidden.
     */
    private void languageSelectionDialog(ArrayList<String> tags, String uid) {
        ArrayList<Language> languages = getLanguageList(tags, uid);
        if (languages.size() > 1) {
            LanguageSelectionDialog languageSelectionDialog = new LanguageSelectionDialog(getBaseContext(),
                    languages) {
                @Override
                public void onSelect(Language language) {
                    binding.languageText.setText(language.getName());
                    // The uid this dialog was built for, not the chosen id, decides whether the
                    // series path or the video path is reloaded.
                    if (uid.contains("series")) {
                        resubscribeSeries(language.getSeriesId());
                    } else {
                        resubscribeVideo(language.getSeriesId());
                    }
                }
            };
            binding.languageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    languageSelectionDialog.show();
                }
            });
            binding.languageText.setVisibility(View.VISIBLE);
            binding.languageText.setText(languages.get(0).getName());
        } else {
            binding.languageLabel.setVisibility(View.GONE);
            binding.languageText.setVisibility(View.GONE);
        }
    }

    /**
     * Removes this activity's observers from the LiveData that getVideo returns for the current
     * uid, then observes the new one.
     */
    private void resubscribeVideo(String uid) {
        if (videoUid != null) {
            videoViewModel.getVideo(videoUid).removeObservers(this);
        }

        subscribeVideo(uid);
    }

    /**
     * Must run before subscribeSeries, which uses the seriesViewModel set here. ViewModelProvider
     * calls the factory only when this activity has no SeriesViewModel stored yet; otherwise it
     * returns the existing one.
     */
    private void seriesDetails(String uid) {
        seriesUid = uid;
        SeriesViewModel.Factory factory = new SeriesViewModel.Factory(BaseApplication.getInstance(), seriesUid, ttl);
        seriesViewModel = new ViewModelProvider(this, factory).get(SeriesViewModel.class);

        subscribeSeries(seriesUid);
    }

    private void subscribeEpisodes(String seasonUid) {
        seasonViewModel.getEpisodes(seasonUid).observe(this, new Observer<List<VideoEntity>>() {
            @Override
            public void onChanged(List<VideoEntity> videoEntities) {

            }
        });
    }

    /**
     * Builds or reuses the SeasonViewModel in the same way. Once the list arrives, the season at
     * index becomes selectedSeasonUid and its episodes are observed; a list no longer than index
     * is ignored.
     */
    private void subscribeSeasons(List<String> uids, int index) {
        seasonUids = uids;
        SeasonViewModel.Factory factory = new SeasonViewModel.Factory(BaseApplication.getInstance(), uids, ttl);
        seasonViewModel = new ViewModelProvider(this, factory).get(SeasonViewModel.class);

        seasonViewModel.getSeasons(uids).observe(DetailsActivity.this, new Observer<List<SeasonEntity>>() {
            @Override
            public void onChanged(List<SeasonEntity> seasonEntities) {
                if ((seasonEntities != null) && (seasonEntities.size() > index)) {
                    selectedSeasonUid = seasonEntities.get(index).uid;
                    subscribeEpisodes(selectedSeasonUid);
                }
            }
        });
    }

    private void subscribeSeries(String uid) {
        seriesUid = uid;
        seriesViewModel.getSeries(seriesUid).observe(this, new Observer<SeriesEntity>() {
            @Override
            public void onChanged(SeriesEntity seriesEntity) {
                if (seriesEntity != null) {
                    binding.titleText.setText(seriesEntity.title);
                    Glide.with(getApplicationContext()).load(seriesEntity.system_thumbnail_hd).placeholder
                            (R.drawable.error_large).into(binding.thumbnail);

                    // Merges the series tags with the latest episode's tags without repeating
                    // shared ones: [a, b] minus [b, c] leaves [a], and adding [b, c] gives [a, b,
                    // c].
                    ArrayList<String> tags = new ArrayList<>(seriesEntity.tags);
                    tags.removeAll(seriesEntity.latest_episode_tags);
                    tags.addAll(seriesEntity.latest_episode_tags);

                    binding.languageText.setText(formatLanguage(tags));
                    binding.descriptorText.setText(formatDescriptor(seriesEntity.details, tags, seriesEntity.genres));

                    if (seriesEntity.trailer_uid != null) {
                        binding.trailerButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.trailerButton.setVisibility(View.GONE);
                    }

                    if (hasReviews(tags)) {
                        binding.reviewsButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.reviewsButton.setVisibility(View.GONE);
                    }

                    if (seriesEntity.season_uids != null) {
                        subscribeSeasons(seriesEntity.season_uids, 0);
                    }
                    // Runs after formatLanguage has filled the language text, so with two or more
                    // languages the first language's name replaces it.
                    languageSelectionDialog(tags, seriesEntity.uid);
                }
            }
        });
    }

    /**
     * Updates the screen like subscribeSeries, but uses the video's own tags directly, with no
     * merging and no seasons.
     */
    private void subscribeVideo(String uid) {
        videoUid = uid;
        videoViewModel.getVideo(videoUid).observe(this, new Observer<VideoEntity>() {
            @Override
            public void onChanged(VideoEntity videoEntity) {
                if (videoEntity != null) {
                    binding.titleText.setText(videoEntity.title);
                    Glide.with(getApplicationContext()).load(videoEntity.system_thumbnail_hd).placeholder
                            (R.drawable.error_large).into(binding.thumbnail);

                    binding.languageText.setText(formatLanguage(videoEntity.tags));
                    binding.descriptorText.setText(formatDescriptor(videoEntity.details, videoEntity.tags,
                            videoEntity.genres));

                    if (videoEntity.trailer_uid != null) {
                        binding.trailerButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.trailerButton.setVisibility(View.GONE);
                    }

                    if (hasReviews(videoEntity.tags)) {
                        binding.reviewsButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.reviewsButton.setVisibility(View.GONE);
                    }

                    languageSelectionDialog(videoEntity.tags, videoEntity.uid);
                }
            }
        });
    }

    /**
     * Sets up the VideoViewModel before subscribeVideo needs it; as with series, an existing
     * instance for this activity is reused.
     */
    private void videoDetails(String uid) {
        videoUid = uid;
        VideoViewModel.Factory factory = new VideoViewModel.Factory(BaseApplication.getInstance(), videoUid,
                ttl);
        videoViewModel = new ViewModelProvider(this, factory).get(VideoViewModel.class);

        subscribeVideo(videoUid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail);
        ttl = getResources().getInteger(R.integer.repository_ttl_ms);

        String uid = getIntent().getExtras().getString("uid");

        // The series check comes first, so a uid containing both words takes the series path, and
        // a uid containing neither loads nothing.
        if (uid.contains("series")) {
            seriesDetails(uid);
        } else if (uid.contains("media")) {
            videoDetails(uid);
        }
    }

    /**
     * Detaches from the season list, then resubscribes with the position of seasonId in seasonUids
     * as the index, which loads that season's episodes.
     */
    public void resubscribeSeasons(String seasonId) {
        if (seasonUids != null) {
            seasonViewModel.getSeasons(seasonUids).removeObservers(this);
        }
        selectedSeasonUid = seasonId;
        subscribeSeasons(seasonUids, seasonUids.indexOf(selectedSeasonUid));
    }

    /**
     * Detaches from both the series and its season list before observing the new uid; that series'
     * emission then subscribes its seasons again.
     */
    public void resubscribeSeries(String uid) {
        if (seriesUid != null) {
            seriesViewModel.getSeries(seriesUid).removeObservers(this);
        }

        if (seasonUids != null) {
            seasonViewModel.getSeasons(seasonUids).removeObservers(this);
        }

        subscribeSeries(uid);
    }
}
