package com.raltalor.purple.storytellingengine.android.layout;

/**
 * "fit_inside": the whole stage is visible inside the parent.
 */
public class DefaultWidgetDelegate extends StageLayout {
}
