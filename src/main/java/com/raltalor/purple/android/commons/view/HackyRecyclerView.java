/*
 * RecyclerView that survives a NullPointerException during layout. The exception is caught, sent
 * to the crash reporter as a warning and logged, and the layout pass ends without rethrowing.
 */
package com.raltalor.purple.android.commons.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.app.CrashReporter;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HackyRecyclerView extends RecyclerView {

    private static final Logger LOG = LoggerFactory.getLogger(HackyRecyclerView.class);

    public HackyRecyclerView(Context context) {
        super(context);
    }

    public HackyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HackyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (NullPointerException e) {
            // Locale.ENGLISH keeps the report text independent of the device locale. The log call
            // below also passes the exception, so its stack trace is kept.
            CrashReporter.INSTANCE.logWarning(String.format(Locale.ENGLISH, "NPE in HackyRecyclerView#onLayout caught: %s", e.getMessage()));
            LOG.warn("Caught NPE in onLayout: {}", e.getMessage(), e);
        }
    }
}
