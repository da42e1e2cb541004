package com.raltalor.purple.storytellingengine.android;

/**
 * The settings a storytelling document is opened with.
 */
public final class EngineConfig {

    private final boolean debug;

    private EngineConfig(Builder builder) {
        debug = builder.debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public Builder getToBuilder() {
        Builder builder = new Builder();
        builder.debug = debug;
        return builder;
    }

    public static final class Builder {

        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public EngineConfig build() {
            return new EngineConfig(this);
        }
    }
}
