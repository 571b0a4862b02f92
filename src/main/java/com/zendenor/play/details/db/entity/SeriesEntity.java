/*
 * Holds a series record and derives flat fields from its raw data. normalize runs once, behind a
 * private flag, and along the way normalizes the first trailer, every season and the latest
 * episode. It then copies their uids, the episode's tags and the episode's details onto the
 * series. The order matters: cacheSeasonUids must fill season_uids before season_id is parsed from
 * its first entry.
 */
package com.zendenor.play.details.db.entity;

import com.zendenor.play.details.db.common.Category;
import com.zendenor.play.details.db.common.ExtraDetails;
import com.zendenor.play.details.db.common.ImageType;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

public class SeriesEntity {
    public ArrayList<String> season_uids; public ArrayList<String> latest_episode_tags; public String system_thumbnail_hd; public String system_tiles_hd;
    public String poster_banner_hd; public String poster_banner_ld; public ArrayList<String> tags; public Integer episode_number; public Integer season_number; public Integer season_id;
    public Integer episode_id; public String latest_episode_uid; public String uid; public String trailer_uid; public String title; public String shortDescription; public String mediumDescription; public String longDescription;

    @Expose public Integer id;
    @Expose public VideoEntity latest_episode; @Expose public ArrayList<TrailerEntity> trailers; @Expose public ArrayList<SeasonEntity> seasons;
    @Expose public Map<String,String> parental_control; @Expose public ArrayList<ImageType> images; @Expose public Map<String,String> descriptions;
    @Expose public Map<String,String> long_descriptions; @Expose public Map<String,String> medium_descriptions; @Expose public Map<String,String> titles;
    @Expose public ArrayList<Category> categories; public ArrayList<String> genres; public ExtraDetails details;

    private boolean normalized = false;
    private long updatedAt;

    public long getUpdatedAt() {return updatedAt;}
    public void setUpdatedAt(long updatedTimestamp){this.updatedAt = updatedTimestamp;}

    public void normalize(){
        if(!normalized){
            generateUid();
            cacheTitle();
            cacheDescriptions();
            cacheGenres();
            cacheTrailerUid();
            cacheSeasonUids();
            cacheImageUrls();
            // cacheLatestEpisode dereferences latest_episode without a check, so the null test
            // must happen here.
            if(this.latest_episode != null){cacheLatestEpisode();}
            if(this.season_uids != null && this.season_uids.size() > 0 && this.season_uids.get(0) != null) {
                // For "season-12", split("-")[1] is "12", so season_id becomes 12. A uid with no
                // hyphen or a non-numeric part throws here uncaught, leaving normalized false so
                // the next call reruns every step.
                this.season_id = Integer.valueOf(this.season_uids.get(0).split("-")[1]);
            }
            normalized = true;
        }
    }

    public void generateUid(){
        if(this.id != null) {this.uid = "series-" + this.id.toString();}
    }

    public void cacheTrailerUid(){
        if(this.trailers != null && this.trailers.size() > 0){
            // Unlike SeasonEntity, this runs the trailer's full normalize, which also caches its
            // web streams.
            this.trailers.get(0).normalize();
            this.trailer_uid = this.trailers.get(0).uid;
        }
    }

    public void cacheLatestEpisode(){
        // The episode's own flag makes this a no-op if it was already normalized. tags and details
        // are assigned by reference, so the series and the episode share the same objects.
        this.latest_episode.normalize();
        this.latest_episode_uid = this.latest_episode.uid; this.latest_episode_tags = this.latest_episode.tags;
        this.details = this.latest_episode.details;
    }

    public void cacheSeasonUids(){
        if(this.seasons != null && this.seasons.size()>0){
            // A season with a null id adds a null uid. The null check before parsing season_id
            // covers this case for the first entry.
            this.season_uids = new ArrayList<>();
            for(int i = 0; i < this.seasons.size(); i++ ){
                this.seasons.get(i).normalize();
                this.season_uids.add(this.seasons.get(i).uid);
            }
        }
    }

    public void cacheTitle(){
        if(this.titles != null && this.titles.containsKey("default")){this.title = this.titles.get("default");}
    }

    public void cacheDescriptions(){
        if(this.descriptions != null){this.shortDescription = this.descriptions.get("default");}
        if(this.medium_descriptions != null){this.mediumDescription = this.medium_descriptions.get("default");}
        if(this.long_descriptions != null){this.longDescription = this.long_descriptions.get("default");}
    }

    public void cacheGenres(){
        // Works like SeasonEntity.cacheGenres: a fresh list of each category's default title, with
        // a failure printed and a partial list kept.
        if(this.categories != null && this.categories.size() >0){
            this.genres = new ArrayList<>();
            try {
                for (int i = 0; i < this.categories.size(); i++) {
                    this.genres.add(this.categories.get(i).titles.get("default"));
                }
            }
            catch (Exception e){e.printStackTrace();}
        }
    }

    public void cacheImageUrls(){
        try{
            if(this.images != null){
                for(int i=0; i < this.images.size(); i++){
                    ImageType image = this.images.get(i);
                    // A later image of the same type overwrites the URLs from an earlier one.
                    if(image.type.equals("system")){
                        this.system_thumbnail_hd = image.format.get("thumbnail-hd").get("source");
                        // If "thumbnail-hd" is found but "tiles-hd" is missing, the thumbnail is
                        // already set when the exception ends the loop.
                        this.system_tiles_hd = image.format.get("tiles-hd").get("source");
                    }
                    else if(image.type.equals("poster")){
                        this.poster_banner_hd = image.format.get("banner-hd").get("source");
                        this.poster_banner_ld = image.format.get("banner-ld").get("source");
                    }
                }
            }
        }
        catch (Exception e){ }
    }
}
