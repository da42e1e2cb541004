package com.raltalor.purple.storytellingengine.android.widget.action;

/**
 * {@code <open URL="..." openExternally="..." immersiveMode="...">}: opens a URL through the
 * host.
 */
public class OpenUrlAction extends Action {

    private String url;

    /**
     * False unless set, so by default the URL is not left to the action URL handling.
     */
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

    /**
     * The reader's view of the flags: an action that opens externally is left to the action URL
     * handling and not opened in the app.
     */
    public boolean isActionUrlOnly() {
        return openExternally;
    }

    /**
     * An immersive page is shown modal and without the browser's controls.
     */
    public boolean isModal() {
        return immersiveMode;
    }

    /**
     * Always the opposite of isModal(): immersive mode both makes the page modal and hides the
     * controls.
     */
    public boolean isShowControls() {
        return !immersiveMode;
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
        // immersiveMode is not part of the text.
        return "OpenUrlAction{url='" + url + "', openExternally=" + openExternally + '}';
    }
}
