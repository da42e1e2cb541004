/*
 * Holds the parsed attributes of one document element as plain fields with getters and setters,
 * plus a list of event action sets and a link to the parent widget. Several getters expose a field
 * under another name: the rotation around z, the rotation center as pivot, alpha as opacity, and
 * name as both developer id and content description. Equality and hash code rest on the id alone
 * together with the exact runtime class, so two widgets of the same class with equal ids count as
 * the same, and so do two with null ids.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import com.raltalor.purple.storytellingengine.android.BaseOptions;
import com.raltalor.purple.storytellingengine.android.widget.style.BackgroundStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node of the document tree: its id and name, its frame in the parent (x, y, z, width,
 * height), its content size, transform and opacity, its background style and its event action
 * sets.
 */
public abstract class Widget extends BaseOptions {

    protected String id;

    private String alias;

    private String name;

    private int x;

    private int y;

    private int z;

    /**
     * First stacking key when a group controller orders its children; z only breaks ties between
     * equal view positions.
     */
    private int viewPosition;

    private int width;

    private int height;

    private int contentsWidth;

    private int contentsHeight;

    /**
     * Defaults to ABSOLUTE, the same value LayoutMode.parse gives for a missing or unknown value.
     */
    private LayoutMode layoutMode = LayoutMode.ABSOLUTE;

    private float rotationX;

    private float rotationY;

    private float rotationZ;

    /**
     * Both centers default to 0.5, so a widget rotates about its middle unless the document sets
     * them.
     */
    private float rotationCenterX = 0.5f;

    private float rotationCenterY = 0.5f;

    /**
     * Fully opaque by default; read back through getOpacity.
     */
    private float alpha = 1f;

    private BackgroundStyle backgroundStyle;

    /**
     * Final and exposed only read-only, so sets enter solely through addActionSet; the order they
     * are added is the order findActionSet in ActionWidgetController searches, so the first set of
     * a type wins.
     */
    private final List<ActionSet> actionSets = new ArrayList<>();

    /**
     * Null until setParent is called.
     */
    private Widget parent;

    /**
     * The element name of this widget in the document, e.g. "stage" or "image".
     */
    public abstract String getTypeName();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name the author gave the widget; links between widgets (e.g. a pdf thumbnail) use it.
     */
    public String getDeveloperId() {
        // Returns the same name field as getName and getContentDescription; there is no separate
        // field for it.
        return name;
    }

    public String getContentDescription() {
        return name;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public int getViewPosition() {
        return viewPosition;
    }

    public void setViewPosition(int viewPosition) {
        this.viewPosition = viewPosition;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getContentsWidth() {
        return contentsWidth;
    }

    public void setContentsWidth(int contentsWidth) {
        this.contentsWidth = contentsWidth;
    }

    public int getContentsHeight() {
        return contentsHeight;
    }

    public void setContentsHeight(int contentsHeight) {
        this.contentsHeight = contentsHeight;
    }

    public LayoutMode getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(LayoutMode layoutMode) {
        this.layoutMode = layoutMode;
    }

    public float getRotationX() {
        return rotationX;
    }

    public void setRotationX(float rotationX) {
        this.rotationX = rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
    }

    /**
     * The rotation around the z axis, in degrees.
     */
    public float getRotation() {
        // Pairs with setRotationZ; the getter and setter names differ but both use rotationZ.
        return rotationZ;
    }

    public void setRotationZ(float rotationZ) {
        this.rotationZ = rotationZ;
    }

    /**
     * The rotation center x as a fraction of the width.
     */
    public float getPivotX() {
        // Pairs with setRotationCenterX; for example 0.5 on a widget 200 wide puts the pivot at
        // 100.
        return rotationCenterX;
    }

    public void setRotationCenterX(float rotationCenterX) {
        this.rotationCenterX = rotationCenterX;
    }

    public float getPivotY() {
        return rotationCenterY;
    }

    public void setRotationCenterY(float rotationCenterY) {
        this.rotationCenterY = rotationCenterY;
    }

    public float getOpacity() {
        // Pairs with setAlpha; the default of 1 means fully opaque.
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public BackgroundStyle getBackgroundStyle() {
        return backgroundStyle;
    }

    public void setBackgroundStyle(BackgroundStyle backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
    }

    public List<ActionSet> getActionSets() {
        // A read-only view of the live list: callers see later additions but cannot add through
        // it.
        return Collections.unmodifiableList(actionSets);
    }

    public void addActionSet(ActionSet actionSet) {
        actionSets.add(actionSet);
    }

    public Widget getParent() {
        return parent;
    }

    public void setParent(Widget parent) {
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares with getClass rather than instanceof, so an instance of one subclass never
        // equals an instance of another with the same id, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Widget other = (Widget) o;
        // Two widgets with null ids compare equal.
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id='" + id + "', name='" + name + "'}";
    }
}
