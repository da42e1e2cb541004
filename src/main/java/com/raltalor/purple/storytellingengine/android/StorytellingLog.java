/*
 * Every message written is sent to SLF4J at a level matching its own, kept in an in-memory list,
 * and then passed to each registered listener. The list has its own lock while listeners live in a
 * copy-on-write list, so messages may be written from several threads and listeners may be added
 * or removed while a message is being delivered. Messages are built through LogMessage.Builder,
 * which fixes the tag up front and defaults the level to INFO.
 */
package com.raltalor.purple.storytellingengine.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collects the messages a document produces while it is parsed and shown (duplicate ids, missing
 * attributes, unknown elements, missing resources), and hands each new one to the listeners.
 */
public class StorytellingLog {

    private static final Logger logger = LoggerFactory.getLogger(StorytellingLog.class);

    /**
     * Guarded by synchronizing on the list itself; getMessages hands out copies, so readers never
     * see it change under them.
     */
    private final List<LogMessage> messages = new ArrayList<>();

    /**
     * Copy-on-write, so a listener that removes itself from inside onMessage does not disturb the
     * loop in write.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void write(LogMessage message) {
        // INFO, and any level not named here, falls to the default branch and is logged at info.
        switch (message.getLevel()) {
            case ERROR:
                logger.error("[{}] {}", message.getTag(), message.getText());
                break;
            case WARN:
                logger.warn("[{}] {}", message.getTag(), message.getText());
                break;
            default:
                logger.info("[{}] {}", message.getTag(), message.getText());
                break;
        }
        synchronized (messages) {
            messages.add(message);
        }
        // Listeners run on the writer's thread after the message is stored and outside the lock,
        // so a listener that calls getMessages already sees the new message.
        for (Listener listener : listeners) {
            listener.onMessage(message);
        }
    }

    public List<LogMessage> getMessages() {
        synchronized (messages) {
            // A snapshot: messages written after this call do not appear in the returned list.
            return Collections.unmodifiableList(new ArrayList<>(messages));
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public interface Listener {

        void onMessage(LogMessage message);
    }

    public static final class LogMessage {

        private final String tag;

        private final LogLevel level;

        private final String text;

        private LogMessage(String tag, LogLevel level, String text) {
            this.tag = tag;
            this.level = level;
            this.text = text;
        }

        /**
         * create and builder both return a fresh builder for the same tag.
         */
        public static Builder create(String tag) {
            return new Builder(tag);
        }

        public static Builder builder(String tag) {
            return new Builder(tag);
        }

        public String getTag() {
            return tag;
        }

        public LogLevel getLevel() {
            return level;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return level + " " + tag + ": " + text;
        }

        public enum LogLevel {
            INFO,
            WARN,
            ERROR
        }

        public static final class Builder {

            private final String tag;

            /**
             * Stays INFO unless setLevel is called.
             */
            private LogLevel level = LogLevel.INFO;

            /**
             * Stays null if neither format nor setMessage is called, so the built message then has
             * null text.
             */
            private String text;

            private Builder(String tag) {
                this.tag = tag;
            }

            public Builder setLevel(LogLevel level) {
                this.level = level;
                return this;
            }

            public Builder format(String format, Object... args) {
                // Locale.ENGLISH keeps numbers formatted the same on every device locale, e.g. 1.5
                // stays "1.5" rather than "1,5".
                text = String.format(Locale.ENGLISH, format, args);
                return this;
            }

            public Builder setMessage(String format, Object... args) {
                return format(format, args);
            }

            public LogMessage build() {
                return new LogMessage(tag, level, text);
            }
        }
    }
}
