/*
 * Holds one user review (title, thumbnail, link, source, date, summary) that Gson can fill from
 * JSON, data binding can observe, and that can be flattened into a Parcel. Each setter stores its
 * value and then notifies observers with a fixed numeric property id. The parcel is written and
 * read field by field, so writeToParcel and the Parcel constructor must keep the same order.
 */
package com.zendenor.play.detail.reviews.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import com.zendenor.play.utils.AppLogger;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserReviewModel extends BaseObservable implements Parcelable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("date")
    @Expose
    private String date;

    private String summary;


    public String getDate() {
        return date;
    }


    public String getSummary() {
        return summary;
    }

    public String getLink() {
        return link;
    }

    public String getSource() {
        return source;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setDate(String date) {
        this.date = date;
        AppLogger.e("UserReviewModel", "date " + date);
        notifyPropertyChanged(42);
    }

    public void setSummary(String summary) {
        this.summary = summary;
        notifyPropertyChanged(80);
    }

    public String getTitle() {
        return title;
    }

    public void setLink(String link) {
        this.link = link;
        notifyPropertyChanged(103);
    }

    public void setSource(String source) {
        this.source = source;
        notifyPropertyChanged(169);

    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        notifyPropertyChanged(182);

    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(183);
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is title, thumbnail, link, source, date, summary, and the Parcel constructor
        // reads in exactly this sequence; swapping two lines on one side would put values into the
        // wrong fields.
        dest.writeString(this.title);
        dest.writeString(this.thumbnail);
        dest.writeString(this.link);
        dest.writeString(this.source);
        dest.writeString(this.date);
        dest.writeString(this.summary);
    }

    public UserReviewModel() {
    }

    protected UserReviewModel(Parcel in) {
        this.title = in.readString();
        this.thumbnail = in.readString();
        this.link = in.readString();
        this.source = in.readString();
        this.date = in.readString();
        this.summary = in.readString();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<UserReviewModel> CREATOR = new Parcelable.Creator<UserReviewModel>() {
        @Override
        public UserReviewModel createFromParcel(Parcel source) {
            return new UserReviewModel(source);
        }

        @Override
        public UserReviewModel[] newArray(int size) {
            return new UserReviewModel[size];
        }
    };
}
