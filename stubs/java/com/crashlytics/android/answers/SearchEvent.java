// Stand-in for the Crashlytics Answers SDK's SearchEvent: keeps the search query.
package com.crashlytics.android.answers;

public class SearchEvent extends PredefinedEvent<SearchEvent> {
    public SearchEvent putQuery(String query) {
        return putPredefined("query", query);
    }
}
