// Stand-in for the WebEngage SDK's WebEngageConfig: the licence key and push icon that engage() is started with.
package com.webengage.sdk.android;

public class WebEngageConfig {
    private final String webEngageKey;
    private final int pushSmallIcon;

    private WebEngageConfig(Builder builder) {
        this.webEngageKey = builder.webEngageKey;
        this.pushSmallIcon = builder.pushSmallIcon;
    }

    @Override
    public String toString() {
        return "WebEngageConfig{key=" + webEngageKey + ", pushSmallIcon=" + pushSmallIcon + "}";
    }

    /**
     * This stub's Builder sets only the key and the small icon, while WebEngage's Builder has more
     * settings.
     */
    public static class Builder {
        private String webEngageKey;
        private int pushSmallIcon;

        public Builder setWebEngageKey(String webEngageKey) {
            this.webEngageKey = webEngageKey;
            return this;
        }

        public Builder setPushSmallIcon(int pushSmallIcon) {
            this.pushSmallIcon = pushSmallIcon;
            return this;
        }

        public WebEngageConfig build() {
            return new WebEngageConfig(this);
        }
    }
}
