/*
 * Shows the first page of a local PDF file as a bitmap in an ImageView. onPreload resolves the
 * content URL to a file, and createView makes an image view that scales its image to fit,
 * centered. onLoad opens the file with PdfRenderer, renders page 0 at the widget's size over
 * white, and reports ready. A render failure is logged, and the widget still reports ready without
 * a new image; onUnload drops the image.
 */
package com.raltalor.purple.storytellingengine.android.widget.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.resource.LocalFiles;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.ActionWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controls a PDF page: the first page of the file is rendered at the widget's size.
 */
public class PdfController extends ActionWidgetController<PdfWidget, ImageView> {

    private static final Logger logger = LoggerFactory.getLogger(PdfController.class);

    private File file;

    public PdfController(StorytellingContext environment, PdfWidget widget, AbstractWidgetController<? extends Widget, ? extends View> parent) {
        super(environment, widget, parent);
    }

    @Override
    protected void onPreload() throws IOException {
        file = LocalFiles.get(environment.getConfig().getContentProvider(), widget.getContentUrl());
    }

    @Override
    protected ImageView createView(ViewGroup container) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    protected void onLoad(@Nullable StateBundle savedState, ReadyCallback readyCallback) {
        // Try-with-resources closes the renderer and then the descriptor, even when rendering
        // throws.
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            // A document with no pages leaves the view's image unchanged.
            if (renderer.getPageCount() > 0) {
                try (PdfRenderer.Page page = renderer.openPage(0)) {
                    // Clamped to at least 1 because Bitmap.createBitmap rejects a size of zero or
                    // less; a width of 0 gives a bitmap 1 pixel wide.
                    int width = Math.max(1, widget.getWidth());
                    int height = Math.max(1, widget.getHeight());
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // A new ARGB bitmap is transparent and the renderer draws only the page
                    // content, so white gives the page a background.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    view.setImageBitmap(bitmap);
                }
            }
        } catch (IOException | RuntimeException e) {
            // Runtime errors, such as those from a malformed file, are logged like I/O errors, so
            // the ready callback below still runs.
            logger.warn("Cannot render {}: {}", widget.getContentUrl(), e.getMessage());
        }
        readyCallback.onFinished();
    }

    @Override
    protected void onUnload() {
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
