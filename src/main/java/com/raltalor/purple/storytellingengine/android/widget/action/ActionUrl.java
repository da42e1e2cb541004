package com.raltalor.purple.storytellingengine.android.widget.action;

/**
 * {@code <openActionUrl URL="...">}: hands an app action URL (e.g. {@code pkapp://action/...}) to
 * the host.
 */
public class ActionUrl extends Action {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Global, so the action goes to the host and is not routed to a widget by its target id.
     */
    @Override
    public boolean isGlobal() {
        return true;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public String toString() {
        return "ActionUrl{url='" + url + "'}";
    }
}
