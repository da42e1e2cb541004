/*
 * Holds the rotation, scale and translation of one key frame. The defaults (no rotation, scale 1,
 * no translation) leave the view as it is, and WidgetPlayer uses such a default transform for any
 * key frame that has none.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

/**
 * The {@code <transform>} of a key frame: rotation, scale and translation of the widget.
 */
public class KeyFrameTransform {

    private float rotateX;

    private float rotateY;

    /**
     * WidgetPlayer maps this to the view's rotation property.
     */
    private float rotateZ;

    /**
     * Scale 1 keeps the widget at its own size on this axis.
     */
    private float scaleX = 1f;

    private float scaleY = 1f;

    /**
     * In whole document pixels; WidgetPlayer multiplies by its scale, so 20 at scale 1.5 moves the
     * view 30 pixels.
     */
    private int translateX;

    private int translateY;

    public float getRotateX() {
        return rotateX;
    }

    public void setRotateX(float rotateX) {
        this.rotateX = rotateX;
    }

    public float getRotateY() {
        return rotateY;
    }

    public void setRotateY(float rotateY) {
        this.rotateY = rotateY;
    }

    public float getRotateZ() {
        return rotateZ;
    }

    public void setRotateZ(float rotateZ) {
        this.rotateZ = rotateZ;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public int getTranslateX() {
        return translateX;
    }

    public void setTranslateX(int translateX) {
        this.translateX = translateX;
    }

    public int getTranslateY() {
        return translateY;
    }

    public void setTranslateY(int translateY) {
        this.translateY = translateY;
    }
}
