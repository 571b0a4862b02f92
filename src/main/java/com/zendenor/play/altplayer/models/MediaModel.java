/*
 * A Gson-mapped media item (a video, show, season or episode) that also serves as a data-binding
 * source for views. Gson fills the exposed fields from JSON, and the accessors derive display
 * values from them: the kind of media from `type`, `tags` and `series`; pricing normalised from
 * whatever shape arrived; streams keyed per vendor; series, season and episode numbers; and
 * download state from an attached `DownloadedMedia`. Several setters call `notifyPropertyChanged`
 * so bound views refresh. Image lookups read `imageMap`, which is filled only by
 * `setImageMap(List)` or `getImageMap`, so one of those must run before `setPoster` or
 * `setEpisodeListThumbnails`.
 */
package com.zendenor.play.altplayer.models;

import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.zendenor.downloadmanager.database.models.DownloadedMedia;
import com.zendenor.play.BaseApplication;
import com.zendenor.play.rest.model.content.Genre;
import com.zendenor.play.rest.model.content.Image;
import com.zendenor.play.rest.model.content.MMResponse;
import com.zendenor.play.rest.model.content.MediaDetails;
import com.zendenor.play.rest.model.content.MediaPricing;
import com.zendenor.play.rest.model.content.Prices;
import com.zendenor.play.rest.model.content.Product;
import com.zendenor.play.rest.model.content.Stream;
import com.zendenor.play.rest.model.content.Subtitle;
import com.zendenor.play.rest.model.content.Trailer;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.ProgressStore;
import com.zendenor.play.utils.MediaTextBinder;
import com.zendenor.play.utils.AppLogger;
import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends MMResponse, so `getId` and `getTitle` fall back to the parent's values when this class's
 * own fields are empty.
 */
public class MediaModel extends MMResponse implements Serializable {
    private static String TAG = MediaModel.class.getSimpleName();
    /**
     * Set through setDownloadedMedia, which keeps downloadProgress in step with it; its stored
     * JSON is parsed again in getSeriesRelatedNumbersHashMap.
     */
    DownloadedMedia downloadedMedia;
    public int episodeNumber;
    String imageUrl;
    private String imgUrl;
    public String ageRatingConcate;
    private CharSequence concatenatedGenreLanguage;
    private String concatenatedLongDesc;
    public String advisory;
    private int downloadProgress;
    private int playedProgress;
    /**
     * Lazy cache, null until the first getSeriesRelatedNumbersHashMap call; nothing resets it, so
     * later changes to series or seasons are not reflected.
     */
    HashMap<String, Integer> seriesRelatedNumbersHashMap;
    @SerializedName("parental_control")
    public ParentalControl parentalControl;
    @Expose
    @SerializedName("scrubbing_thumbnails")
    private String scrubbing_thumbnails;
    @Expose
    @SerializedName("subtitles")
    private Map<String, List<Subtitle>> subtitles = new HashMap<>();
    @Expose
    String asset_type;
    private Integer episode;
    @Expose
    private int episode_count = 0;
    @Expose
    private String episode_id;
    @Expose
    private int season_number;
    private int episode_number;
    @Expose
    private String season_id;
    @Expose
    private MediaDetails details;
    @Expose
    private List<Image> images = new ArrayList<>();
    /**
     * Keyed by Image type, so of two images with the same type the later one wins.
     */
    private Map<String, Image> imageMap = new HashMap<>();
    @Expose
    private Map<String, String> descriptions = new HashMap<>();
    @Expose
    private Map<String, String> long_descriptions = new HashMap<>();
    @Expose
    private List<MMResponse> categories = new ArrayList<>();
    @Expose
    private List<MediaModel> series = new ArrayList<>();
    @Expose
    String type;
    @Expose
    private String title;
    @Expose
    private Map<String, List<Stream>> streams = new HashMap<>();
    @Expose
    private List<MediaModel> seasons = new ArrayList<>();
    @Expose
    private List<Trailer> trailers = new ArrayList<>();
    @Expose
    private Integer media_id;
    private List<Genre> genre;
    @SerializedName("pricing")
    private Object pricing;
    /**
     * Read by getPackage; filled only through setFinalPricing, never from pricing.
     */
    private List<Prices> finalPricing = new ArrayList<>();
    @Expose
    private MediaModel latest_episode;
    private boolean isAdRequired;
    @Expose
    private List<String> tags = new ArrayList<>();
    private int bingeExpiryDays = 0;
    private boolean bingeBanner;
    private boolean tvodBanner;
    /**
     * Written as a side effect of getDownloadingImage, so it is only current after that method has
     * run.
     */
    private boolean isQueued = false;
    private boolean favoriteStatus;
    public boolean isSubtitlesCalled;
    /**
     * Zero is read as unset: getVideoProgress then falls back to the value held in ProgressStore.
     */
    private int progress;
    public boolean isTrailerPlayBack = false;

    @SerializedName("external_id")
    private String externalID;
    private ArrayList<MediaModel> episodes;

    public ArrayList<MediaModel> getEpisodes() {
        return episodes;
    }

    public String getAgeRatingConcate() {
        return ageRatingConcate;
    }

    public void setAgeRatingConcate(String ageRatingConcate) {
        this.ageRatingConcate = ageRatingConcate;
        notifyPropertyChanged(9);
    }


    public String getAdvisory() {
        return advisory;
    }

    public void setAdvisory(String advisory) {
        this.advisory = advisory;
    }


    public MediaModel() {

    }




    public List<Prices> getFinalPricing() {
        return finalPricing;
    }

    public void setFinalPricing(List<Prices> finalPricing) {
        this.finalPricing = finalPricing;
    }

    @Override
    public Integer getId() {
        // media_id takes priority, and mediaId(int) can set it after parsing to override the
        // parent's id.
        if (media_id != null)
            return media_id;
        return super.getId();
    }

    /**
     * Progress over duration as a whole percent, e.g. progress 300 and length "1200" give 25.
     * Negative results are clamped to 0, but results above 100 are not capped. Without details it
     * returns 0.
     */
    public int getWatchedPercentage() {
        if (getDetails() == null)
            return 0;

        float percentage = (getVideoProgress() / (float) getVideoDuration()) * 100;
        AppLogger.e(TAG, "percentage " + percentage);
        return (int) ((percentage) < 0 ? 0 : percentage);
    }

    public int getVideoProgress() {
        // Locally set progress wins; otherwise the value is looked up in ProgressStore by this
        // item's id.
        if(getProgress() == 0) {
           return ProgressStore.getProgress(getId());
        }
        else{
            return getProgress();
        }

    }

    public int getVideoDuration() {
        if (getDetails() == null)
            return 0;

        // The length string must be a plain integer; parseInt throws NumberFormatException for
        // null or non-numeric text.
        return Integer.parseInt(getDetails().getLength());
    }

    public Map<String, List<Stream>> getMediaStreams() {
        return streams;
    }

    /**
     * Builds series_season_number, series_episode_number and series_episode_count from the first
     * series entry. For a downloaded item, the series list comes from the stored JSON of the
     * download instead, and that copy's type can qualify the item even when this object's own type
     * does not. The empty map is cached before the JSON is parsed, so if parsing yields null this
     * call returns null but later calls return the empty map.
     */
    public HashMap<String, Integer> getSeriesRelatedNumbersHashMap() {
        if (seriesRelatedNumbersHashMap == null) {
            seriesRelatedNumbersHashMap = new HashMap<>();
            List<MediaModel> seriesList = getSeries();
            boolean isParsed = false;
            if (getDownloadedMedia() != null) {
                MediaModel media = new Gson().fromJson(getDownloadedMedia().getMediaModelString(), MediaModel.class);
                if (media == null)
                    return null;

                seriesList = media.getSeries();
                if (media.isAShow() || media.isEpisode())
                    isParsed = true;
            }

            // A non-empty series list alone is not enough; the item must be a show, an episode, or
            // have a qualifying downloaded copy, or the map stays empty.
            if (seriesList != null && (isAShow() || isEpisode() || isParsed)) {
                if (seriesList.size() > 0) {
                    if (seriesList.get(0).getSeasons() != null && seriesList.get(0).getSeasons().size() > 0) {
                        // With seasons present, the numbers come from the first season, e.g.
                        // season 2 with a first episode numbered 1 and an episode_count of 10
                        // gives 2, 1 and 10.
                        seriesRelatedNumbersHashMap.put("series_season_number", seriesList.get(0).getSeasons().get(0).getSeason_number());
                        // The episode number is set only when the first season has episodes.
                        List<MediaModel> seasonEpisodes = seriesList.get(0).getSeasons().get(0).getEpisodes();
                        if (seasonEpisodes != null && seasonEpisodes.size() > 0)
                            seriesRelatedNumbersHashMap.put("series_episode_number", seasonEpisodes.get(0).getEpisode_number());
                        seriesRelatedNumbersHashMap.put("series_episode_count", seriesList.get(0).getSeasons().get(0).getEpisode_count());
                    } else {
                        // Without seasons, the series entry's own fields are used, which default
                        // to 0 when absent from the JSON.
                        seriesRelatedNumbersHashMap.put("series_season_number", seriesList.get(0).getSeason_number());
                        seriesRelatedNumbersHashMap.put("series_episode_number", seriesList.get(0).getEpisode_number());
                        seriesRelatedNumbersHashMap.put("series_episode_count", seriesList.get(0).getEpisode_count());
                    }
                }

            }


        }

        return seriesRelatedNumbersHashMap;
    }

    public void setSeasons(List<MediaModel> seasons) {
        this.seasons = seasons;
    }

    public DownloadedMedia getDownloadedMedia() {
        return downloadedMedia;
    }

    public void setDownloadedMedia(DownloadedMedia downloadedMedia) {
        // Progress is synced before the reference is stored, so bound views see the new
        // percentage; passing null resets it to 0.
        if (downloadedMedia != null) {
            setDownloadProgress(downloadedMedia.getDownloadProgress());
        } else {
            setDownloadProgress(0);
        }
        this.downloadedMedia = downloadedMedia;
    }

    public int getDownloadedProgress() {
        if (getDownloadedMedia() != null) {
            AppLogger.e(TAG, "download progress for title " + title + " is " + getDownloadedMedia().getDownloadProgress());
            return getDownloadedMedia().getDownloadProgress();
        } else {
            AppLogger.e(TAG, "download progress for not available ");
        }
        // -1 tells apart "no download record" from a download at 0%.
        return -1;
    }

    /**
     * Maps the download status to an icon: 5 or 6 give the downloaded icon, 3 the pause button, 4
     * the paused state, and 0 to 2 the queued state, which also sets isQueued. With no download
     * record, or any other status, it returns the plain download icon and leaves isQueued as it
     * was.
     */
    public int getDownloadingImage() {
        if (getDownloadedMedia() != null) {
            if (getDownloadedMedia().getStatus() == 6 || getDownloadedMedia().getStatus() == 5) {
                setQueued(false);
                return R.drawable.download_state_downloaded;
            } else if (getDownloadedMedia().getStatus() == 3) {
                setQueued(false);
                return R.drawable.btn_download_pause;
            } else if (getDownloadedMedia().getStatus() == 4) {
                setQueued(false);
                return R.drawable.download_state_paused;
            } else if (getDownloadedMedia().getStatus() == 2 || getDownloadedMedia().getStatus() == 0 || getDownloadedMedia().getStatus() == 1) {
                setQueued(true);
                return R.drawable.download_state_queued;
            }
        }

        return R.drawable.download;
    }

    public String getScrubbing_thumbnails() {
        return scrubbing_thumbnails;
    }

    public void setScrubbing_thumbnails(String scrubbing_thumbnails) {
        this.scrubbing_thumbnails = scrubbing_thumbnails;

    }

    public Map<String, List<Subtitle>> getSubtitles() {
            return subtitles;
    }


    public void setSubtitles(Map<String, List<Subtitle>> subtitles) {
        this.subtitles = subtitles;
    }


    public void setSeries(List<MediaModel> series) {
        this.series = series;
    }

    public void setCategories(List<MMResponse> categories) {
        this.categories = categories;
    }

    public String getMediaType() {
        return type;
    }


    @Override
    public String getTitle() {
        // Both branches upper-case the title, so callers always get capitals; setTitle stores the
        // raw text.
        if (!TextUtils.isEmpty(title))
            return title.toUpperCase();
        return super.getTitle().toUpperCase();
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(183);
    }

    /**
     * A "video" uses its first "type-" tag with the first letter upper-cased, for example
     * "type-movie" gives "Movie". A video with tags but no such tag returns "". A "program" is a
     * "Show". Anything with a non-empty series list is an "Episode".
     */
    public String getType() {
        // A video with null or empty tags skips this block and falls through to the checks below,
        // so it can still come out as "Episode" when its series list is non-empty.
        if (type != null && type.equals("video")) {
            if (tags != null && tags.size() > 0) {
                for (String tag : tags) {
                    if (tag.startsWith("type-")) {
                        // replace removes every "type-" in the tag, so "type-short-film" becomes
                        // "short-film" and then "Short-film". A bare "type-" leaves an empty
                        // string, and charAt(0) then throws.
                        String typeUnprocessed = tag.replace("type-", "");

                        return String.valueOf(typeUnprocessed.charAt(0)).toUpperCase() + typeUnprocessed
                                .substring(1, typeUnprocessed.length());
                    }
                }
                return "";
            }
        }
        if (!TextUtils.isEmpty(type) && type.equals("program")){
            return "Show";
        }
        // Any item with a non-empty series list, whatever its raw type, is treated as an episode
        // here.
        if(getSeries()!=null && !getSeries().isEmpty())
        {
            return "Episode";
        }
        return "";
    }

    public String getTypeUnprocessed() {
        return type;


    }

    // pricing arrives either as a single object or as a bare list of prices
    public List<MediaPricing> getPricing() {
        // Gson parses a JSON object held in an Object field into a LinkedTreeMap and an array into
        // an ArrayList. Maps are turned back into JSON and parsed as MediaPricing. A list is
        // parsed as Prices and wrapped in one Product inside one MediaPricing. The result holds at
        // most one element, and it is empty when pricing is null or of any other type.
        List<MediaPricing> mediaPricings = new ArrayList<>();
         if(pricing instanceof MediaPricing) {
                mediaPricings.add((MediaPricing) pricing);
                return mediaPricings;
        } else if(pricing instanceof LinkedHashMap || pricing instanceof LinkedTreeMap ){
            Gson gson1 = new Gson();
            mediaPricings.add(gson1.fromJson(gson1.toJson(pricing), MediaPricing.class));
            return mediaPricings;
        } else if(pricing instanceof ArrayList) {
            Gson gson1 = new Gson();
            Type pricesType = new TypeToken<List<Prices>>() {
            }.getType();
            List<Prices> pricesList = gson1.fromJson(gson1.toJson(pricing), pricesType);
            List<Product> productList = new ArrayList<>();
            Product product = new Product();
            product.setPrices(pricesList);
            productList.add(product);
            MediaPricing mediaPricing = new MediaPricing();
            mediaPricing.setProducts(productList);
            mediaPricings.add(mediaPricing);
            return mediaPricings;
        }
        return mediaPricings;
    }

    public List<MediaPricing> getPricingList() {
        return (List<MediaPricing>) pricing;
    }
    public Object getPricingObject() {
        return pricing;
    }

    public void setPricing(Object pricing) {
        this.pricing = pricing;
    }

    /**
     * Returns "FREE" when any finalPricing entry matches the domain, ignoring case, and is free;
     * otherwise it returns an empty string, including when finalPricing is empty.
     */
    public String getPackage(String domain) {
        for (Prices prices : finalPricing) {
            if (prices.getDomain().equalsIgnoreCase(domain) && prices.isFree())
                return "FREE";
        }
        return "";
    }

    public List<Trailer> getTrailers() {
        return trailers;
    }

    public String getDesc() {
        // Only the "en" key is read; the result is null when there is no English description.
        return getDescriptions().get("en");
    }

    public Map<String, String> getDescriptions() {
        return descriptions;
    }

    public Map<String, String> getLongDescriptions() {
        return long_descriptions;
    }

    public void setDescriptions(Map<String, String> descriptions) {
        this.descriptions = descriptions;
    }

    public String getLongDesc() {
        // Same as getDesc but for the long descriptions; null when "en" is missing.
        return getLongDescriptions().get("en");
    }

    public void setLong_descriptions(Map<String, String> long_descriptions) {
        this.long_descriptions = long_descriptions;
    }

    public List<MMResponse> getCategories() {
        return categories;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MediaDetails getDetails() {
        return details;
    }

    public void setDetails(MediaDetails details) {
        this.details = details;
    }

    public void setTrailers(List<Trailer> trailers) {
        this.trailers = trailers;
    }

    public void mediaId(int mediaId) {
        media_id = mediaId;
    }

    public List<Genre> getGenre() {
        return genre;
    }

    public void setGenre(List<Genre> genre) {
        this.genre = genre;
    }

    public boolean isBingeBanner() {
        return bingeBanner;
    }

    public void setBingeBanner(boolean bingeBanner) {
        this.bingeBanner = bingeBanner;
    }

    public boolean isTvodBanner() {
        return tvodBanner;
    }

    public void setTvodBanner(boolean tvodBanner) {
        this.tvodBanner = tvodBanner;
    }

    public ParentalControl getParentalControl() {
        return parentalControl;
    }

    public void setParentalControl(ParentalControl parentalControl) {
        this.parentalControl = parentalControl;
    }

    public List<MediaModel> getSeries() {
        return series;

    }

    /**
     * A show is its own series, so its id is returned; anything else uses the first series entry's
     * id, or -1 when there is none.
     */
    public int getSeriesId() {
        Integer id;
        if (isAShow()) {
            id = getId();
        } else {
            if (getSeries() == null || getSeries().size() <= 0)
                return -1;
            id = getSeries().get(0).getId();
        }
        return id;
    }

    public void setLatest_episode(MediaModel episode) {
        latest_episode = episode;
    }

    public MediaModel getLatest_episode() {
        return latest_episode;
    }

    public void setEpisode_count(int episode_count) {
        this.episode_count = episode_count;
    }

    public int getEpisode_count() {
        return episode_count;
    }

    public Integer getEpisode() {
        return episode;
    }

    public void setEpisode(Integer episode) {
        this.episode = episode;
    }

    public List<MediaModel> getSeasons() {
        return seasons;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public int getEpisodeNumber(){
        return episodeNumber;
    }

    public int getEpisode_number() {
        return episode_number;
    }

    public void setEpisode_number(int episode_number) {
        this.episode_number = episode_number;
    }

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public int getSeason_number() {
        return season_number;
    }

    public String getImageFromImageMap(String type, String format) {
        // Reads imageMap as it stands, so it returns null until the map has been filled; it
        // returns the source URL of the requested format, or null when the type or format is
        // absent.
        if (type.contains(type)) {
            Image image = imageMap.get(type);

            if (image != null && image.getFormat().get(format) != null)
                return image.getFormat().get(format).getSource();
        }

        return null;
    }

    public String getPosterImageFromImageMap(String type, String format) {
        // Also requires the stored image's own type to match the key, ignoring case; the format
        // entry is not checked for null before its source is read.
        Image image = imageMap.get(type);

        if (image != null && image.getType().equalsIgnoreCase(type))
            return image.getFormat().get(format).getSource();

        return null;
    }


    /**
     * Replaces images but adds into the existing imageMap without clearing it, so entries for
     * types no longer present stay behind.
     */
    public void setImageMap(List<Image> images) {
        this.images = images;
        for (Image image : images)
            imageMap.put(image.getType(), image);
    }

    public void setImageMap(Map<String, Image> imageMap) {
        this.imageMap = imageMap;
    }

    public boolean isAShow() {
        // getType returns exactly "Show" or "Episode", so this case-insensitive compare and the
        // exact compare in isEpisode give the same answers.
        return "Show".equalsIgnoreCase(getType());
    }

    public boolean isEpisode() { return getType().equals("Episode"); }

    /**
     * Rebuilds the map from images on every call, which also covers models whose images were
     * filled directly by Gson.
     */
    public Map<String, Image> getImageMap() {
        setImageMap(images);
        return imageMap;
    }

    // MARK: - Setter Method
    public void setPoster() {
        setImgUrl(getImageFromImageMap("system", "tiles-sd"));
    }

    public void setEpisodeListThumbnails(){
        // Same lookup as setPoster, but stores into imageUrl, which notifies a different bound
        // property than imgUrl.
        setImageUrl(getImageFromImageMap("system", "tiles-sd"));

    }

    // MARK: - Getter Method
    public String getImgUrl() { return imgUrl; }

    /**
     * Binding adapter for the "binding_mediaModel_img_url" attribute; Glide fades the image in and
     * shows the same error drawable both while loading and on failure.
     */
    @BindingAdapter({"binding_mediaModel_img_url"})
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(
                (url)).transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.np_error_small)
                .placeholder(R.drawable.np_error_small).into(imageView);
    }

    public String getImageUrl() {
        return imageUrl;

    }

    public void setImgUrl(String url){
        imgUrl = url;
        notifyPropertyChanged(88);

    }

    public void setImageUrl(String url){
        imageUrl = url;
        notifyPropertyChanged(87);


    }

    public boolean isAdRequired() {
        return isAdRequired;
    }

    public void setAdRequired(boolean adRequired) {
        isAdRequired = adRequired;
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a MediaModel, including null, is unequal.
        if (!(obj instanceof MediaModel))
            return false;

        MediaModel mediaModel = (MediaModel) obj;
        // Equality is by id alone, so two models for the same media with different loaded data are
        // equal. hashCode is derived from the id to match.
        return getId().equals(mediaModel.getId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, so such models land in the same bucket.
        Integer id = getId();
        return id == null ? 0 : id.hashCode();
    }

    public boolean isBinge() {
        // Any tag containing "binge-product" counts, wherever it appears in the tag; this reads
        // the tags field, not getTags, so tags on latest_episode are ignored.
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                if (tag.contains("binge-product")) {
                    return true;
                }
            }
        }
        return false;
    }

    public int bingeProductID() {
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                if (tag.contains("binge-product")) {
                    // The first matching tag decides, e.g. "binge-product-42" gives 42; a
                    // non-numeric rest makes parseInt throw, and nothing here catches it.
                    return Integer.parseInt(tag.replace("binge-product-", ""));
                }
            }
            return 0;
        }
        return 0;
    }

    public long bingePublishDate() {
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                if (tag.contains("binge-publish")) {
                    // Calendar months count from zero, hence the minus one. Only year, month and
                    // day are set, so the time of day stays the current one. A malformed tag is
                    // caught and printed, and the loop goes on to the next tag; with no usable tag
                    // the result is 0.
                    try {
                        // the date digits are split into chunks of two: month, day, then the year in two parts
                        String formattedDate = tag.replace("binge-publish-", "");
                        String[] arrSplit = AltUtil.split(formattedDate, 2);
                        int month = Integer.parseInt(arrSplit[0]) - 1;
                        int day = Integer.parseInt(arrSplit[1]);
                        int year = Integer.parseInt(arrSplit[2] + arrSplit[3]);
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month, day);
                        return calendar.getTimeInMillis();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return 0;
        }
        return 0;
    }

    public List<String> getTags() {
        // An item with no tags of its own, such as a show, borrows them from its latest episode.
        // Other tag readers in this class use the field directly and do not get this fallback.
        if ((this.tags == null || this.tags.size() == 0) && this.latest_episode != null)
            return this.latest_episode.getTags();

        return this.tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getLanguage() {
        // Returns the name for the first tag containing "language", with the "language-" prefix
        // removed; "Unknown" when no tag matches.
        for (String tag : tags) {
            if (tag.contains("language")) {
                AppLogger.e(TAG, "getLanguage " + AltUtil.getLanguageName(tag.replace("language-", "")));
                return AltUtil.getLanguageName(tag.replace("language-", ""));
            }
        }
        return "Unknown";
    }

    public int getBingeExpiryDays() {
        return bingeExpiryDays;
    }

    public void setBingeExpiryDays(int bingeExpiryDays) {
        this.bingeExpiryDays = bingeExpiryDays;
    }

    public boolean isQueued() {
        return isQueued;
    }

    public void setQueued(boolean queued) {
        isQueued = queued;
    }

    public boolean isFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(boolean favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
        notifyPropertyChanged(77);
    }

    public CharSequence getConcatenatedGenreLanguage() {
        return concatenatedGenreLanguage;
    }

    public void setConcatenatedGenreLanguage(String concatenatedGenreLanguage) {
        this.concatenatedGenreLanguage = concatenatedGenreLanguage;
        notifyPropertyChanged(32);
    }

    public void setConcatenatedGenreLanguage(SpannableString concatenatedGenreLanguage) {
        this.concatenatedGenreLanguage = concatenatedGenreLanguage;
        notifyPropertyChanged(32);
    }

    public String getConcatenatedLongDesc() {
        return concatenatedLongDesc;
    }

    public void setConcatenatedLongDesc(String concatenatedLongDesc) {
        this.concatenatedLongDesc = concatenatedLongDesc;
        notifyPropertyChanged(33);
    }

    public String getDisplayableDuration() {
        // For movies, the combined type-and-duration text has its literal "Movie | " prefix
        // removed; every other type uses the plain duration text.
        if (getType().equalsIgnoreCase("Movie")) {
            return MediaTextBinder.getTypeAndDuration(BaseApplication.getAppContext(), this).toString().replace("Movie | ", "");
        }

        return MediaTextBinder.getDuration(this);
    }

    /**
     * Turns each vendor's stream list into a map keyed by flags and DRM type. For example, flags a
     * and b with DRM type X give "a-b-X", no flags with X gives "X", and no DRM gives the stream's
     * own type. Streams whose keys collide within a vendor overwrite one another, the later one
     * winning. A new map is built on every call.
     */
    public Map<String, Map<String, Stream>> getStreams() {
        Map<String, Map<String, Stream>> streams_new = new HashMap<>();
        for (String vendor : streams.keySet()) {
            List<Stream> streamList = streams.get(vendor);
            Map<String, Stream> hashMap = new HashMap<>();
            for (Stream stream : streamList) {

                StringBuilder adName = new StringBuilder();
                if (stream.getFlags().size() > 0) {
                    for (String flag : stream.getFlags()) {
                        if (adName.length() > 0)
                            adName.append("-");
                        adName.append(flag);
                    }
                }

                if (stream.getDrm() != null && adName.length() == 0) {
                    hashMap.put(stream.getDrm().getType(), stream);
                } else if (stream.getDrm() != null) {
                    hashMap.put(adName + "-" + stream.getDrm().getType(), stream);
                } else {
                    hashMap.put(stream.getType(), stream);
                }

            }
            streams_new.put(vendor,hashMap);

        }
        return streams_new;
    }

    public void setStreams(Map<String, List<Stream>> streams) {
        this.streams = streams;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        // Also called by setDownloadedMedia, so attaching a download updates bound progress views.
        this.downloadProgress = downloadProgress;
        notifyPropertyChanged(63);
    }

    public void setPlayedProgress(int playedProgress) {
        this.playedProgress = playedProgress;
        notifyPropertyChanged(135);
    }

    public int getPlayedProgress() {
        return playedProgress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTrailerPlayBack(boolean isTrailerPlayBack) {
        this.isTrailerPlayBack = isTrailerPlayBack;
    }



}
