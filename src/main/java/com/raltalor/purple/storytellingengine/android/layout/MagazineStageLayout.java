package com.raltalor.purple.storytellingengine.android.layout;

/**
 * "magazine": a page is shown whole, like a printed page, inside the parent.
 */
public class MagazineStageLayout extends StageLayout {
}
