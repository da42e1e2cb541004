package com.raltalor.purple.android.presenter.storytelling;

/**
 * What the presenter pages through: the pages of whole issues, or single articles.
 */
public enum PresenterMode {
    /**
     * If ordinal() is stored anywhere, new modes belong at the end.
     */
    ISSUES,
    ARTICLES
}
