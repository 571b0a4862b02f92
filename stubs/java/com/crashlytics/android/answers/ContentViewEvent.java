// Stand-in for the Crashlytics Answers SDK's ContentViewEvent: keeps the viewed content's id, name and type.
package com.crashlytics.android.answers;

public class ContentViewEvent extends PredefinedEvent<ContentViewEvent> {
    public ContentViewEvent putContentId(String contentId) {
        return putPredefined("contentId", contentId);
    }

    public ContentViewEvent putContentName(String contentName) {
        return putPredefined("contentName", contentName);
    }

    public ContentViewEvent putContentType(String contentType) {
        return putPredefined("contentType", contentType);
    }
}
