/*
 * Holds one video or episode as parsed from catalogue JSON and as stored in the video table, and
 * flattens the nested parsed data into plain columns. normalize runs the cache steps once, in a
 * fixed order. generateUid sets the key. cacheMetaData copies titles, descriptions, series and
 * season data, credits, genres and images into both this row and a companion MediaEntity. The
 * remaining steps extract the trailer uid, link hrefs, product uids, web streams and subtitles.
 * Many steps catch and log their own failures, leaving the affected fields unset; anything that
 * escapes is caught in normalize, which then stays unmarked.
 */
package com.syrabex.play.details.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.details.db.common.Category;
import com.syrabex.play.details.db.common.ExtraDetails;
import com.syrabex.play.details.db.common.ImageType;
import com.syrabex.play.details.db.common.PricingDetails;
import com.syrabex.play.details.db.common.Stream;
import com.syrabex.play.details.db.common.Subtitle;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Entity(tableName = "video")
public class VideoEntity {

  /**
   * Row key, derived by generateUid from media_id or id. The column is declared non-null, so an
   * entity must be normalized with id set before it is inserted.
   */
  @PrimaryKey
  @NonNull
  public String uid;

  @Expose
  public Integer id ;

  @Expose
  public String type;

  /**
   * A non-null value marks this row as an episode; both cacheMetaData and cacheProductUids branch
   * on it.
   */
  @Expose
  public Integer episode ;

  @Expose
  public Integer media_id ;

  @Expose
  public ArrayList<String> tags;

  @Expose
  public Map<String, String> titles;

  @Expose
  public Map<String, String> long_descriptions;

  @Expose
  public Map<String, String> medium_descriptions;

  @Expose
  public Map<String, String> descriptions;

  @Expose
  public Map<String, Map<String, String>> _links;

  @Expose
  public Map<String, String> parental_control;

  @Expose
  public ArrayList<ImageType> images;

  @Expose
  public ArrayList<Category> categories;

  @Expose
  @Ignore
  public ExtraDetails details;

  @Expose
  @Ignore
  public ArrayList<SeriesEntity> series;

  /**
   * Held as Object because cacheProductUids acts only on a PricingDetails, while
   * cacheCustomerGroups accepts a JSON string or any value Gson can serialize.
   */
  @Expose
  @Ignore
  public Object pricing;

  @Expose
  @Ignore
  public ArrayList<TrailerEntity> trailers;

  /**
   * Keyed map as parsed; cacheStreams keeps only the web list in _streams, which is what streams()
   * returns.
   */
  @Expose
  @Ignore
  private Map<String, ArrayList<Stream>> streams;

  @Expose
  @Ignore
  private Map<String, ArrayList<Subtitle>> subtitles;

  /**
   * Not persisted, so an entity read back from the database starts unnormalized again.
   */
  @Ignore
  private boolean normalized = false;

  private ArrayList<Stream> _streams;

  private ArrayList<Subtitle> _subtitles;

  public ArrayList<String> product_uids;

  /**
   * Filled by cacheCredits with maps holding role, type and name keys.
   */
  public ArrayList<HashMap<String, String>> credits;

  public ArrayList<String> genres;

  public String trailer_uid;

  public String mediumDescription;

  public String shortDescription;

  public String longDescription;

  public String title;

  public Integer releaseYear;

  public Integer length;

  public String system_tiles_hd;

  public String system_thumbnail_hd;

  public String poster_banner_hd;

  public String poster_banner_ld;

  public String seriesTitle;

  public String seriesUid;

  public String seasonTitle;

  public String seasonUid;

  public Integer seasonNumber;

  public Integer episodeNumber;

  public String prev_episode_href;

  public String next_episode_href;

  public String subtitles_href;

  public String trailers_href;

  public String products_href;

  /**
   * Companion catalogue row, built fresh by each cacheMetaData call; it is null until normalize
   * has reached that step.
   */
  @Ignore
  public MediaEntity metadata;

  /**
   * The repositories set this to one timestamp shared by everything saved from the same response.
   */
  private long updatedAt;

  public void setUpdatedAt (long timestamp) {
    updatedAt = timestamp;
  }

  public long getUpdatedAt () {
    return updatedAt;
  }

  /**
   * Example: id 7 with media_id 12 gives media-12, and id 7 with media_id null gives media-7. A
   * null id leaves uid untouched even when media_id is set.
   */
  public void generateUid() {
    if (id != null) {
      if (media_id != null) {
        uid = "media-" + media_id.toString();
      } else {
        uid = "media-" + id.toString();
      }
    }
  }

  /**
   * Each derived value is written both to this entity and to metadata, so the video row and the
   * catalogue row agree.
   */
  public void cacheMetaData() {
    metadata = new MediaEntity();
    metadata.uid = uid;

    try {
      // Episodes take their series and season ids from the first series entry. A null or empty
      // series list throws here; the catch below logs it and leaves the remaining fields of this
      // block unset, while descriptions and the later steps still run.
      if (episode != null) {
        series.get(0).generateUid();
        seriesUid = series.get(0).uid;
        metadata.seriesUid = seriesUid;
        // Example: season_id 3 gives season-3.
        seasonUid = "season-" + series.get(0).season_id.toString();
        metadata.seasonUid = seasonUid;
        seasonNumber = series.get(0).season_number;
        metadata.seasonNumber = seasonNumber;
        // An episode's season title is its season number as text, so season 2 gets the title "2".
        seasonTitle = metadata.seasonNumber.toString();
        metadata.seasonTitle = seasonTitle;
        episodeNumber = episode;
        metadata.episodeNumber = episodeNumber;
      } else if (series != null && series.size() > 0) {
        series.get(0).normalize();
        series.get(0).seasons.get(0).normalize();
        seriesUid = series.get(0).uid;
        metadata.seriesUid = seriesUid;
        seasonUid = series.get(0).season_uids.get(0);
        metadata.seasonUid = seasonUid;
        seriesTitle = series.get(0).title;
        metadata.seriesTitle = seriesTitle;
        seasonTitle = series.get(0).seasons.get(0).title;
        metadata.seasonTitle = seasonTitle;
        seasonNumber = series.get(0).seasons.get(0).season_number;
        metadata.seasonNumber = seasonNumber;
        episodeNumber = series.get(0).seasons.get(0).episodes.get(0).episode_number;
        metadata.episodeNumber = episodeNumber;
      }
    } catch (Exception e) {
      e.printStackTrace();
      Crashlytics.log(e.getMessage());
    }

    if (descriptions != null) {
      // Only the default entry is used; a map without that key sets the field to null.
      shortDescription = descriptions.get("default");
      metadata.shortDescription = shortDescription;
    }
    if (medium_descriptions != null) {
      mediumDescription = medium_descriptions.get("default");
      metadata.mediumDescription = mediumDescription;
    }
    if (long_descriptions != null) {
      longDescription = long_descriptions.get("default");
      metadata.longDescription = longDescription;
    }

    if (titles != null) {
      title = titles.get("default");
      metadata.title = title;
    }

    metadata.type = type;

    // A missing or non-numeric year or length is logged and skipped, leaving that field unset.
    if (details != null) {
      try {
        releaseYear = Integer.parseInt(details.year);
        metadata.releaseYear = releaseYear;
      } catch (Exception e) {
        e.printStackTrace();
        Crashlytics.log(e.getMessage());
      }

      try {
        length = Integer.parseInt(details.length);
        metadata.length = length;
      } catch (Exception e) {
        e.printStackTrace();
        Crashlytics.log(e.getMessage());
      }
    }

    metadata.tags = tags;

    // cacheCredits returns an empty list when details is null.
    credits = cacheCredits();
    metadata.credits = credits;

    // metadata.genres receives the uid/name maps, while cacheGenres fills this entity's genres
    // field with the plain titles as a side effect.
    metadata.genres = cacheGenres();
    metadata.customerGroups = cacheCustomerGroups();
    metadata.images = reformatImageData();
    // cacheImageUrls works from metadata.images, so images must be set first; the URLs it derives
    // are then copied back onto this row.
    metadata.cacheImageUrls();
    this.system_thumbnail_hd = metadata.system_thumbnail_hd;
    this.system_tiles_hd = metadata.system_tiles_hd;
    this.poster_banner_hd = metadata.poster_banner_hd;
    this.poster_banner_ld = metadata.poster_banner_ld;
  }

  /**
   * Actors come first, then directors, each as a map with a null role. Example: cast A, B and
   * director C give three maps in that order.
   */
  public ArrayList<HashMap<String, String>> cacheCredits() {
    ArrayList<HashMap<String, String>> credits = new ArrayList<>();

    if (details == null) {
      return credits;
    }

    if (details.cast != null) {
      for (int ix = 0; ix < details.cast.size(); ix++) {
        HashMap<String, String> credit = new HashMap<>();
        credit.put("role", null);
        credit.put("type", "actor");
        credit.put("name", details.cast.get(ix));
        credits.add(credit);
      }
    }

    if (details.director != null) {
      for (int ix = 0; ix < details.director.size(); ix++) {
        HashMap<String, String> credit = new HashMap<>();
        credit.put("role", null);
        credit.put("type", "director");
        credit.put("name", details.director.get(ix));
        credits.add(credit);
      }
    }
    return credits;
  }

  /**
   * Example: a category with id 4 and default title Drama yields uid category-4 and name Drama. A
   * category missing its id or titles throws, which stops the loop and keeps the entries added so
   * far.
   */
  public ArrayList<HashMap<String, String>> cacheGenres() {
    ArrayList<HashMap<String, String>> categoryList = new ArrayList<>();
    // genres is reset on every call, so repeated calls do not append duplicates.
    genres = new ArrayList<>();

    try{
    if (categories != null) {
      for (int ix = 0; ix < categories.size(); ix++) {
        String id = "category-" + categories.get(ix).id.toString();
        String title = categories.get(ix).titles.get("default");
        HashMap<String, String> category = new HashMap<>();
        category.put("uid", id);
        category.put("name", title);
        categoryList.add(category);
        genres.add(title);
      }
    }
    } catch (Exception e) {
      e.printStackTrace();
      Crashlytics.log(e.getMessage());
    }

    return categoryList;
  }

  /**
   * Produces one map per format entry of each image, carrying the source URL, the format and the
   * image's type. Each format value is read as a raw map; a value of another shape throws, which
   * ends the loop and returns the list built so far.
   */
  public ArrayList<HashMap<String, String>> reformatImageData () {
    ArrayList<HashMap<String, String>> imagesList = new ArrayList<>();
    try {

      if (images != null) {
        for (int ix = 0; ix < images.size(); ix++) {
          String imageType = images.get(ix).type;

          for (Map.Entry m : images.get(ix).format.entrySet()) {
            String imageFormat = (String) m.getKey();
            HashMap<String, String> image = new HashMap<>();
            image.put("url", (String) ((Map) m.getValue()).get("source"));
            image.put("format", (String) ((Map) m.getValue()).get("format"));
            image.put("type", imageType);
            imagesList.add(image);
          }
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      Crashlytics.log(e.getMessage());
    }

    return imagesList;
  }

  /**
   * Only the first trailer is normalized, and its uid becomes trailer_uid.
   */
  public void cacheTrailerUid() {
    if (trailers != null && trailers.size() > 0) {
      trailers.get(0).normalize();
      trailer_uid = trailers.get(0).uid;
    }
  }

  /**
   * Copies each href that is present; keys absent from _links leave the field's earlier value in
   * place.
   */
  public void cacheLinks() {
    if (_links != null) {
      if (_links.containsKey("subtitles")) {
        subtitles_href = _links.get("subtitles").get("href");
      }
      if (_links.containsKey("trailers")) {
        trailers_href = _links.get("trailers").get("href");
      }
      if (_links.containsKey("products")) {
        products_href = _links.get("products").get("href");
      }
      if (_links.containsKey("next_episode")) {
        next_episode_href = _links.get("next_episode").get("href");
      }
      if (_links.containsKey("prev_episode")) {
        prev_episode_href = _links.get("prev_episode").get("href");
      }

      // The media link is applied last, so it overrides the subtitles, trailers and products hrefs
      // set above. Example: media href videos/9 gives videos/9/subtitles, videos/9/trailers and
      // videos/9/products.
      if (_links.containsKey("media")) {
        subtitles_href = _links.get("media").get("href") + "/subtitles";
        trailers_href = _links.get("media").get("href") + "/trailers";
        products_href = _links.get("media").get("href") + "/products";
      }
    }
  }

  /**
   * Acts only when pricing was parsed as PricingDetails and the entity is not an episode; each
   * product is normalized before its uid is read.
   */
  public void cacheProductUids() {
    if (pricing instanceof PricingDetails) {
      PricingDetails pricingDetails = (PricingDetails) pricing;
      if (episode == null) {
        if (pricingDetails != null && pricingDetails.products != null) {
          ArrayList<String> productUids = new ArrayList<>();
          for (int ix = 0; ix < pricingDetails.products.size(); ix++) {
            pricingDetails.products.get(ix).normalize();
            String productUid = pricingDetails.products.get(ix).uid;
            productUids.add(productUid);
          }
        }
      }
    }
  }

  /**
   * pricing is parsed from its JSON form as a list of maps; a null or unparsable value yields an
   * empty list. Domains are kept once each, in first-seen order.
   */
  public ArrayList<String> cacheCustomerGroups() {
    ArrayList<String> pricingGroups = new ArrayList<>();

    try {

      Gson gson = new Gson();
      Type type = new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType();
      // Re-serializing a non-string value turns whatever object pricing holds into JSON that can
      // be read back as generic maps. JSON that is not an array throws, which yields the empty
      // list.
      String pricingJson = pricing instanceof String ? (String) pricing : gson.toJson(pricing);
      ArrayList<HashMap<String, Object>> pricingList = gson.fromJson(pricingJson, type);

      for (int ix = 0; ix < pricingList.size(); ix++) {
        Object domain = pricingList.get(ix).get("domain");
        // Gson reads untyped JSON numbers as doubles, so a numeric domain 2 becomes "2.0". A
        // missing domain is kept as a single null entry.
        String group = domain == null ? null : domain.toString();

        if (!pricingGroups.contains(group)) {
          pricingGroups.add(group);
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      Crashlytics.log(e.getMessage());
    }

    return pricingGroups;
  }

  /**
   * Returns the flattened list built by cacheStreams or passed to setStreams, not the parsed map.
   */
  public ArrayList<Stream> streams () {
    return _streams;
  }

  public void setStreams (ArrayList<Stream> streamList) {
    _streams = streamList;
  }

  public ArrayList<Subtitle> subtitles () {
    return _subtitles;
  }

  public void setSubtitles (ArrayList<Subtitle> subtitleList) {
    _subtitles = subtitleList;
  }

  /**
   * When the map is present, _streams becomes the web list, or an empty list if there is no web
   * key. A null map leaves _streams as it was.
   */
  public void cacheStreams () {

    try {
      if (streams != null) {
        _streams = new ArrayList<>();

        if (streams.containsKey("web")) {
          _streams = streams.get("web");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Crashlytics.log(e.getMessage());
    }

  }

  public void cacheSubtitles () {

    try {
      if (subtitles != null) {
        _subtitles = new ArrayList<>();

        // Lists from every key are joined in the map's iteration order; a null list throws and
        // keeps what was added before it.
        for (Map.Entry<String, ArrayList<Subtitle>> m : subtitles.entrySet()) {
          _subtitles.addAll(m.getValue());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Crashlytics.log(e.getMessage());
    }

  }

  /**
   * Runs at most once per object in memory. generateUid goes first because cacheMetaData copies
   * uid into metadata. An exception that escapes a step leaves normalized false, so the next call
   * starts again from generateUid.
   */
  public void normalize() {

    try {
      if (normalized) {
        return;
      }

      generateUid();
      cacheMetaData();
      cacheTrailerUid();
      cacheLinks();
      cacheProductUids();
      cacheStreams();
      cacheSubtitles();
      normalized = true;

    } catch (Exception e) {
      e.printStackTrace();
      Crashlytics.logException(e);
    }
  }

}
