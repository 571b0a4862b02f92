/*
 * Represents one media item (movie, show, season or episode) parsed from JSON by Gson, and also
 * acts as an observable model: several setters call the inherited notifyPropertyChanged so
 * observers of that property are told of the change. Raw fields are turned into display values by
 * getters on demand. Tags give the type label, binge data and language, pricing of varying shape
 * is rebuilt as MediaPricing, and streams are re-keyed by flags and DRM type. An attached
 * DownloadedMedia drives download progress, the download icon and the queued flag. Image lookups
 * read imageMap, which is filled only by setImageMap(List) or getImageMap.
 */
package com.syrabex.play.altplayer.models;

import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.BaseApplication;
import com.zendenor.play.rest.model.content.Genre;
import com.zendenor.play.rest.model.content.Image;
import com.syrabex.play.rest.model.content.MMResponse;
import com.zendenor.play.rest.model.content.MediaDetails;
import com.syrabex.play.rest.model.content.MediaPricing;
import com.syrabex.play.rest.model.content.Prices;
import com.syrabex.play.rest.model.content.Product;
import com.syrabex.play.details.db.common.Subtitle;
import com.zendenor.play.rest.model.content.Trailer;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.Logger;
import com.syrabex.play.utils.ProgressUtils;
import com.syrabex.play.utils.DurationUtils;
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

public class MediaModel extends MMResponse implements Serializable {
   /**
    * Log tag passed to every Logger.debug call in this class.
    */
   private static String TAG = "MediaModel";

   @Expose
   private com.syrabex.play.altplayer.models.MediaModel latest_episode;
   @Expose
   private int episode_count = 0;
   @Expose
   String asset_type;
   @Expose
   private Integer media_id;
   @Expose
   private Map<String, List<com.syrabex.play.rest.model.content.Stream>> streams = new HashMap<>();

   /**
    * Watched position; zero makes getVideoProgress fall back to the progress stored by
    * ProgressUtils for this id.
    */
   private int progress;
   private Integer episode;
   /**
    * Distinct from the public episodeNumber below; getSeriesRelatedNumbersHashMap reads only this
    * field.
    */
   private int episode_number;
   public int episodeNumber;
   public String ageRatingConcate;
   public String advisory;
   @Expose
   private int season_number;
   @Expose
   private String episode_id;

   @Expose
   private String season_id;
   @Expose
   private String title;
   @Expose
   private List<Image> images = new ArrayList<>();
   /**
    * Keyed by Image.getType. Entries are only ever added from images, never removed, so types from
    * an earlier list stay until the map is replaced.
    */
   private Map<String, Image> imageMap = new HashMap<>();
   @Expose
   private Map<String, String> descriptions = new HashMap<>();
   @Expose
   private Map<String, String> long_descriptions = new HashMap<>();

   @Expose
   private List<MMResponse> categories = new ArrayList<>();

   @SerializedName("subtitles")
   @Expose
   private Map<String, List<Subtitle>> subtitles = new HashMap<>();

   @Expose
   private List<com.syrabex.play.altplayer.models.MediaModel> series = new ArrayList<>();
   @Expose
   String type;

   @Expose
   private List<com.syrabex.play.altplayer.models.MediaModel> seasons = new ArrayList<>();

   @Expose
   private List<Trailer> trailers = new ArrayList<>();

   @Expose
   private com.zendenor.play.rest.model.content.MediaDetails details;
   private boolean isAdRequired;
   /**
    * No setter here; getSeriesRelatedNumbersHashMap reads it on the first season of a multi-season
    * series.
    */
   private ArrayList<com.syrabex.play.altplayer.models.MediaModel> episodes;
   @SerializedName("pricing")
   private Object pricing;
   private boolean favoriteStatus;
   /**
    * Read by getPackage to decide whether the item is free for a domain.
    */
   private List<Prices> finalPricing = new ArrayList<>();

   @Expose
   private List<String> tags = new ArrayList<>();

   private int bingeExpiryDays = 0;

   private int playedProgress;
   private int downloadProgress;

   @SerializedName("external_id")
   private String externalID;

   public boolean isSubtitlesCalled;

   public int getPlayedProgress() {
      return playedProgress;
   }

   public void setPlayedProgress(int playedProgress) {
      this.playedProgress = playedProgress;
      notifyPropertyChanged(36);
   }

   public int getDownloadProgress() {
      return downloadProgress;
   }

   public void setDownloadProgress(int downloadProgress) {
      this.downloadProgress = downloadProgress;
      notifyPropertyChanged(6);
   }

   public Object getPricingObject() {
      return this.pricing;
   }

   public void setPricing(Object pricing) {
      this.pricing = pricing;
   }

   /**
    * Returns at most one MediaPricing. An existing MediaPricing is wrapped as is. A map, as Gson
    * produces for an untyped JSON object, is converted into MediaPricing. A list is parsed as
    * Prices and placed in a single Product inside a new MediaPricing. Null or any other type gives
    * an empty list. Example: a pricing array of two price objects becomes one MediaPricing holding
    * one Product with two Prices.
    */
   public List<MediaPricing> getPricing() {
      List<MediaPricing> list = new ArrayList<>();
      if (pricing instanceof MediaPricing) {
         list.add((MediaPricing) pricing);
         return list;
      } else if (pricing instanceof LinkedHashMap || pricing instanceof LinkedTreeMap) {
         Gson gson = new Gson();
         // Serialising the generic map and parsing it again fills the typed MediaPricing fields
         // without mapping each key by hand.
         String jsonStr = gson.toJson(pricing);
         MediaPricing mediaPricing = gson.fromJson(jsonStr, MediaPricing.class);
         list.add(mediaPricing);
         return list;

      } else if (pricing instanceof ArrayList) {
         Gson gson = new Gson();
         String jsonStr = gson.toJson(pricing);

         // The anonymous TypeToken keeps the generic element type, so Gson builds Prices objects
         // instead of maps.
         Type prices = new TypeToken<List<Prices>>() {
         }.getType();
         List<Prices> pricesList = gson.fromJson(jsonStr, prices);

         List<Product> products = new ArrayList<>();
         Product product = new Product();
         product.setPrices(pricesList);
         products.add(product);

         MediaPricing mediaPricing = new MediaPricing();
         mediaPricing.setProducts(products);
         list.add(mediaPricing);
         return list;
      }

      return list;
   }

   public List<MediaPricing> getPricingList() {
      // Unchecked cast: holds only when pricing already contains a list of MediaPricing, not a
      // single object or a map.
      return (List<MediaPricing>) pricing;
   }

   public Map<String, List<Subtitle>> getSubtitles() {
      return subtitles;
   }

   public void setSubtitles(Map<String, List<Subtitle>> subtitles) {
      this.subtitles = subtitles;
   }

   public int getSeason_number() {
      return season_number;
   }

   public void setEpisode_count(int episode_count) {
      this.episode_count = episode_count;
   }

   public int getEpisode_count() {
      return episode_count;
   }

   public ArrayList<com.syrabex.play.altplayer.models.MediaModel> getEpisodes() {
      return episodes;
   }

   public void setStreams(Map<String, List<com.syrabex.play.rest.model.content.Stream>> streams) {
      this.streams = streams;
   }

   public com.syrabex.play.altplayer.models.MediaModel getLatest_episode() {
      return latest_episode;
   }

   public void setLatest_episode(com.syrabex.play.altplayer.models.MediaModel latest_episode) {
      this.latest_episode = latest_episode;
   }

   @Override
   public Integer getId() {
      // The exposed media_id takes precedence; when it is null, the id held by MMResponse is used.
      return media_id != null ? media_id : super.getId();
   }

   public void mediaId(int mediaId) {
      this.media_id = mediaId;
   }

   public List<String> getTags() {
      // Only here are empty or null tags replaced by latest_episode's tags, and this can recurse
      // through nested latest episodes. getType, isBinge, bingeProductID, bingePublishDate and
      // getLanguage read the tags field directly and do not fall back.
      if (tags == null || tags.size() == 0) {
         if (latest_episode != null) {
            return latest_episode.getTags();
         }
      }
      return tags;
   }

   public void setTags(List<String> tags) {
      this.tags = tags;
   }

   public void setFinalPricing(List<Prices> finalPricing) {
      this.finalPricing = finalPricing;
   }

   public String getExternalID() {
      return externalID;
   }

   public void setExternalID(String externalID) {
      this.externalID = externalID;
   }

   public Map<String, List<com.syrabex.play.rest.model.content.Stream>> getMediaStreams() {
      return streams;
   }

   /**
    * Builds, for each stream group, a map from a key to its stream. With DRM, the key is the flags
    * joined by "-" followed by the DRM type: flags ["hd","dash"] and DRM type "t" give
    * "hd-dash-t", and no flags give "t". Without DRM, the stream's own type is the key and its
    * flags are ignored. A later stream with the same key replaces the earlier one.
    */
   public Map<String, Map<String, com.syrabex.play.rest.model.content.Stream>> getStreams() {

      Map<String, Map<String, com.syrabex.play.rest.model.content.Stream>> allStreams = new HashMap<>();

      for (String streamType : streams.keySet()) {
         List<com.syrabex.play.rest.model.content.Stream> streamList = streams.get(streamType);
         Map<String, com.syrabex.play.rest.model.content.Stream> singleTypeStreams = new HashMap<>();

         for (com.syrabex.play.rest.model.content.Stream stream : streamList) {
            StringBuilder type = new StringBuilder();
            // getFlags must be non-null here. An empty flag list leaves the builder empty, which
            // selects the DRM-only key.
            if (stream.getFlags().size() > 0) {
               for (String flag : stream.getFlags()) {
                  if (type.length() > 0) {
                     type.append("-");
                  }
                  type.append(flag);
               }
            }
            if (stream.getDrm() != null) {
               if (type.length() == 0) {
                  singleTypeStreams.put(stream.getDrm().getType(), stream);
               } else {
                  singleTypeStreams.put(type + "-" + stream.getDrm().getType(), stream);
               }
            } else {
               singleTypeStreams.put(stream.getType(), stream);
            }
         }
         allStreams.put(streamType, singleTypeStreams);
      }
      return allStreams;
   }

   @Override
   public String getTitle() {
      // Both branches upper-case the title. When this item's title is null or empty, the title
      // from MMResponse is used and must be non-null.
      return !TextUtils.isEmpty(title) ? title.toUpperCase() : super.getTitle().toUpperCase();
   }

   public void setTitle(String title) {
      this.title = title;
      notifyPropertyChanged(51);
   }

   public List<com.syrabex.play.altplayer.models.MediaModel> getSeries() {
      return series;
   }

   public void setSeries(List<com.syrabex.play.altplayer.models.MediaModel> series) {
      this.series = series;
   }

   /**
    * For a "video" item that has tags, the first tag starting with "type-" sets the label, with
    * its first letter upper-cased: "type-movie" gives "Movie". A tag that is exactly "type-"
    * leaves an empty value, and charAt(0) then throws. When tags exist but none match, "" is
    * returned without checking program or series.
    */
   public String getType() {
      if (type != null && type.equals("video")) {
         if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
               if (tag.startsWith("type-")) {
                  String value = tag.replace("type-", "");
                  value = String.valueOf(value.charAt(0)).toUpperCase() + value.substring(1, value.length());
                  return value;
               }
            }
            return "";
         }
      }
      // A "video" item with no tags falls through to here. Only an item with series entries is an
      // "Episode".
      if (!TextUtils.isEmpty(type) && type.equals("program")) {
         return "Show";
      } else if (getSeries() != null && !getSeries().isEmpty()) {
         return "Episode";
      } else {
         return "";
      }
   }

   public String getMediaType() {
      return type;
   }

   public String getTypeUnprocessed() {
      return type;
   }

   public void setType(String type) {
      this.type = type;
   }

   /**
    * Matches "binge-product" anywhere within a tag, not only as a prefix.
    */
   public boolean isBinge() {
      if (tags != null && tags.size() > 0) {
         for (String tag : tags) {
            if (tag.contains("binge-product")) {
               return true;
            }
         }
      } else {
         return false;
      }
      return false;
   }

   /**
    * Uses the first tag containing "binge-product", removes the prefix and parses the rest:
    * "binge-product-42" gives 42. A non-numeric rest throws NumberFormatException, which is not
    * caught here. It returns 0 when there are no tags or no match.
    */
   public int bingeProductID() {
      if (tags != null && tags.size() > 0) {
         for (String tag : tags) {
            if (tag.contains("binge-product")) {
               String productID = tag.replace("binge-product-", "");
               return Integer.parseInt(productID);
            }
         }
      } else {
         return 0;
      }
      return 0;
   }

   public boolean isTrailerPlayBack = false;

   public int getBingeExpiryDays() {
      return bingeExpiryDays;
   }

   public void setBingeExpiryDays(int bingeExpiryDays) {
      this.bingeExpiryDays = bingeExpiryDays;
   }

   /**
    * Reads the first "binge-publish-" tag that parses. AppUtils.split(…, 2) must yield at least
    * four parts: parts 0 and 1 are month and day, and parts 2 and 3 are joined as the year. Any
    * failure is printed and the loop moves on to the next matching tag, and 0 is returned when
    * none succeeds. Calendar.set keeps the current time of day, so the result is not midnight.
    */
   public long bingePublishDate() {
      if (tags != null && tags.size() > 0) {
         for (String tag : tags) {
            if (tag.contains("binge-publish")) {
               String publishDate = tag.replace("binge-publish-", "");
               try {
                  String[] dateArray = AppUtils.split(publishDate, 2);
                  int month = Integer.parseInt(dateArray[0]);
                  int day = Integer.parseInt(dateArray[1]);
                  // Calendar months are zero-based, so month 3 in the tag becomes index 2.
                  month = month - 1;

                  String year = "" + dateArray[2] + dateArray[3];
                  int yearInt = Integer.parseInt(year);
                  Calendar publishDateCal = Calendar.getInstance();
                  publishDateCal.set(yearInt, month, day);

                  return publishDateCal.getTimeInMillis();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
      } else {
         return 0;
      }
      return 0;
   }

   private boolean bingeBanner;
   private boolean tvodBanner;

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

   /**
    * Uses the first tag containing "language" anywhere, removes "language-" and maps the code with
    * AppUtils.getLanguageName. tags must be non-null, because this loop has no null check.
    */
   public String getLanguage() {
      for (String string : tags) {
         if (string.contains("language")) {
            Logger.debug(TAG, "getLanguage " + (AppUtils.getLanguageName(string.replace("language-", ""))));
            return AppUtils.getLanguageName(string.replace("language-", ""));
         }
      }

      return "Unknown";
   }

   /**
    * Gives "FREE" as soon as an entry has a case-insensitively matching domain and is free, and ""
    * otherwise. Each entry's getDomain must be non-null.
    */
   public String getPackage(String domain) {
      for (Prices price : finalPricing) {
         if (price.getDomain().equalsIgnoreCase(domain) && price.isFree()) {
            return "FREE";
         }
      }
      return "";
   }

   public List<Prices> getFinalPricing() {
      return finalPricing;
   }

   public List<Image> getImages() {
      return images;
   }

   public Map<String, Image> getImageMap() {
      // Rebuilding on every read keeps the map in step with the current images list.
      setImageMap(images);
      return imageMap;
   }

   /**
    * Replaces images and adds each image under its type; a later image with the same type
    * overwrites an earlier one. The existing map is not cleared first.
    */
   public void setImageMap(List<Image> images) {
      this.images = images;
      for (Image image : images) {
         this.imageMap.put(image.getType(), image);
      }
   }

   /**
    * Replaces the map only; the next getImageMap call adds the current images into this new map.
    */
   public void setImageMap(Map<String, Image> imageMap) {
      this.imageMap = imageMap;
   }

   public Map<String, String> getDescriptions() {
      return descriptions;
   }

   public void setDescriptions(Map<String, String> descriptions) {
      this.descriptions = descriptions;
   }

   public Map<String, String> getLongDescriptions() {
      return long_descriptions;
   }

   public void setLong_descriptions(Map<String, String> long_descriptions) {
      this.long_descriptions = long_descriptions;
   }

   public MediaDetails getDetails() {
      return details;
   }

   public void setDetails(MediaDetails details) {
      this.details = details;
   }

   public List<com.syrabex.play.altplayer.models.MediaModel> getSeasons() {
      return seasons;
   }

   public void setSeasons(List<com.syrabex.play.altplayer.models.MediaModel> seasons) {
      this.seasons = seasons;
   }

   public List<MMResponse> getCategories() {
      return categories;
   }

   public List<Trailer> getTrailers() {
      return trailers;
   }

   public void setTrailers(List<Trailer> trailers) {
      this.trailers = trailers;
   }

   public boolean isAdRequired() {
      return isAdRequired;
   }

   public void setAdRequired(boolean adRequired) {
      isAdRequired = adRequired;
   }

   /**
    * A progress of zero counts as unknown, so the progress recorded by ProgressUtils for getId is
    * used instead.
    */
   public int getVideoProgress() {
      if (getProgress() == 0) {
         return ProgressUtils.getProgressForId(getId());
      }
      return getProgress();
   }

   public int getWatchedPercentage() {
      if (getDetails() == null) {
         return 0;
      }
      // Float division, so 300 of 1200 gives 25.0 and the cast gives 25. A duration of 0 gives
      // Infinity (cast to Integer.MAX_VALUE), or NaN (cast to 0) when progress is also 0.
      float percentage = getVideoProgress() / (float) getVideoDuration() * 100;
      Logger.debug(TAG, "percentage " + percentage);
      return (int) ((percentage < 0) ? 0 : percentage);
   }

   public int getVideoDuration() {
      if (getDetails() == null) {
         return 0;
      }
      // The details length must be a whole-number string, otherwise parseInt throws
      // NumberFormatException.
      return Integer.parseInt(getDetails().getLength());
   }

   public boolean isAShow() {
      // True both for type "program" and for a "video" item whose first type tag is "type-show",
      // because both come through getType.
      return "Show".equalsIgnoreCase(getType());
   }

   /**
    * Equality depends only on getId, which must not be null for the left-hand object. hashCode is
    * derived from the id to match.
    */
   @Override
   public boolean equals(Object obj) {
      if (!(obj instanceof com.syrabex.play.altplayer.models.MediaModel)) {
         return false;
      }
      com.syrabex.play.altplayer.models.MediaModel item = (com.syrabex.play.altplayer.models.MediaModel) obj;
      return getId().equals(item.getId());
   }

   @Override
   public int hashCode() {
      Integer id = getId();
      // A null id hashes to 0 so that hashing never throws, even though equals needs a non-null id
      // on the left.
      return id == null ? 0 : id.hashCode();
   }

   private List<Genre> genre;

   public void setGenre(List<Genre> genre) {
      this.genre = genre;
   }

   public List<Genre> getGenre() {
      return genre;
   }

   public int getProgress() {
      return progress;
   }

   public void setProgress(int progress) {
      this.progress = progress;
   }

   public Integer getEpisode() {
      return episode;
   }

   public void setEpisode(Integer episode) {
      this.episode = episode;
   }

   public int getEpisode_number() {
      return episode_number;
   }

   public void setEpisode_number(int episode_number) {
      this.episode_number = episode_number;
   }

   public int getEpisodeNumber() {
      return episodeNumber;
   }

   public void setEpisodeNumber(int episodeNumber) {
      this.episodeNumber = episodeNumber;
   }

   public String getSeason_id() {
      return season_id;
   }

   public void setSeason_id(String season_id) {
      this.season_id = season_id;
   }

   public String getEpisode_id() {
      return episode_id;
   }

   public boolean isFavoriteStatus() {
      return favoriteStatus;
   }

   public void setFavoriteStatus(boolean favoriteStatus) {
      this.favoriteStatus = favoriteStatus;
      notifyPropertyChanged(49);
   }

   private String imgUrl;
   DownloadedMedia downloadedMedia;

   public String getImgUrl() {
      return imgUrl;
   }

   public DownloadedMedia getDownloadedMedia() {
      return downloadedMedia;
   }

   /**
    * Download progress is copied and announced before the new media is stored, and a null argument
    * resets it to 0.
    */
   public void setDownloadedMedia(DownloadedMedia downloadedMedia) {
      if (downloadedMedia != null) {
         setDownloadProgress(downloadedMedia.getDownloadProgress());
      } else {
         setDownloadProgress(0);
      }
      this.downloadedMedia = downloadedMedia;
   }

   public void setImgUrl(String imgUrl) {
      this.imgUrl = imgUrl;
      notifyPropertyChanged(78);
   }

   /**
    * Static helper that loads url into iv with a cross-fade. The same small error drawable serves
    * as placeholder and as error image, so a failed or null url still shows it.
    */
   public static void loadImage(ImageView iv, String url) {

      Glide.with(iv.getContext())
              .load(url)
              .transition(DrawableTransitionOptions.withCrossFade())
              .error(R.drawable.np_error_small).placeholder(R.drawable.np_error_small)
              .into(iv);
   }

   private String concatenatedGenreLanguage;

   private String concatenatedLongDesc;

   public String getConcatenatedGenreLanguage() {
      return concatenatedGenreLanguage;
   }

   public void setConcatenatedGenreLanguage(String concatenatedGenreLanguage) {
      this.concatenatedGenreLanguage = concatenatedGenreLanguage;
      notifyPropertyChanged(23);
   }

   public String getConcatenatedLongDesc() {
      return concatenatedLongDesc;
   }

   public void setConcatenatedLongDesc(String concatenatedLongDesc) {
      this.concatenatedLongDesc = concatenatedLongDesc;
      notifyPropertyChanged(30);
   }

   /**
    * Looks up imageMap only, so it returns null until setImageMap or getImageMap has filled the
    * map. It gives the source of the requested format of that image type, or null when the type or
    * the format is absent.
    */
   public String getImageFromImageMap(String type, String format) {
      if (type.contains(type)) {
         Image image = imageMap.get(type);

         if (image != null) {
            if (image.getFormat().get(format) != null) {
               return image.getFormat().get(format).getSource();
            }
         }
      }

      return null;
   }


   public void setPoster() {
      // Same "system" image and "tiles-sd" format as setEpisodeListThumbnails, but stored in
      // imgUrl and announced under a different property.
      setImgUrl(getImageFromImageMap("system", "tiles-sd"));
   }

   String imageUrl;

   public String getImageUrl() {
      return imageUrl;
   }

   public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      notifyPropertyChanged(61);
   }

   public void setEpisodeListThumbnails() {
      setImageUrl(getImageFromImageMap("system", "tiles-sd"));
   }

   public String getDisplayableDuration() {
      // getType must be non-null here; for movies the "Movie | " prefix of the formatted duration
      // is removed.
      if (getType().equalsIgnoreCase("Movie")) {
         return DurationUtils.getMovieDuration(BaseApplication.getAppContext(), this).toString().replace("Movie | ", "");
      }
      return DurationUtils.getDuration(this);
   }

   public String getDesc() {
      // Only the "en" entry is read; it is null when there is no English description.
      return getDescriptions().get("en");
   }

   // Maps the download status to its icon:
   // 0, 1, 2 - queued
   // 3 - downloading
   // 4 - paused
   // 5, 6 - downloaded
   public int getDownloadingImage() {
      // Each recognised status also sets isQueued, so the flag follows the last status that was
      // seen.
      if (getDownloadedMedia() != null) {
         if (getDownloadedMedia().getStatus() == 6 || getDownloadedMedia().getStatus() == 5) {
            setQueued(false);
            return R.drawable.download_state_downloaded;
         } else if (getDownloadedMedia().getStatus() == 3) {
            setQueued(false);
            return R.drawable.download_state_downloading;
         } else if (getDownloadedMedia().getStatus() == 4) {
            setQueued(false);
            return R.drawable.download_state_paused;
         } else if (getDownloadedMedia().getStatus() == 2 || getDownloadedMedia().getStatus() == 0 || getDownloadedMedia().getStatus() == 1) {
            setQueued(true);
            return R.drawable.download_state_queued;
         }
      }
      // With no DownloadedMedia, or a status outside 0 to 6, a queued state set earlier still
      // shows the queued icon.
      if(isQueued)
         return R.drawable.download_state_queued;
      return R.drawable.download;
   }

   private boolean isQueued = false;
   public boolean isQueued() {
      return isQueued;
   }

   public void setQueued(boolean queued) {
      isQueued = queued;
   }

   public String getLongDesc() {
      return getLongDescriptions().get("en");
   }

   public boolean isEpisode() {
      // Exact, case-sensitive match: true for an item with series entries or with a "type-episode"
      // tag.
      return getType().equals("Episode");
   }

   public int getDownloadedProgress() {
      if (getDownloadedMedia() != null) {
         Logger.debug(TAG, "download progress for title " + title + " is " + getDownloadedMedia().getDownloadProgress());
         return getDownloadedMedia().getDownloadProgress();
      }
      Logger.debug(TAG, "download progress for not available ");
      // -1 marks the absence of download data, which keeps it apart from a real progress of 0.
      return -1;
   }

   /**
    * Lazily built cache for getSeriesRelatedNumbersHashMap; after the first call it is never
    * rebuilt.
    */
   HashMap<String, Integer> seriesRelatedNumbersHashMap;

   public HashMap<String, Integer> getSeriesRelatedNumbersHashMap() {
      // Collects season number, episode number and episode count from the first series entry. With
      // seasons, these come from that entry's first season and the first episode of that season.
      // Without seasons, they come from the series entry itself. A downloaded item takes its
      // series from the stored JSON of DownloadedMedia, so it works from stored data. If that JSON
      // parses to null, this call returns null, but the cache is already an empty map, so later
      // calls return it empty.
      if (seriesRelatedNumbersHashMap == null) {
         seriesRelatedNumbersHashMap = new HashMap<>();
         List<MediaModel> localSeriesModelList = null;
         boolean isASeason = false;
         if (getDownloadedMedia() != null) {
            Gson gson = new Gson();
            MediaModel mediaModel = gson.fromJson(getDownloadedMedia().getMediaModelString(), MediaModel.class);
            if (mediaModel == null) {
               return null;
            }
            localSeriesModelList = mediaModel.getSeries();
            // The stored model's own type can also qualify a downloaded item, alongside this
            // item's type.
            isASeason = mediaModel.isAShow() || mediaModel.isEpisode();
         } else {
            localSeriesModelList = getSeries();
         }
         if (localSeriesModelList != null) {
            if ((isAShow() || isEpisode() || isASeason) && localSeriesModelList.size() > 0) {
               if (localSeriesModelList.get(0).getSeasons() != null && localSeriesModelList.get(0).getSeasons().size() > 0) {// multi season
                  seriesRelatedNumbersHashMap.put("series_season_number", localSeriesModelList.get(0).getSeasons().get(0).getSeason_number());
                  List<MediaModel> seasonEpisodes = localSeriesModelList.get(0).getSeasons().get(0).getEpisodes();
                  if (seasonEpisodes != null && seasonEpisodes.size() > 0) {
                     seriesRelatedNumbersHashMap.put("series_episode_number", seasonEpisodes.get(0).getEpisode_number());
                  }
                  seriesRelatedNumbersHashMap.put("series_episode_count", localSeriesModelList.get(0).getSeasons().get(0).getEpisode_count());
               } else {// single season
                  seriesRelatedNumbersHashMap.put("series_season_number", localSeriesModelList.get(0).getSeason_number());
                  seriesRelatedNumbersHashMap.put("series_episode_number", localSeriesModelList.get(0).getEpisode_number());
                  seriesRelatedNumbersHashMap.put("series_episode_count", localSeriesModelList.get(0).getEpisode_count());
               }
               return seriesRelatedNumbersHashMap;
            }

         }
      }
      return seriesRelatedNumbersHashMap;
   }

   public void setCategories(List<MMResponse> categories) {
      this.categories = categories;
   }

   /**
    * A show returns its own id and an episode returns the id of its first series entry; -1 means
    * neither applies.
    */
   public int getSeriesId() {
      if (isAShow()) {
         return getId();
      } else if (getSeries() != null && getSeries().size() > 0) {
         return getSeries().get(0).getId();
      }
      return -1;
   }

   public void setTrailerPlayBack(boolean trailerPlayBack) {
      isTrailerPlayBack = trailerPlayBack;
   }
}
