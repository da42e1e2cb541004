/*
 * Shows an image widget. onPreload resolves the file through the content provider and decodes it
 * into a Bitmap before any view exists; createView makes an ImageView that stretches its content,
 * and onLoad puts the decoded bitmap into it and reports ready at once. onUnload clears the view's
 * image.
 */
package com.raltalor.purple.storytellingengine.android.widget.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.ActionWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import java.io.IOException;
import java.io.InputStream;

/**
 * Controls an image: the file is decoded while the document loads and shown stretched to the
 * widget's frame. A missing or unreadable file fails the preload.
 */
public class ImageController extends ActionWidgetController<ImageWidget, ImageView> {

    private Bitmap bitmap;

    public ImageController(StorytellingContext environment, ImageWidget widget, AbstractWidgetController<? extends Widget, ? extends View> parent) {
        super(environment, widget, parent);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onPreload() throws IOException {
        // A null URL, a missing content provider or a file it does not have all fail the preload
        // with the same error.
        String url = widget.getImageUrl();
        FileStore fileStore = environment.getConfig().getContentProvider();
        if (url == null || fileStore == null || !fileStore.exists(url)) {
            throw new IOException("Missing resource: " + url);
        }
        // The stream is closed even when decoding throws.
        try (InputStream in = fileStore.openStream(url)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream returns null for data it cannot read as an image, so that case fails the
        // preload too.
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + url);
        }
    }

    @Override
    protected ImageView createView(ViewGroup container) {
        ImageView imageView = new ImageView(container.getContext());
        // FIT_XY fills the frame on both axes and does not keep the image's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    protected void onLoad(@Nullable StateBundle savedState, ReadyCallback readyCallback) {
        // Relies on onPreload having decoded the bitmap; no loading happens here, so the callback
        // fires right away.
        view.setImageBitmap(bitmap);
        readyCallback.onFinished();
    }

    @Override
    protected void onUnload() {
        // The view may not exist when the widget is unloaded before it was created.
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    @Override
    protected void onReady() {
    }

    @Override
    protected void onStartPlaying() {
    }

    @Override
    protected void onStopPlaying() {
    }
}
