/*
 * Stand-in for com.bluejamesbond:textjustify-android (DocumentView), which no registry serves.
 * Only the members the app calls: a ScrollView showing the text in the platform's TextView;
 * justified text is drawn left aligned.
 */
package com.bluejamesbond.text;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A vertically scrolling view of styled text.
 */
public class DocumentView extends ScrollView {

    public enum CacheConfig {
        NO_CACHE,
        AUTO_QUALITY,
        LOW_QUALITY,
        HIGH_QUALITY
    }

    /**
     * Told when the text is laid out.
     */
    public interface ILayoutProgressListener {

        void onStart();

        void onProgressUpdate(float progress);

        void onCancelled();

        void onFinish();
    }

    private final TextView textView;

    private final IDocumentLayout layout;

    private final IDocumentLayout.LayoutParams documentLayoutParams;

    private ILayoutProgressListener layoutProgressListener;

    private CacheConfig cacheConfig = CacheConfig.AUTO_QUALITY;

    public DocumentView(Context context) {
        super(context);
        textView = new TextView(context);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout = new IDocumentLayout(textView);
        documentLayoutParams = new IDocumentLayout.LayoutParams(textView);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        ILayoutProgressListener listener = layoutProgressListener;
        if (listener != null) {
            listener.onStart();
        }
        textView.setText(text);
        if (listener != null) {
            listener.onProgressUpdate(1f);
            // Layout here is the TextView's own and happens at once, so the listener gets onStart
            // and one progress of 1 before onFinish runs on a later message; the library lays out
            // in the background and reports progress as it goes.
            post(() -> {
                if (layoutProgressListener != null) {
                    layoutProgressListener.onFinish();
                }
            });
        }
    }

    public IDocumentLayout getLayout() {
        return layout;
    }

    public IDocumentLayout.LayoutParams getDocumentLayoutParams() {
        return documentLayoutParams;
    }

    public void setOnLayoutProgressListener(ILayoutProgressListener listener) {
        layoutProgressListener = listener;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    /**
     * The value is only kept and read back here; nothing in this class draws from a cache, whereas
     * the library uses it to choose how rendered text is cached.
     */
    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }
}
