/*
 * Holds a season record and derives flat fields from its raw @Expose data. normalize runs once,
 * behind a private flag, and fills in the uid, the first trailer's uid, the self href, the default
 * title, genre names from the categories, and three description levels. SeriesEntity normalizes
 * every season it holds and collects these uids, so the uid format set here feeds the series'
 * season list.
 */
package com.zendenor.play.details.db.entity;

import com.zendenor.play.details.db.common.Category;
import com.zendenor.play.details.db.common.EpisodeDetails;
import com.zendenor.play.details.db.common.ImageType;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

public class SeasonEntity {
    public ArrayList<String> genres; public String uid; public String self_href;
    public String trailer_uid; public String title; public String shortDescription; public String mediumDescription; public String longDescription;

    @Expose public Integer id; @Expose public Integer season_number; @Expose public Integer episode_count;
    @Expose public Map<String,String> parental_control; @Expose public ArrayList<ImageType> images;
    @Expose public Map<String,String> descriptions; @Expose public Map<String,String> long_descriptions;
    @Expose public Map<String,String> medium_descriptions; @Expose public Map<String,String> titles;
    @Expose public ArrayList<TrailerEntity> trailers; @Expose public ArrayList<EpisodeDetails> episodes;
    @Expose public ArrayList<Category> categories; @Expose public Map<String,Map<String,String>> _links;

    private boolean normalized = false;
    private long updatedAt;

    public long getUpdatedAt() {return updatedAt;}
    public void setUpdatedAt(long updatedTimestamp){this.updatedAt = updatedTimestamp;}

    public void normalize(){
        if(!normalized){
            generateUid();
            cacheTrailerUid();
            cacheHrefs();
            cacheTitle();
            cacheGenres();
            cacheDescriptions();
            normalized = true;
        }
    }

    public void generateUid(){
        // For id 7 this gives "season-7". SeriesEntity.normalize parses the text after the first
        // hyphen of a season uid, so the prefix must keep exactly one hyphen before the number.
        if(this.id != null) {this.uid = "season-" + this.id.toString();}
    }

    public void cacheTrailerUid(){
        // Only the first trailer is used. It gets generateUid rather than normalize, so its
        // streams are not cached by this step.
        if(this.trailers != null && this.trailers.size() > 0){
            this.trailers.get(0).generateUid();
            this.trailer_uid = this.trailers.get(0).uid;
        }
    }

    public void cacheHrefs(){
        if(this._links != null && this._links.containsKey("self")){
            // If the "self" entry has no "href" key, self_href becomes null.
            this.self_href = this._links.get("self").get("href");
        }
    }

    public void cacheTitle(){
        if(this.titles != null && this.titles.containsKey("default")){this.title = this.titles.get("default");}
    }

    public void cacheGenres(){
        if(this.categories != null && this.categories.size() >0){
            // genres is replaced with a new list on every call, so a rerun does not append
            // duplicates.
            this.genres = new ArrayList<>();
            try {
                for (int i = 0; i < this.categories.size(); i++) {
                    this.genres.add(this.categories.get(i).titles.get("default"));
                }
            }
            catch (Exception e){e.printStackTrace();}
        }
    }

    public void cacheDescriptions(){
        // Each level is read from its own map's "default" key independently. A null map leaves
        // only that field unchanged.
        if(this.descriptions != null){this.shortDescription = this.descriptions.get("default");}
        if(this.medium_descriptions != null){this.mediumDescription = this.medium_descriptions.get("default");}
        if(this.long_descriptions != null){this.longDescription = this.long_descriptions.get("default");}
    }

}
