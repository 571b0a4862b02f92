/*
 * Holds the edit-profile form values as a bindable observable that can be parcelled. Most setters
 * notify bindings by a fixed numeric property id. setCity and setAlternatePhone only store their
 * value. lastName and dateOfBirth start as empty strings, but the Parcel constructor overwrites
 * them with whatever was written, including null. writeToParcel and the Parcel constructor must
 * use the same field order: phone, lastName, dateOfBirth, email, gender, city, state, pincode,
 * address, alternatePhone.
 */
package com.zendenor.play.settings.account;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

public class EditProfileObservableModel extends BaseObservable implements Parcelable {
    private String phone;
    /**
     * Starts empty rather than null, so a fresh instance shows blank text. This holds only until a
     * setter or the parcel constructor replaces it.
     */
    private String lastName = "";
    private String city;
    private String state;
    private String pincode;
    private String address;
    private String dateOfBirth = "";
    private String alternatePhone;
    private String gender;
    private String email;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getPincode() {
        return pincode;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAlternatePhone() {
        return alternatePhone;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        notifyPropertyChanged(34);
    }

    /**
     * No notification is sent, so a bound city view keeps its old text until something else
     * triggers a refresh.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
        notifyPropertyChanged(40);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(82);
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(83);
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
        notifyPropertyChanged(111);
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
        notifyPropertyChanged(122);
    }

    /**
     * Stored silently, like the city.
     */
    public void setAlternatePhone(String alternatePhone) {
        this.alternatePhone = alternatePhone;
    }

    public void setGender(String gender) {
        this.gender = gender;
        notifyPropertyChanged(170);
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(65);
    }

    public EditProfileObservableModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.lastName);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.email);
        dest.writeString(this.gender);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.pincode);
        dest.writeString(this.address);
        dest.writeString(this.alternatePhone);
    }

    /**
     * Reads values in the same order as writeToParcel. Any reordering would put values into the
     * wrong fields without any error.
     */
    protected EditProfileObservableModel(Parcel in) {
        this.phone = in.readString();
        this.lastName = in.readString();
        this.dateOfBirth = in.readString();
        this.email = in.readString();
        this.gender = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.pincode = in.readString();
        this.address = in.readString();
        this.alternatePhone = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by reflection to rebuild instances from a
     * Parcel.
     */
    public static final Creator<EditProfileObservableModel> CREATOR = new Creator<EditProfileObservableModel>() {
        @Override
        public EditProfileObservableModel createFromParcel(Parcel source) {
            return new EditProfileObservableModel(source);
        }

        @Override
        public EditProfileObservableModel[] newArray(int size) {
            return new EditProfileObservableModel[size];
        }
    };
}
