/*
 * Holds a product record whose @Expose fields carry the raw data and derives flat fields (uid,
 * title, domain, shortDescription) from them. normalize runs the four derivation steps once,
 * guarded by a private flag, so later calls do nothing even if the raw fields change. The steps
 * are public and can also be run on their own.
 */
package com.zendenor.play.details.db.entity;

import com.zendenor.play.details.db.common.PricePoint;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductEntity {
    public String uid; public String domain; public String title; public String shortDescription;

    @Expose public Integer id;
    @Expose public ArrayList<PricePoint> prices;
    @Expose public ArrayList<HashMap<String,String>> external_identity;
    @Expose public Map<String,String> titles;
    @Expose public Map<String,String> descriptions;
    @Expose public Boolean promotion;
    @Expose public Map<String,String> validity;

    private boolean normalized = false;
    private long updatedAt;

    public long getUpdatedAt() {return updatedAt;}
    public void setUpdatedAt(long updatedTimestamp){this.updatedAt = updatedTimestamp;}

    public void normalize(){
        if(!normalized){
            generateUid();
            cacheTitle();
            cacheDomain();
            cacheDescriptions();
            normalized = true;
        }
    }

    public void generateUid(){
        // For id 42 this gives "product-42". A null id leaves uid as it was.
        if(this.id != null) {this.uid = "product-" + this.id.toString();}
    }

    public void cacheTitle(){
        // Only the "en" entry is read. Without it, title keeps its previous value.
        if(this.titles != null && this.titles.containsKey("en")){
            this.title = this.titles.get("en");
        }
    }

    public void cacheDomain(){
        if(this.prices != null){
            // Each pass overwrites domain, so the last price point's domain wins. An empty list
            // leaves domain unchanged.
            for(int i = 0; i < this.prices.size(); i++){this.domain = this.prices.get(i).domain; }
        }
    }

    public void cacheDescriptions(){
        // A map without a "default" key sets shortDescription to null.
        if(this.descriptions != null){this.shortDescription = this.descriptions.get("default");}
    }

}
