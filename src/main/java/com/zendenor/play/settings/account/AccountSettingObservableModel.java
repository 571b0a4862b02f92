/*
 * Holds the account-settings screen state as a data-binding observable that can also travel in a
 * Parcel. Most setters store a value and then call notifyPropertyChanged with a fixed numeric
 * property id, so only bindings on that id refresh. The canRenew, noValidOrders, ordersLoaded and
 * orderItems setters call notifyChange instead, which refreshes every binding on the object. The
 * alias methods (setFullName, setPhone, setEmailVerified, setCountryCodeSet, setConsents) delegate
 * to the underlying setters, so they fire the same notifications. Only some fields are parcelled;
 * the others come back as null or false after unparcelling.
 */
package com.zendenor.play.settings.account;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import com.syrabex.play.rest.model.content.ConsentResponseModel;
import com.syrabex.play.rest.model.content.Orders;
import com.syrabex.play.rest.model.content.ProfileAccount;
import com.syrabex.play.settings.account.OrderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountSettingObservableModel extends BaseObservable implements Parcelable {

    private String status;
    private String email;
    private boolean pushEnabled;
    private boolean smsEnabled;
    private boolean emailEnabled;
    private boolean consentGiven;
    private boolean parentalLock;
    private boolean kidsMode;
    private boolean newsletter;
    private String profileImage;
    private String gender;
    private String dob;
    private String countryCode;
    private String mobile;
    private boolean marketingEnabled;
    private boolean recurring;
    /**
     * Consent answers keyed by String. This map is not written to the parcel, so an unparcelled
     * copy has it null.
     */
    private HashMap<String, ConsentResponseModel> consentResponses;
    private String address;
    private boolean autoRenew;
    private boolean trialUsed;

    /**
     * Parcelled, but its setter sends no change notification, so bound views do not refresh when
     * only this value changes.
     */
    private String verificationCode;
    private boolean cancelled;
    private String subscriptionId;
    private String loginId;
    private String name;
    /**
     * Parcelled as a typed list through OrderHistoryModel.CREATOR; a null list is written as null
     * and read back as null.
     */
    private ArrayList<OrderHistoryModel> orderHistory;
    /**
     * Neither parcelled nor announced to bindings when set.
     */
    private Orders orders;
    private String paymentMethod;
    // The account form's values as the account view model fills them from the profile and the
    // orders (not parcelled).
    private String password;
    private String state;
    private String country;
    private boolean canRenew;
    private boolean noValidOrders;
    private boolean ordersLoaded;
    /**
     * Replacing the list triggers notifyChange, so every binding re-reads, not just the list's
     * own.
     */
    private List<OrderItem> orderItems;
    private ProfileAccount profile;
    private String cancelledPaymentMessage;
    private String cancelledPaymentHint;

    public AccountSettingObservableModel() {
    }

    /**
     * Delegates to setName so the name property id (114) is notified. Writing the field directly
     * would skip that notification.
     */
    public void setFullName(String fullName) {
        setName(fullName);
    }

    public String getFullName() {
        return getName();
    }

    /**
     * Goes through setDob, so bindings on the dob id (24) refresh as well.
     */
    public void setDateOfBirth(String dateOfBirth) {
        setDob(dateOfBirth);
    }

    public String getDateOfBirth() {
        return getDob();
    }

    /** The mobile number, shown (and linked) as the subscription id. */
    public void setPhone(String phone) {
        setSubscriptionId(phone);
    }

    public String getPhone() {
        return getSubscriptionId();
    }

    /** A verified e-mail address is shown as the recurring (verified) state. */
    public void setEmailVerified(boolean emailVerified) {
        setRecurring(emailVerified);
    }

    /**
     * Reads the same flag that setEmailVerified and setRecurring write, so the two names always
     * agree.
     */
    public boolean isActivated() {
        return isRecurring();
    }

    /** A profile with a country code has a linked, verified mobile number (the cancelled state). */
    public void setCountryCodeSet(boolean countryCodeSet) {
        setCancelled(countryCodeSet);
    }

    /**
     * Stores the caller's map reference as it is and notifies through setConsentResponses.
     */
    public void setConsents(HashMap<String, ConsentResponseModel> consents) {
        setConsentResponses(consents);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Uses notifyChange rather than a single property id, so every binding on this observable is
     * re-evaluated.
     */
    public void setCanRenew(boolean canRenew) {
        this.canRenew = canRenew;
        notifyChange();
    }

    public boolean isCanRenew() {
        return canRenew;
    }

    /**
     * Like setCanRenew, this refreshes all bindings at once.
     */
    public void setNoValidOrders(boolean noValidOrders) {
        this.noValidOrders = noValidOrders;
        notifyChange();
    }

    public boolean isNoValidOrders() {
        return noValidOrders;
    }

    /**
     * Also calls notifyChange. This gives bindings a chance to pick up values stored earlier
     * without notification, such as the cancelled-payment texts.
     */
    public void setOrdersLoaded(boolean ordersLoaded) {
        this.ordersLoaded = ordersLoaded;
        notifyChange();
    }

    public boolean isOrdersLoaded() {
        return ordersLoaded;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
        notifyChange();
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    /**
     * Kept only in memory, with no notification and no parcelling.
     */
    public void setProfile(ProfileAccount profile) {
        this.profile = profile;
    }

    public ProfileAccount getProfile() {
        return profile;
    }

    /**
     * Stored silently. A bound view shows the new text only after some later notification, such as
     * a notifyChange from setOrdersLoaded.
     */
    public void setCancelledPaymentMessage(String cancelledPaymentMessage) {
        this.cancelledPaymentMessage = cancelledPaymentMessage;
    }

    public String getCancelledPaymentMessage() {
        return cancelledPaymentMessage;
    }

    public void setCancelledPaymentHint(String cancelledPaymentHint) {
        this.cancelledPaymentHint = cancelledPaymentHint;
    }

    public String getCancelledPaymentHint() {
        return cancelledPaymentHint;
    }

    /**
     * Each bound setter passes a fixed property id. Changing the number changes which bindings
     * refresh, so it must stay matched to the bound property.
     */
    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
        notifyPropertyChanged(22);
    }

    public void setGender(String gender) {
        this.gender = gender;
        notifyPropertyChanged(23);
    }

    public void setDob(String dob) {
        this.dob = dob;
        notifyPropertyChanged(24);
    }

    public void setConsentResponses(HashMap<String, ConsentResponseModel> consentResponses) {
        this.consentResponses = consentResponses;
        notifyPropertyChanged(35);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        notifyPropertyChanged(39);
    }

    /**
     * No notification here, unlike the neighbouring setters.
     */
    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        notifyPropertyChanged(59);
    }

    public void setMarketingEnabled(boolean marketingEnabled) {
        this.marketingEnabled = marketingEnabled;
        notifyPropertyChanged(60);
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
        notifyPropertyChanged(67);
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
        notifyPropertyChanged(83);
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
        notifyPropertyChanged(111);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        notifyPropertyChanged(112);
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(114);
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
        notifyPropertyChanged(117);
    }

    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
        notifyPropertyChanged(118);
    }

    /**
     * Neither this setter nor setOrders notifies, so views bound to these values need another
     * change to refresh.
     */
    public void setOrderHistory(ArrayList<OrderHistoryModel> orderHistory) {
        this.orderHistory = orderHistory;
    }

    public void setOrders(Orders orders) {
        this.orders = orders;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
        notifyPropertyChanged(122);
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
        notifyPropertyChanged(150);
    }

    public void setConsentGiven(boolean consentGiven) {
        this.consentGiven = consentGiven;
        notifyPropertyChanged(161);
    }

    public void setParentalLock(boolean parentalLock) {
        this.parentalLock = parentalLock;
        notifyPropertyChanged(162);
    }

    public void setKidsMode(boolean kidsMode) {
        this.kidsMode = kidsMode;
        notifyPropertyChanged(163);
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
        notifyPropertyChanged(167);
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(170);
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
        notifyPropertyChanged(176);
    }

    public void setTrialUsed(boolean trialUsed) {
        this.trialUsed = trialUsed;
        notifyPropertyChanged(177);
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public HashMap<String, ConsentResponseModel> getConsentResponses() {
        return consentResponses;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<OrderHistoryModel> getOrderHistory() {
        return orderHistory;
    }

    public Orders getOrders() {
        return orders;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getAddress() {
        return address;
    }

    public boolean isMarketingEnabled() {
        return marketingEnabled;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    /**
     * The email setter sits apart from the other setters but notifies like them, using id 65.
     */
    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(65);
    }

    public void setStatus(String status) {
        this.status = status;
        notifyPropertyChanged(172);
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public boolean isConsentGiven() {
        return consentGiven;
    }

    public boolean isParentalLock() {
        return parentalLock;
    }

    public boolean isKidsMode() {
        return kidsMode;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public boolean isTrialUsed() {
        return trialUsed;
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
        dest.writeByte(this.pushEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.smsEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.marketingEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.emailEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autoRenew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.recurring ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cancelled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.trialUsed ? (byte) 1 : (byte) 0);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.address);
        dest.writeString(this.countryCode);
        dest.writeString(this.loginId);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.verificationCode);
        dest.writeString(this.subscriptionId);
        // The order-history list sits between the two groups of fields, so adding a field on
        // either side needs the same change in the reader.
        dest.writeTypedList(orderHistory);
        // This is the second run of boolean bytes, after the list; its order must match the
        // reader.
        dest.writeByte(this.consentGiven ? (byte) 1 : (byte) 0);
        dest.writeByte(this.newsletter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.parentalLock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.kidsMode ? (byte) 1 : (byte) 0);
        dest.writeString(this.gender);
        dest.writeString(this.dob);
        dest.writeString(this.profileImage);
        dest.writeString(this.status);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any nonzero byte becomes true.
     * Fields that were never written keep their defaults.
     */
    private AccountSettingObservableModel(Parcel in) {
        this.pushEnabled = in.readByte() != 0;
        this.smsEnabled = in.readByte() != 0;
        this.marketingEnabled = in.readByte() != 0;
        this.emailEnabled = in.readByte() != 0;
        this.autoRenew = in.readByte() != 0;
        this.recurring = in.readByte() != 0;
        this.cancelled = in.readByte() != 0;
        this.trialUsed = in.readByte() != 0;
        this.mobile = in.readString();
        this.name = in.readString();
        this.email = in.readString();
        this.address = in.readString();
        this.countryCode = in.readString();
        this.loginId = in.readString();
        this.paymentMethod = in.readString();
        this.verificationCode = in.readString();
        this.subscriptionId = in.readString();
        // Rebuilds the list with OrderHistoryModel.CREATOR, which matches the writeTypedList call
        // used when writing.
        this.orderHistory = in.createTypedArrayList(OrderHistoryModel.CREATOR);
        this.consentGiven = in.readByte() != 0;
        this.newsletter = in.readByte() != 0;
        this.parentalLock = in.readByte() != 0;
        this.kidsMode = in.readByte() != 0;
        this.gender = in.readString();
        this.dob = in.readString();
        this.profileImage = in.readString();
        this.status = in.readString();
    }

    /**
     * Android finds this public static CREATOR by reflection when unparcelling. newArray returns
     * an array filled with nulls.
     */
    public static final Creator<AccountSettingObservableModel> CREATOR = new Creator<AccountSettingObservableModel>() {
        @Override
        public AccountSettingObservableModel createFromParcel(Parcel source) {
            return new AccountSettingObservableModel(source);
        }

        @Override
        public AccountSettingObservableModel[] newArray(int size) {
            return new AccountSettingObservableModel[size];
        }
    };
}
