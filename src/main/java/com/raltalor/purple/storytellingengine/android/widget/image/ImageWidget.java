package com.raltalor.purple.storytellingengine.android.widget.image;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;

/**
 * {@code <image imageURL="...">}: shows an image file of the document.
 */
public class ImageWidget extends STWidget {

    /**
     * Path of the image among the document's files. The controller fails the preload when it is
     * null.
     */
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getTypeName() {
        return "image";
    }
}
