/*
 * Holds a product in two shapes: the @Expose fields that Gson handles and the flat columns of the
 * product table. normalize fills the flat fields uid, title, domain and shortDescription from the
 * maps and the price list once, guarded by the normalized flag, which is @Ignore and so never
 * stored.
 */
package com.syrabex.play.details.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.annotation.NonNull;

import com.syrabex.play.details.db.common.PricePoint;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Product Entity
 */
@Entity(tableName = "product")
public class ProductEntity {
    @PrimaryKey
    @NonNull
    public String uid;

    @Expose
    public Integer id;

    public String domain;
    public String shortDescription;
    public String title;

    @Expose
    public Map<String, String> validity;

    @Expose
    public Boolean promotion;

    @Expose @Ignore
    public Map<String, String> descriptions;

    @Expose @Ignore
    public Map<String, String> titles;

    @Expose
    public ArrayList<PricePoint> prices;

    @Expose
    public ArrayList<HashMap<String, String>> external_identity;

    private long updatedAt;
    @Ignore
    private boolean normalized = false;

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void generateUid() {
        if (id != null) {
            // id 12 gives "product-12"; a null id leaves uid as it was.
            this.uid = "product-" + id.toString();
        }
    }

    public void cacheTitle() {
        if (titles != null && titles.containsKey("en")) {
            this.title = titles.get("en");
        }
    }

    public void cacheDomain() {
        if (prices != null) {
            for (int i = 0; i < prices.size(); i++) {
                // Each pass overwrites domain, so the last price point wins: prices with domains a
                // then b leave b. An empty list leaves domain unchanged.
                this.domain = prices.get(i).domain;
            }
        }
    }

    public void cacheDescriptions() {
        if (descriptions != null) {
            // Takes the "default" entry; a map without that key sets shortDescription to null.
            this.shortDescription = descriptions.get("default");
        }
    }

    public void normalize() {
        // The steps run only once; later calls do nothing, even if the source fields have changed
        // since.
        if (!normalized) {
            generateUid();
            cacheTitle();
            cacheDomain();
            cacheDescriptions();
            this.normalized = true;
        }
    }
}
