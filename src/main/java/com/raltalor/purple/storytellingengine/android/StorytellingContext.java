package com.raltalor.purple.storytellingengine.android;

/**
 * One open storytelling document: its configuration, its log and its state.
 */
public interface StorytellingContext {

    EngineConfig getConfig();

    StorytellingLog getLog();
}
