package com.raltalor.purple.android.kiosk.purple.model;

import java.util.List;
import java.util.Map;

/**
 * A versioned issue with its cover, flags, size, metadata and content nodes.
 */
public interface Issue extends Versioned {
    String getCoverUrl();

    String getDescription();

    /**
     * The date is a long; its unit is not fixed here.
     */
    long getDate();

    boolean isFree();

    boolean isDownloaded();

    boolean isLocked();

    long getSize();

    String getSubtitle();

    Identifiable getInfo();

    Map<String, String> getMetadata();

    List<Page> getPages();

    List<Article> getArticles();
}
