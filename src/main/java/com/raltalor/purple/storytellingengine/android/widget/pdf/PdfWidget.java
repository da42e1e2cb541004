/*
 * Holds a PDF widget's content URL and its thumbnail settings. hasLinkedWidget reports the
 * generateThumbnail flag, and getLinkedDeveloperId returns the thumbnail widget id.
 */
package com.raltalor.purple.storytellingengine.android.widget.pdf;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;

/**
 * {@code <pdf contentURL="..." generateThumbnail="..." thumbnailWidgetId="...">}: shows a PDF page;
 * with a thumbnail, the widget named {@code thumbnailWidgetId} shows it.
 */
public class PdfWidget extends STWidget {

    private String contentUrl;

    private boolean generateThumbnail;

    private String thumbnailWidgetId;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * True only when generateThumbnail was set; the id from getLinkedDeveloperId can still be
     * null.
     */
    public boolean hasLinkedWidget() {
        return generateThumbnail;
    }

    public void setGenerateThumbnail(boolean generateThumbnail) {
        this.generateThumbnail = generateThumbnail;
    }

    public String getLinkedDeveloperId() {
        return thumbnailWidgetId;
    }

    public void setThumbnailWidgetId(String thumbnailWidgetId) {
        this.thumbnailWidgetId = thumbnailWidgetId;
    }

    @Override
    public String getTypeName() {
        return "pdf";
    }
}
