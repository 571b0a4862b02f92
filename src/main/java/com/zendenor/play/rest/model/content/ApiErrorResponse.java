/*
 * Gson fills the three fields from an error body, and getError folds both shapes into one Error.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * The error body of a failed backend call. The error is either an object with the backend's own
 * code ({"error": {"code": 1002, "message": ...}}) or, from plain HTTP errors, a text beside a
 * top-level code; getError gives the code and message in both cases.
 */
public class ApiErrorResponse {

    /**
     * Kept as a raw JsonElement because it may be an object or a plain string.
     */
    @SerializedName("error")
    private JsonElement error;
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;

    /** Null when the body names no error. */
    public Error getError() {
        if (error != null && error.isJsonObject()) {
            JsonElement errorCode = error.getAsJsonObject().get("code");
            JsonElement errorMessage = error.getAsJsonObject().get("message");
            // A missing or non-primitive code or message becomes null. A string code such as
            // "1002" still parses to 1002 through getAsInt.
            return new Error(errorCode != null && errorCode.isJsonPrimitive() ? errorCode.getAsInt() : null,
                    errorMessage != null && errorMessage.isJsonPrimitive() ? errorMessage.getAsString() : null);
        }
        // A body with neither an error nor a top-level code names no error.
        if (error == null && code == null) {
            return null;
        }
        // Here error is text, an array or absent, and its own content is ignored. For example,
        // {"error":"Not Found","code":404,"message":"m"} gives Error(404, "m").
        return new Error(code, message);
    }

    public static class Error {
        private final Integer code;
        private final String message;

        Error(Integer code, String message) {
            this.code = code;
            this.message = message;
        }

        public Integer getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
