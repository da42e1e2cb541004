/*
 * Holds the parsed values of a widget's style element as plain bean properties, with no validation
 * or derived values. Whatever reads the style fills it through the setters, and whatever draws the
 * widget reads it back through the getters. Unset numbers stay 0, unset colours stay null and the
 * shadow stays disabled, so a caller cannot tell an unset number from an explicit 0.
 */
package com.raltalor.purple.storytellingengine.android.widget.style;

import com.raltalor.purple.storytellingengine.android.BaseOptions;

/**
 * {@code <style>} of a widget: background and border colours, border width and radius, padding,
 * and the {@code <shadow>} child's shadow values.
 */
public class BackgroundStyle extends BaseOptions {

    /**
     * The colour is kept as the unparsed string from the markup and is null until set; turning it
     * into a colour is left to whoever reads it.
     */
    private String backgroundColor;

    private String borderColor;

    /**
     * Radius and width are whole numbers with no unit conversion here, and no range check, so
     * negative values pass through unchanged.
     */
    private int borderRadius;

    private int borderWidth;

    /**
     * Padding is stored per side as four independent ints, in CSS order top, right, bottom, left,
     * and each defaults to 0.
     */
    private int paddingTop;

    private int paddingRight;

    private int paddingBottom;

    private int paddingLeft;

    /**
     * This flag is set separately from the other shadow fields, so the colour, offsets, opacity
     * and radius can hold values while it is still false.
     */
    private boolean shadowEnabled;

    private String shadowColor;

    private float shadowOffsetX;

    private float shadowOffsetY;

    /**
     * Opacity is stored as given, with no clamping to any range.
     */
    private float shadowOpacity;

    private float shadowRadius;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public int getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public float getShadowOffsetX() {
        return shadowOffsetX;
    }

    public void setShadowOffsetX(float shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
    }

    public float getShadowOffsetY() {
        return shadowOffsetY;
    }

    public void setShadowOffsetY(float shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
    }

    public float getShadowOpacity() {
        return shadowOpacity;
    }

    public void setShadowOpacity(float shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

}
