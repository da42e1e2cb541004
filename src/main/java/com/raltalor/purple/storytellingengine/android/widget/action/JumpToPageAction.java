/*
 * Carries the id of the page to show as a global, non-animated action, so it goes to the host
 * instead of a target widget. The no-argument constructor leaves the page id null until setPageId
 * is called.
 */
package com.raltalor.purple.storytellingengine.android.widget.action;

/**
 * {@code <jumpToPage pageID="...">}: asks the host to show another page of the issue.
 */
public class JumpToPageAction extends Action {

    private String pageId;

    public JumpToPageAction() {
    }

    public JumpToPageAction(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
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
        return "JumpToPageAction{pageId='" + pageId + "'}";
    }
}
