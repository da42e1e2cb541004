/*
 * A clickable text span that, when tapped, opens its stored URL in a Custom Tab through
 * ActivityUtils, launched from the activity given at construction.
 */
package com.raltalor.purple.android.h.links;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import com.raltalor.purple.android.h.util.ActivityUtils;

public class LinkSpan extends ClickableSpan {

    private final Activity activity;

    private final String url;

    public LinkSpan(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        ActivityUtils.openUrlInCustomTab(activity, url);
    }
}
