package com.raltalor.purple.storytellingengine.android.widget.text.span;

import android.view.View;
import android.text.style.ClickableSpan;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.action.OpenUrlAction;

/**
 * A link ({@code <a href="...">}) in a text frame: a tap hands the URL to the host as an open
 * action.
 */
public class LinkSpan extends ClickableSpan {

    private final String href;

    private final StorytellingContext context;

    public LinkSpan(String href, StorytellingContext context) {
        this.href = href;
        this.context = context;
    }

    public String getHref() {
        return href;
    }

    /**
     * A new action is built on every tap. The host decides how href is opened; the span only hands
     * it on.
     */
    @Override
    public void onClick(View widget) {
        OpenUrlAction action = new OpenUrlAction();
        action.setUrl(href);
        context.dispatchAction(action);
    }
}
