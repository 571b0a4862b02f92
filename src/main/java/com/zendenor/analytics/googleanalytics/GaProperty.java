/*
 * Holds String keys for Google Analytics properties attached to events, covering content, FAQ,
 * network, payment, account, search, advertising, geography and sharing fields.
 */
package com.zendenor.analytics.googleanalytics;

public interface GaProperty {
	String CONTENT_TYPE = "ContentType";
	String CONTENT_ALT_ID = "AltId";
	String FAQ_ID = "FAQId";
	String FAQ_TICKET_ID = "FAQTicketId";
	String FAQ_CATEGORY = "FAQCategory";
	String FAQ_TICKET_CONTENT = "FAQTicketContent";
	String CONTENT_ID = "ContentId";
	String CONTENT_STREAM_ID = "StreamId";
	String PROFILE_ID = "ProfileId";
	String CONTENT_TITLE = "ContentTitle";
    String CATEGORY = "Category";
    String CATEGORY_TITLE = "CategoryTitle";
    String CATEGORY_URL = "CategoryUrl";
    String CATEGORY_ID = "CategoryId";
    String MEDIA = "Media";
    String MEDIA_ID = "MediaId";
    String MEDIA_TITLE = "MediaTitle";
	/**
	 * These two keys are lower-case and the second contains a space, unlike the PascalCase keys
	 * around them; keep the exact text when matching reports.
	 */
	String NETWORK_NAME = "network";
	String NETWORK_TYPE = "network type";
	String PLAYER_STATE = "PlayerState";
	String CURRENT_POSITION = "CurrentPosition";
	String SESSION_TOKEN = "SessionToken";
	String ATTRIBUTE_PRODUCT_TYPE = "PaymentProductType";
	String ATTRIBUTE_EVENT_MODE = "PaymentEventMode";
	String ATTRIBUTE_ORDER_ID = "PaymentOrderId";
	String ATTRIBUTE_ORIGINAL_ORDER_ID = "PaymentOriginalOrderId";
	/**
	 * Lacks the Payment prefix that the neighbouring payment keys carry.
	 */
	String ATTRIBUTE_PAYMENT_REMAINING_DAYS = "RemainingDays";
	String ATTRIBUTE_PAYMENT_CC_TYPE = "PaymentCreditCardType";
	String ATTRIBUTE_PAYMENT_BANK_NAME = "PaymentBankName";
	String SEEK_POSITION = "SeekPosition";
    String ACCOUNT_ID = "AccountId";
    String SEARCH_QUERY = "SearchQuery";
    String SEARCH_RESULT_COUNT = "SearchResultCount";
	String ADVERTISEMENT_TYPE = "AdvertisementType";
	String PUSH_NOTIFICATION_END_POINT = "PushNotificationEndPoint";
	String USERNAME = "Username";
	String EMAIL_ID = "EmailId";
    String ADVERTISEMENT_ID = "AdvertisementId";
    String NOTIFICATION_ID = "NotificationId";
    String NOTIFICATION_CONTENT_ID = "NotificationContentId";
    String NOTIFICATION_TYPE = "NotificationType";
	String PLAYBACK_ERROR = "PlaybackError";
	String GEO_ZIP_CODE = "ZipCode";
	String GEO_CITY = "City";
	String GEO_REGION = "Region";
	String GEO_COUNTRY = "Country";
	String DOB = "DOB";
	String GEO_LONGITUDE = "Longitude";
	String GEO_LATITUDE = "Latitude";
	String GENDER = "Gender";
	String USER_ID = "UserId";
    String SHARE_TYPE = "ShareType";
    String SHARE_MEDIA_NAME = "ShareMediaName";
    String SHARE_MEDIA_TYPE = "ShareMediaType";
    String SHARE_MEDIA_ID = "ShareMediaId";
    String PLAYBACK_ERROR_TYPE = "PlaybackErrorType";

    /**
     * Lower-case text that reads as a value rather than a key name.
     */
    String PURCHASE_AFFILIATION = "payu";


    /**
     * camelCase, unlike most keys here.
     */
    String IS_CONNECTED ="isConnected";
    /**
     * Begins with an ampersand, the form Google Analytics uses for its built-in hit parameters
     * (here the currency code), rather than a custom name.
     */
    String CURRENCY_KEY = "&cu";

	String VIDEO_PLAYER = "VideoPlayer";
}
