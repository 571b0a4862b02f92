// Part of the PayU India SDK stand-in: builds a form-encoded post string and remembers the first missing required field.
package com.payu.india.PostParams;

import com.payu.india.Model.PostData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class PostBuilder {
    private final StringBuilder post = new StringBuilder();
    private String missing;

    boolean required(String name, String value) {
        if (value == null || value.trim().isEmpty()) {
            missing = name;
            return false;
        }
        add(name, value);
        return true;
    }

    void optional(String name, String value) {
        if (value != null && !value.isEmpty()) {
            add(name, value);
        }
    }

    void add(String name, String value) {
        if (post.length() > 0) {
            post.append('&');
        }
        try {
            post.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    PostData error() {
        return new PostData(1, missing + " is missing");
    }

    PostData result() {
        return new PostData(0, post.toString());
    }
}
