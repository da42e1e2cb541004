package com.raltalor.purple.storytellingengine.android.widget.action;

/**
 * {@code <open URL="..." openExternally="..." immersiveMode="...">}: opens a URL through the
 * host.
 */
public class OpenUrlAction extends Action {

    private String url;

    private boolean openExternally;

    private boolean immersiveMode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isOpenExternally() {
        return openExternally;
    }

    public void setOpenExternally(boolean openExternally) {
        this.openExternally = openExternally;
    }

    public boolean isImmersiveMode() {
        return immersiveMode;
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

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
        return "OpenUrlAction{url='" + url + "', openExternally=" + openExternally + '}';
    }
}
