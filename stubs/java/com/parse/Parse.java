// Stand-in for the Parse Android SDK (com.parse; not served by the package registry here): only the
// members this app calls. Parse.initialize only remembers the application id and server URL that
// ParseQuery.find() then uses for its REST request; see ParseQuery for the protocol.
package com.parse;

import android.content.Context;

public final class Parse {

    private static volatile Configuration configuration;

    private Parse() {
    }

    public static void initialize(Configuration configuration) {
        if (configuration == null) throw new IllegalArgumentException("configuration must not be null");
        Parse.configuration = configuration;
    }

    /** The configuration passed to initialize(); throws IllegalStateException before that. */
    static Configuration configuration() {
        Configuration current = configuration;
        if (current == null) throw new IllegalStateException("Parse.initialize() has not been called");
        return current;
    }

    public static final class Configuration {
        final Context context;
        final String applicationId;
        final String server;

        private Configuration(Builder builder) {
            this.context = builder.context;
            this.applicationId = builder.applicationId;
            this.server = builder.server;
        }

        public static final class Builder {
            private final Context context;
            private String applicationId;
            private String server;

            public Builder(Context context) {
                this.context = context;
            }

            public Builder applicationId(String applicationId) {
                this.applicationId = applicationId;
                return this;
            }

            /** Base URL of the Parse server; a missing trailing "/" is added. */
            public Builder server(String server) {
                this.server = server == null || server.endsWith("/") ? server : server + "/";
                return this;
            }

            public Configuration build() {
                if (applicationId == null) throw new IllegalStateException("applicationId is required");
                if (server == null) throw new IllegalStateException("server is required");
                return new Configuration(this);
            }
        }
    }
}
