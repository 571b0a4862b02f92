/*
 * Holds a trailer with an id and a map of stream lists keyed by name. normalize runs once and
 * builds the uid "trailer-<id>". It also picks the "web" list into a private field, which
 * streams() returns and setStreams replaces.
 */
package com.zendenor.play.details.db.entity;

import com.zendenor.play.details.db.common.Stream;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

public class TrailerEntity {
    public String uid;

    @Expose public Integer id;
    @Expose public Map<String, ArrayList<Stream>> streams;

    private ArrayList<Stream> _streams;

    private boolean normalized = false;
    private long updatedAt;

    public long getUpdatedAt() {return updatedAt;}

    public void setUpdatedAt(long updatedTimestamp){this.updatedAt = updatedTimestamp;}

    public void normalize(){
        if(!normalized){
            generateUid();
            cacheStreams();
            normalized = true;
        }
    }

    public void generateUid(){
        if(this.id != null) {this.uid = "trailer-" + this.id.toString();}
    }

    public void cacheStreams(){
        try {
            if(this.streams != null) {
                this._streams = new ArrayList<>();
                // A map without "web" leaves an empty list, not null. A null map leaves _streams
                // as it was. The stored list is the map's own list object.
                if(this.streams.containsKey("web")) {this._streams = this.streams.get("web");}
            }
        }
        catch (Exception e){ }
    }

    public ArrayList<Stream> streams(){return this._streams;}

    public void setStreams(ArrayList<Stream> streams){ this._streams = streams;}

}
