// Stand-in for Cast's CastMediaOptions: the media notification options and the expanded controller screen.
package com.google.android.gms.cast.framework.media;

/**
 * Nothing set here can be read back, unlike Cast's class, which has getNotificationOptions and
 * getExpandedControllerActivityClassName.
 */
public class CastMediaOptions {
    private NotificationOptions notificationOptions;
    private String expandedControllerActivityClassName;

    public static class Builder {
        private final CastMediaOptions options = new CastMediaOptions();

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            options.notificationOptions = notificationOptions;
            return this;
        }

        public Builder setExpandedControllerActivityClassName(String className) {
            options.expandedControllerActivityClassName = className;
            return this;
        }

        public CastMediaOptions build() {
            return options;
        }
    }
}
