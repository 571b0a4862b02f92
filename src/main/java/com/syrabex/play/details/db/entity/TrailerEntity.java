/*
 * Holds a trailer in two shapes: the streams map keyed by platform for Gson, and the _streams list
 * stored in the trailer table. normalize runs once, builds the uid from id and keeps only the
 * "web" entry as _streams. The DAO writes and reads that list through streams() and setStreams.
 */
package com.syrabex.play.details.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.annotation.NonNull;

import com.syrabex.play.details.db.common.Stream;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

/**
 * Trailer entity
 */
@Entity(tableName = "trailer")
public class TrailerEntity {
    @PrimaryKey
    @NonNull
    public String uid;

    @Expose
    public Integer id;

    @Expose @Ignore
    public Map<String, ArrayList<Stream>> streams;

    private ArrayList<Stream> _streams;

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
            this.uid = "trailer-" + id.toString();
        }
    }

    public ArrayList<Stream> streams() {
        return this._streams;
    }

    public void setStreams(ArrayList<Stream> streams) {
        this._streams = streams;
    }

    public void cacheStreams() {
        try {
            if (streams != null) {
                // A non-null map without "web" leaves an empty list. With "web", the map's own
                // list is used, so a change to one shows in the other. A null map leaves _streams
                // untouched.
                this._streams = new ArrayList<>();
                if (streams.containsKey("web")) {
                    this._streams = streams.get("web");
                }
            }
        } catch (Exception ignore) {
        }
    }

    public void normalize() {
        if (!normalized) {
            generateUid();
            cacheStreams();
            this.normalized = true;
        }
    }
}
