/*
 * Turns app actions into Google Analytics event hits on one Tracker. Each public method fills a
 * HitBuilders.EventBuilder with a category, an action and a label, fixed or given, plus custom
 * fields, and then sends it. Every send sits in a try block, so an exception, including one from a
 * null media or request argument, is printed and the hit is dropped instead of reaching the
 * caller. Two private helpers add location or advertisement fields to the builder before the
 * category is set. They swallow their own exceptions, so the event is still sent.
 */
package com.syrabex.googleanalytics;

import com.syrabex.play.rest.model.content.GeoLocation;
import com.syrabex.play.rest.model.content.Media;
import com.zendenor.play.rest.requests.SignUpRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PlayEventClient {

    /**
     * Every hit goes to this tracker. The constructor sets it, and PlayTracker passes the same
     * instance to its PlayScreenClient.
     */
    private Tracker tracker;

    /**
     * The constructor is package-private: PlayTracker.getEventClient makes one instance per
     * PlayTracker and reuses it.
     */
    PlayEventClient(Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Sends the event hit to the Analytics SDK. Tracker parses the EventBuilder.build() and logs
     * event information.
     *
     * @param category I/P event category. (cannot be null)
     * @param action I/P event action. (cannot be null)
     * @param label I/P event label.
     */
    public void logEvent(String category, String action, String label) {

        // The value is always 0 here; use the four-argument overload to send another value.
        try {
            this.tracker.send(new HitBuilders.EventBuilder().setCategory(category)
                    .setAction(action).setLabel(label).setValue(0).build());
        } catch (Exception ex) {
            // Printing keeps analytics failures away from callers; the hit is not retried.
            ex.printStackTrace();
        }
    }

    /**
     * Sends the event hit to the Analytics SDK. Tracker parses the EventBuilder.build() and logs
     * event information.
     *
     * @param category I/P event category. (cannot be null)
     * @param action I/P event action. (cannot be null)
     * @param label I/P event label.
     * @param value I/P event value.
     */
    public void logEvent(String category, String action, String label, int value) {

        // Sends the same hit as the three-argument form, but with the caller's value; for example,
        // 5 goes out as the event value 5.
        try {
            this.tracker.send(new HitBuilders.EventBuilder().setCategory(category)
                    .setAction(action).setLabel(label).setValue(value).build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * logs when the menu has been selected.
     *
     * @param menu I/P selects menu
     */
    public void logMenuSelectEvent(String menu) {
        // The category "Menu" and action "MenuSelect" are fixed; only the label changes, and the
        // value is 0.
        try {
            this.tracker.send(new HitBuilders.EventBuilder().setCategory("Menu")
                    .setAction("MenuSelect")
                    .setLabel(menu).setValue(0).build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * logs when the menu has been selected.
     *
     * @param menu   I/P selects menu
     * @param value  I/P event value
     */
    public void logMenuSelectEvent(String menu, int value) {
        // Sends the same hit as the one-argument form, but with the given value instead of 0.
        try{
            this.tracker.send(new HitBuilders.EventBuilder().setCategory("Menu")
                    .setAction("MenuSelect")
                    .setLabel(menu).setValue(value).build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * logs when the menu state has changed.
     *
     * @param subMenu   I/P event label
     */
    public void logMenuStateChangedEvent(String subMenu) {
        // Unlike logMenuSelectEvent, this hit sets no value.
        try{
            this.tracker.send(new HitBuilders.EventBuilder().setCategory("Menu")
                    .setAction("MenuStateChange")
                    .setLabel(subMenu).build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * logs when network changes i.e when network is connected or disconnected.
     */
    public void logNetworkConnectivityChangedEvent(String label, String network_type, boolean isConnected) {
        // The label is sent twice, as the label and as the "network" field; isConnected becomes
        // the text "true" or "false".
        try {
            this.tracker.send(new HitBuilders.EventBuilder().setCategory("Network")
                    .setAction("NetworkConnectivityChange")
                    .setLabel(label)
                    .set("network", label)
                    .set("network type", network_type)
                    .set("isConnected", String.valueOf(isConnected)).build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Location fields are added first, and setCategory and the rest are then chained on the
     * builder that setLocationInfo returns.
     */
    public void logAppLaunch(String label, GeoLocation location) {
        try {
            this.tracker.send(setLocationInfo(new HitBuilders.EventBuilder(), location)
                    .setCategory("AppLaunch")
                    .setAction("AppLaunch")
                    .setLabel(label).build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills Country, City, Region, ZipCode, Latitude and Longitude from the location, using the
     * English ("en") name maps. Every lookup finishes before any set call. So an exception in one
     * lookup, such as from a null subdivision list, leaves the builder with no location field at
     * all, and a null location adds none either.
     */
    private HitBuilders.EventBuilder setLocationInfo(HitBuilders.EventBuilder builder, GeoLocation location) {

        try {
            if (location != null) {
                // Each nested check gives null when a link in the chain is missing, so one absent
                // part nulls only its own field.
                String country = location.getCountry() != null
                        ? (location.getCountry().getNames() != null
                        ? location.getCountry().getNames().get("en")
                        : null
                ) : null;

                String city = location.getCity() != null
                        ? (location.getCity().getNames() != null
                        ? location.getCity().getNames().get("en")
                        : null
                ) : null;

                // The postal code is read directly, with no name map.
                String postal = location.getPostal() != null
                        ? location.getPostal().getPostalCode()
                        : null;

                // Only the first subdivision is read; an empty list gives a null region.
                String region = location.getSubdivisions().size() > 0
                        ? (location.getSubdivisions().get(0).getNames() != null
                        ? location.getSubdivisions().get(0).getNames().get("en")
                        : null
                ) : null;

                // Latitude and longitude come as strings from the same location object, so a
                // missing location nulls both.
                String latitude = location.getLocation() != null
                        ? location.getLocation().getLatitude()
                        : null;

                String longitude = location.getLocation() != null
                        ? location.getLocation().getLongitude()
                        : null;

                builder
                        .set("Country", country)
                        .set("City", city)
                        .set("ZipCode", postal)
                        .set("Latitude", latitude)
                        .set("Longitude", longitude)
                        .set("Region", region);
            }
        } catch (Exception ex) {
            //ignore exception on setting location info
        }
        // The builder is returned whether or not fields were added, so the caller's send goes
        // ahead.
        return builder;
    }

    /**
     * The endpoint goes in a custom field, and the label is the fixed text "Android".
     */
    public void logPushNotificationRegister(String endPoint) {
        try {
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("PushNotificationRegister")
                    .setAction("PushNotificationRegister")
                    .setLabel("Android").set("PushNotificationEndPoint", endPoint).build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the account and email as custom fields, under category and action "Login" with the
     * label "Android".
     */
    public void logLogin(String accountId, String emailId, String sessionToken) {
        try {
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Login")
                    .setAction("Login").setLabel("Android")
                    .set("AccountId", accountId)
                    .set("EmailId", emailId).build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void logLogin(String accountId, String emailId, String sessionToken, String profileId) {
        // Same category as the three-argument overload; the profile id is sent as a field.
        try {
            // the session token is not sent to the analytics service
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Login")
                    .setAction("Login")
                    .setLabel("Android")
                    .set("AccountId", accountId)
                    .set("EmailId", emailId)
                    .set("ProfileId", profileId)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Built like logLogin, with category and action "Logout" and the fixed label "Android".
     */
    public void logLogout(String accountId, String emailId, String sessionToken) {
        try {
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Logout")
                    .setAction("Logout").setLabel("Android")
                    .set("AccountId", accountId)
                    .set("ProfileId", emailId).build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
    * logs the favourite action for specified media item
    */
    public void logFavouriteAction(Media media, String action){
        // A null media throws at media.getId() inside the try, so nothing is sent. String.valueOf
        // turns a null id into the text "null".
        try {
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Favourite")
                    .setAction(action).setLabel("VideoDetails")
                    .set("MediaId", String.valueOf(media.getId()))
                    .set("MediaTitle", media.getTitle())
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
   * logs the player seek action for specified position
   */
    public void logPlayerSeek(Media media, int currentPosition, int seekPosition, String streamId){
        // Both positions go out as decimal text, so 1500 becomes "1500". The media id, title and
        // stream id ride along as custom fields.
        try{
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("VideoPlayback")
                    .setAction("SeekPlayer").setLabel("DetailsPage")
                    .set("CurrentPosition", String.valueOf(currentPosition))
                    .set("SeekPosition", String.valueOf(seekPosition))
                    .set("MediaId", String.valueOf(media.getId()))
                    .set("MediaTitle", media.getTitle())
                    .set("StreamId", streamId)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
    * Log PlayBack Start Hit
     */
    public void logPlayBack(String mediaId) {
        // PlayerState is always "PlayBackStartState" here, and the media id is sent unchanged.
        try {
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("VideoPlayback")
                    .setAction("PlayBack").setLabel("VideoPlayer")
                    .set("MediaId", mediaId)
                    .set("PlayerState", "PlayBackStartState")
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
       * Log PlayBack Error
        */
    public void logPlayBackError(int errorCode, String message) {
        // Shares its category and action with logPlayBack; the label "PlaybackError" tells the two
        // apart. The error code goes out as text, so -1 becomes "-1".
        try {
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("VideoPlayback")
                    .setAction("PlayBack").setLabel("PlaybackError")
                    .set("PlaybackErrorType", String.valueOf(errorCode))
                    .set("PlaybackError", message)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void logMediaContent(Media media){
        try {
            // Unlike logFavouriteAction, the id is turned into text with toString(), so a null id
            // throws inside the try and no hit is sent at all.
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("DetailsPage")
                    .setAction("MediaDetailsAPICall")
                    .setLabel("Media")
                    .set("ContentId", media.getId().toString())
                    .set("ContentTitle", media.getTitle())
                    .set("ContentType", media.getType())
                    .set("AltId", media.getExternalID())
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //Category selection
    public void logCategorySelection(String categoryId, int categoryTitle){
        // The int title is sent as its decimal text in CategoryTitle.
        try{
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("CategoryClick")
                    .setAction("CategorySelected")
                    .setLabel("Category")
                    .set("CategoryId", categoryId)
                    .set("CategoryTitle", String.valueOf(categoryTitle))
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Search
    public void logSearch(String searchQuery, int resultCount){
        // The query is both the label and a custom field, and the result count goes out as text,
        // so 0 becomes "0".
        try {
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Search")
                    .setAction("QuerySearch")
                    .setLabel(searchQuery)
                    .set("SearchQuery", searchQuery)
                    .set("SearchResultCount", String.valueOf(resultCount))
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void logMediaContentShare(Media media, String shareType){
        try {
            // The share type is both the label and the ShareType field.
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Share")
                    .setAction("Share")
                    .setLabel(shareType)
                    .set("ShareType", shareType)
                    .set("ShareMediaName",  media.getTitle())
                    .set("ShareMediaType",  media.getType())
                    .set("ShareMediaId", String.valueOf(media.getId()))
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //SignUp
    public void logSignUp(String accountId, SignUpRequest signUpRequest){
        try {
            // A null request, or a null getDetails(), throws inside the try and no hit is sent.
            // The account id is both the label and UserId.
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("SignUp")
                    .setAction("SignUp")
                    .setLabel(accountId)
                    .set("UserId", accountId)
                    .set("EmailId", signUpRequest.getEmail())
                    .set("DOB", signUpRequest.getDetails().getBirthday())
                    .set("Gender", signUpRequest.getDetails().getGender())
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Update Profile
    public void logUpdateProfile(String accountId, String emailId, String dob, String gender){
        try {
            // Sends the same fields as logSignUp, taken from plain arguments instead of a request
            // object.
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("UpdateProfile")
                    .setAction("UpdateProfile")
                    .setLabel(accountId)
                    .set("UserId", accountId)
                    .set("EmailId", emailId)
                    .set("DOB", dob)
                    .set("Gender", gender)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Change Password
    public void logChangePassword(String accountId){
        // The account id is both the label and the UserId field.
        try {
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("ChangePassword")
                    .setAction("ChangePassword")
                    .setLabel(accountId)
                    .set("UserId", accountId)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Reset Password
    public void logResetPassword(String emailId){
        // The email is both the label and the EmailId field.
        try {
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("ResetPassword")
                    .setAction("ResetPassword")
                    .setLabel(emailId)
                    .set("EmailId", emailId)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The media id ends up twice: as the label and, through setAdvertisementInfo, as the MediaId
     * field.
     */
    public void logAdvertisementPlay(String mediaId, String advertisementId, String advertisementType) {
        try {
            this.tracker.send(setAdvertisementInfo(new HitBuilders.EventBuilder(), mediaId, advertisementId, advertisementType)
                    .setCategory("AdvertisementPlay")
                    .setAction("AdvertisementPlay")
                    .setLabel(mediaId)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same fields as logAdvertisementPlay; only the category and action differ.
     */
    public void logAdvertisementComplete(String mediaId, String advertisementId, String advertisementType) {
        try {
            this.tracker.send(setAdvertisementInfo(new HitBuilders.EventBuilder(), mediaId, advertisementId, advertisementType)
                    .setCategory("AdvertisementComplete")
                    .setAction("AdvertisementComplete")
                    .setLabel(mediaId)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same fields as logAdvertisementPlay, with category and action "AdvertisementSkip".
     */
    public void logAdvertisementSkip(String mediaId, String advertisementId, String advertisementType) {
        try {
            this.tracker.send(setAdvertisementInfo(new HitBuilders.EventBuilder(), mediaId, advertisementId, advertisementType)
                    .setCategory("AdvertisementSkip")
                    .setAction("AdvertisementSkip")
                    .setLabel(mediaId)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds the three fields to the given builder and returns that same builder, so the caller can
     * go on chaining. An exception while setting is swallowed, and the builder is returned as it
     * stands.
     */
    private HitBuilders.EventBuilder setAdvertisementInfo(HitBuilders.EventBuilder builder, String mediaId, String advertisementId, String advertisementType) {

        try {
            builder
                    .set("MediaId", mediaId)
                    .set("AdvertisementId", advertisementId)
                    .set("AdvertisementType", advertisementType);
        } catch (Exception ex) {
            //ignore exception on setting advertisement info
        }
        return builder;
    }

    public void logFAQView(String faqId, String faqCategory){
        try {
            // The FAQ id is both the label and the FAQId field.
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("FAQView")
                    .setAction("FAQView")
                    .setLabel(faqId)
                    .set("FAQId", faqId)
                    .set("FAQCategory", faqCategory)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void logFAQPost(String faqTicketId, String faqContent){
        try {
            // The ticket id is the label, and the ticket content goes in a custom field.
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("FAQPost")
                    .setAction("FAQPost")
                    .setLabel(faqTicketId)
                    .set("FAQTicketId", faqTicketId)
                    .set("FAQTicketContent", faqContent)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void logNotificationSelect(String notificationType, String notificationId, String notificationContentId){
        try {
            // The notification type is both the label and a custom field, with the notification id
            // and content id beside it.
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("NotificationSelected")
                    .setAction("NotificationSelected")
                    .setLabel(notificationType)
                    .set("NotificationType", notificationType)
                    .set("NotificationId", notificationId)
                    .set("NotificationContentId", notificationContentId)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
