package com.raltalor.purple.android.app.menu;

/**
 * Menu model of an image row (ImageMenuItem); its rows compare by this model's identity.
 */
public final class ImageNavigationItem extends MenuBase {

}
