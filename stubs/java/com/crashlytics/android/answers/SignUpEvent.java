// Stand-in for the Crashlytics Answers SDK's SignUpEvent: keeps the sign-up method and outcome.
package com.crashlytics.android.answers;

public class SignUpEvent extends PredefinedEvent<SignUpEvent> {
    public SignUpEvent putMethod(String method) {
        return putPredefined("method", method);
    }

    public SignUpEvent putSuccess(boolean success) {
        return putPredefined("success", success);
    }
}
