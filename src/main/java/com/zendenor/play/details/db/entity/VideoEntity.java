/*
 * Holds a video record, either a standalone title or an episode, and flattens it for use
 * elsewhere. normalize runs once and builds a uid and a fresh MediaEntity summary (series and
 * season info, descriptions, year, length, credits, genres, customer groups, images), with most
 * values written both here and on metadata. It also caches the first trailer's uid, hrefs from
 * _links, product uids, web streams and merged subtitles. An exception escaping any step is logged
 * and leaves normalized false, so the next call starts over. Several steps catch their own errors
 * and log only the message, keeping whatever they set before failing.
 */
package com.zendenor.play.details.db.entity;

import com.zendenor.play.catalog.db.entity.MediaEntity;
import com.zendenor.play.details.db.common.Category;
import com.zendenor.play.details.db.common.ExtraDetails;
import com.zendenor.play.details.db.common.ImageType;
import com.zendenor.play.details.db.common.PricingDetails;
import com.zendenor.play.details.db.common.Stream;
import com.zendenor.play.details.db.common.Subtitle;
import com.zendenor.play.v1.ErrorLogger;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoEntity {
    @Expose public ArrayList<String> tags; public ArrayList<String> genres; public MediaEntity metadata; public ArrayList<String> product_uids;
    public ArrayList<HashMap<String,String>> credits; public String system_thumbnail_hd; public String system_tiles_hd; public String poster_banner_hd;
    public String poster_banner_ld; public String seasonTitle; public String seriesTitle; public Integer seasonNumber; public Integer releaseYear;
    public Integer length; public Integer episodeNumber; public String seasonUid; public String seriesUid; public String uid; public String trailer_uid;
    public String shortDescription; public String mediumDescription; public String longDescription; public String title;
    public String trailers_href; public String products_href; public String prev_episode_href; public String next_episode_href; public String subtitles_href;

    @Expose public String type; @Expose public Integer id; @Expose public Integer media_id; @Expose public Integer episode; @Expose public ExtraDetails details;
    @Expose public Map<String,String> parental_control; @Expose public Map<String,String> descriptions; @Expose public Map<String,String> long_descriptions;
    @Expose public Map<String,String> medium_descriptions; @Expose public Map<String,String> titles; @Expose public ArrayList<ImageType> images;
    /**
     * The raw stream and subtitle maps are private. Callers read the flattened lists through
     * streams() and subtitles() after normalize.
     */
    @Expose public ArrayList<Category> categories; @Expose public ArrayList<TrailerEntity> trailers; @Expose private Map<String, ArrayList<Stream>> streams; @Expose private Map<String, ArrayList<Subtitle>> subtitles;
    /**
     * pricing is typed Object because cacheProductUids reads it as a PricingDetails and
     * cacheCustomerGroups as a JSON list or a JSON string.
     */
    @Expose public Map<String,Map<String,String>> _links; @Expose public Object pricing; @Expose public ArrayList<SeriesEntity> series;

    private ArrayList<Stream> _streams; private ArrayList<Subtitle> _subtitles;

    private boolean normalized = false;
    private long updatedAt;

    public long getUpdatedAt() {return updatedAt;}
    public void setUpdatedAt(long updatedTimestamp){this.updatedAt = updatedTimestamp;}

    public void normalize(){
        try {
            if (!normalized) {
                // generateUid must run first because cacheMetaData copies uid into metadata.
                generateUid();
                cacheMetaData();
                cacheTrailerUid();
                cacheLinks();
                cacheProductUids();
                cacheStreams();
                cacheSubtitles();
                normalized = true;
            }
        }
        catch(Exception e){
            e.printStackTrace();
            ErrorLogger.INSTANCE.logException(e);
            }
    }

    public void generateUid(){
        if(this.id != null) {
            // media_id takes precedence: id 5 with media_id 9 gives "media-9". A null id leaves
            // uid untouched even when media_id is set.
            if (this.media_id != null) {
                this.uid = "media-" + this.media_id.toString();
            } else {
                this.uid = "media-" + this.id.toString();
            }
        }
    }

    public void cacheMetaData(){
        // Each call builds a new MediaEntity, replacing any earlier one.
        metadata = new MediaEntity();
        metadata.uid = uid;
        try {
            if (this.episode != null) {//episode request: season data comes from the first series entry
                // Only generateUid runs on the series, so its season_id must already be set. A
                // null there throws into the catch below, leaving the season and episode fields
                // unset. seriesTitle is not filled on this path.
                this.series.get(0).generateUid();
                seriesUid = metadata.seriesUid = this.series.get(0).uid;
                this.seasonUid = metadata.seasonUid = "season-" + this.series.get(0).season_id.toString();
                this.seasonNumber = metadata.seasonNumber = this.series.get(0).season_number;
                // The season title is just the number as text, so 3 becomes "3".
                this.seasonTitle = metadata.seasonTitle = metadata.seasonNumber.toString();
                this.episodeNumber = metadata.episodeNumber = this.episode;
            } else {
                if (this.series != null && this.series.size() > 0) {
                    // The series' normalize also normalizes all of its seasons, and it fills
                    // season_uids, which the season uid below reads.
                    this.series.get(0).normalize();
                    if (this.series.get(0).seasons != null && this.series.get(0).seasons.size() > 0) {
                        this.series.get(0).seasons.get(0).normalize();
                    }
                    this.seriesUid = metadata.seriesUid = this.series.get(0).uid;
                    this.seasonUid = metadata.seasonUid = this.series.get(0).season_uids.get(0);
                    this.seriesTitle = metadata.seriesTitle = this.series.get(0).title;
                    this.seasonTitle = metadata.seasonTitle = this.series.get(0).seasons.get(0).title;
                    this.seasonNumber = metadata.seasonNumber = this.series.get(0).seasons.get(0).season_number;
                    // The episode number comes from the first episode of the first season. Any
                    // missing link in this chain throws into the catch, keeping the fields set
                    // before it.
                    this.episodeNumber = metadata.episodeNumber = this.series.get(0).seasons.get(0).episodes.get(0).episode_number;
                }
            }
        }
        catch (Exception e){e.printStackTrace();
            // Only the message is logged, and the rest of cacheMetaData still runs.
            ErrorLogger.INSTANCE.logMessage(e.getMessage());}


        if(this.descriptions != null){this.shortDescription = metadata.shortDescription = this.descriptions.get("default");}
        if(this.medium_descriptions != null){this.mediumDescription = metadata.mediumDescription = this.medium_descriptions.get("default");}
        if(this.long_descriptions != null){this.longDescription = metadata.longDescription = this.long_descriptions.get("default");}
        // A null map leaves both copies unset. A map without "default" sets them to null.
        if(this.titles != null){this.title = metadata.title = this.titles.get("default");}
        metadata.type = this.type;
        if(this.details != null) {
            // A missing or non-numeric year or length is logged and leaves the remaining value
            // unset.
            try {
                this.releaseYear = metadata.releaseYear = Integer.parseInt(this.details.year);
                this.length = metadata.length = Integer.parseInt(this.details.length);
            }
            catch (NumberFormatException e){e.printStackTrace();
                ErrorLogger.INSTANCE.logMessage(e.getMessage());}
        }
        metadata.tags = this.tags;
        // Both fields hold the same list instance.
        this.credits = metadata.credits = cacheCredits();
        // cacheGenres also rebuilds this.genres as a side effect.
        metadata.genres = cacheGenres();
        metadata.customerGroups = cacheCustomerGroups();
        // The flattened image list must be in place before metadata.cacheImageUrls runs, and the
        // four image fields are read back from metadata after that call.
        metadata.images = this.reformatImageData();
        metadata.cacheImageUrls();
        this.system_thumbnail_hd = metadata.system_thumbnail_hd; this.system_tiles_hd = metadata.system_tiles_hd;
        this.poster_banner_hd = metadata.poster_banner_hd; this.poster_banner_ld = metadata.poster_banner_ld;
    }

    public void cacheProductUids(){
        // Only a PricingDetails instance yields product uids. Any other pricing value, including
        // null, leaves product_uids as it was.
        if(this.pricing instanceof PricingDetails){
            PricingDetails pricingDetails = (PricingDetails) this.pricing;
            if(this.episode == null && pricingDetails != null){//only for videos that are not episodes
                if(pricingDetails.products != null){
                    ArrayList<String> uids = new ArrayList<>();
                    for(int i = 0; i < pricingDetails.products.size(); i++){
                        // The uids list is built here and stored in product_uids.
                        pricingDetails.products.get(i).normalize();
                        // A product with a null id contributes a null uid.
                        uids.add(pricingDetails.products.get(i).uid);
                    }
                    this.product_uids = uids;
                }
            }
        }
    }

    //Cache streams in local variable so that its easy to access
    public void cacheStreams(){
        try {
            if(this.streams != null) {
                this._streams = new ArrayList<>();
                // Same rule as TrailerEntity: with a non-null map lacking "web" the result is an
                // empty list, and with a null map _streams is unchanged.
                if(this.streams.containsKey("web")) {this._streams = this.streams.get("web");}
            }
        }
        catch (Exception e){
            e.printStackTrace();
            ErrorLogger.INSTANCE.logMessage(e.getMessage());
        }
    }

    //Cache subtitles in local variable so that its easy to access
    public void cacheSubtitles(){
        try {
            if(this.subtitles != null) {
                this._subtitles = new ArrayList<>();
                for (Map.Entry<String, ArrayList<Subtitle>> entry : this.subtitles.entrySet()) {
                    // Subtitle lists for every key are merged in the map's iteration order. A null
                    // list makes addAll throw, which is logged and keeps the partial list.
                    this._subtitles.addAll(entry.getValue());
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            ErrorLogger.INSTANCE.logMessage(e.getMessage());
        }
    }

    public void cacheTrailerUid(){
        if(this.trailers != null && this.trailers.size() > 0){
            // Only the first trailer is used. Its full normalize also caches its streams.
            this.trailers.get(0).normalize();
            this.trailer_uid = this.trailers.get(0).uid;
        }
    }


    public ArrayList<HashMap<String,String>> reformatImageData(){
        ArrayList<HashMap<String,String>> imgs = new ArrayList<>();
        try {
            if (this.images != null) {
                for (int i = 0; i < this.images.size(); i++) {//Flatten every image format into a url/format/type map
                    String type = this.images.get(i).type;
                    for (Map.Entry<String, Map<String, String>> entry : this.images.get(i).format.entrySet()) {
                        String formatName = entry.getKey();
                        HashMap<String, String> formatData = new HashMap<>();
                        formatData.put("url", entry.getValue().get("source"));
                        formatData.put("format", entry.getValue().get("format"));
                        // A "poster" image with a "banner-hd" entry yields a map with url set to
                        // the entry's "source", format set to its "format", and type "poster". The
                        // format name itself is not stored. A failure returns the maps built so
                        // far.
                        formatData.put("type", type);
                        imgs.add(formatData);
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            ErrorLogger.INSTANCE.logMessage(e.getMessage());}
        return imgs;
    }

    public void cacheLinks(){
        if(this._links != null){
            if(this._links.containsKey("subtitles")){this.subtitles_href = this._links.get("subtitles").get("href");}
            if(this._links.containsKey("trailers")){this.trailers_href = this._links.get("trailers").get("href");}
            if(this._links.containsKey("products")){this.products_href = this._links.get("products").get("href");}
            if(this._links.containsKey("next_episode")){this.next_episode_href = this._links.get("next_episode").get("href");}
            if(this._links.containsKey("prev_episode")){this.prev_episode_href = this._links.get("prev_episode").get("href");}
            if(this._links.containsKey("media")){//media link overrides the hrefs set above
                // With a media href "h", subtitles_href becomes "h/subtitles". The next and prev
                // episode links are not affected.
                this.subtitles_href = this._links.get("media").get("href")+"/subtitles";
                this.trailers_href = this._links.get("media").get("href")+"/trailers";
                this.products_href = this._links.get("media").get("href")+"/products";
            }
        }
    }


    /**
     * Reparses pricing's JSON form as a list; any other shape is logged and gives an empty
     * list.
     */
    public ArrayList<String> cacheCustomerGroups(){
        ArrayList<String> customerGroups = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // A String is treated as JSON text as is. Any other value is first serialized by Gson
            // so it can be read back as a list of maps.
            String pricingJson = this.pricing instanceof String ? (String) this.pricing : gson.toJson(this.pricing);
            ArrayList<HashMap<String,Object>> pricingTemp = gson.fromJson(pricingJson, new TypeToken<ArrayList<HashMap<String,Object>>>() {}.getType());

            for (int i = 0; i < pricingTemp.size(); i++) {
                Object domain = pricingTemp.get(i).get("domain");
                String tempCustomerGroup = domain == null ? null : domain.toString();
                // Duplicates are dropped while keeping first-seen order. All entries without a
                // domain together contribute a single null.
                if (customerGroups.contains(tempCustomerGroup) == false) {
                    customerGroups.add(tempCustomerGroup);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            ErrorLogger.INSTANCE.logMessage(e.getMessage());
        }
        return customerGroups;
    }

    public ArrayList<HashMap<String, String>> cacheGenres(){

        ArrayList<HashMap<String,String>> result = new ArrayList<>();
        // genres is reset to an empty list on every call, even when categories is null.
        this.genres = new ArrayList<>();
        try {
            if (this.categories != null) {
                for (int i = 0; i < this.categories.size(); i++) {
                    // Category id 4 titled "Drama" gives uid "category-4" and name "Drama". A
                    // category with a null id throws, and the entries built so far are returned.
                    String uid = "category-" + this.categories.get(i).id.toString();
                    String name = this.categories.get(i).titles.get("default");
                    HashMap<String, String> temp = new HashMap<>();
                    temp.put("uid", uid);
                    temp.put("name", name);
                    result.add(temp);
                    this.genres.add(name);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            ErrorLogger.INSTANCE.logMessage(e.getMessage());
        }
        return result;
    }

    public ArrayList<HashMap<String,String>> cacheCredits(){

        ArrayList<HashMap<String,String>> credits = new ArrayList<>();

        // Actors come before directors, and role is always null. For cast ["A"] and director
        // ["B"], the result is an actor map for A, then a director map for B. Null details give an
        // empty list.
        if(this.details != null) {
            if (details.cast != null) {
                for (int j = 0; j < this.details.cast.size(); j++) {
                    HashMap<String, String> tempHash = new HashMap<>();
                    tempHash.put("role", null);
                    tempHash.put("type", "actor");
                    tempHash.put("name", this.details.cast.get(j));
                    credits.add(tempHash);
                }
            }

            if (this.details.director != null) {
                for (int k = 0; k < this.details.director.size(); k++) {
                    HashMap<String, String> tempHash = new HashMap<>();
                    tempHash.put("role", null);
                    tempHash.put("type", "director");
                    tempHash.put("name", details.director.get(k));
                    credits.add(tempHash);

                }
            }
        }
        return credits;
    }

    /**
     * If normalize has not yet completed, a list set here is replaced when cacheStreams runs with
     * a non-null raw map.
     */
    public void setStreams(ArrayList<Stream> streams){this._streams = streams;}

    public ArrayList<Stream> streams(){return this._streams;}

    /**
     * Same rule as setStreams: cacheSubtitles replaces this list when it runs with a non-null raw
     * map.
     */
    public void setSubtitles(ArrayList<Subtitle> subtitles){this._subtitles = subtitles;}

    public ArrayList<Subtitle> subtitles(){return this._subtitles;}

}
