/*
 * Holds a content offset range (minimum and maximum) and a current absolute offset, and derives
 * from them a relative position within that range. The setters store raw values only, so
 * updateContentOffsetRel has to run after them for getContentOffsetRel and writeValues to reflect
 * the new numbers. writeValues copies all four current fields into the DeltaBundle as they stand.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import com.raltalor.purple.storytellingengine.android.widget.DeltaBundle;
import com.raltalor.purple.storytellingengine.android.widget.OutputDefinition;
import com.raltalor.purple.storytellingengine.android.widget.WidgetOutput;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContentOffsetOutput extends WidgetOutput {

    private static final Logger logger = LoggerFactory.getLogger(ContentOffsetOutput.class);

    /**
     * All four offsets start at 0 until their setters or updateContentOffsetRel assign them.
     */
    private float contentOffsetAbs;

    private float contentOffsetMax;

    private float contentOffsetMin;

    private float contentOffsetRel;

    public ContentOffsetOutput(OutputDefinition action) {
        super(action);
    }

    @Override
    public void writeValues(DeltaBundle deltaBundle) {
        deltaBundle.putFloat("contentOffsetMin", this.contentOffsetMin);
        deltaBundle.putFloat("contentOffsetMax", this.contentOffsetMax);
        deltaBundle.putFloat("contentOffsetRel", this.contentOffsetRel);
        deltaBundle.putFloat("contentOffsetAbs", this.contentOffsetAbs);
    }

    public void updateContentOffsetRel() {
        // Places the absolute offset on a 0-to-1 scale across the range, for example min 100, max
        // 300 and abs 150 give 50 / 200 = 0.25. An offset outside the range gives a value below 0
        // or above 1, and equal min and max give NaN or infinity from float division instead of an
        // exception.
        this.contentOffsetRel = (this.contentOffsetAbs - this.contentOffsetMin) / (this.contentOffsetMax - this.contentOffsetMin);
    }

    public float getContentOffsetRel() {
        return this.contentOffsetRel;
    }

    public void setContentOffsetAbs(float contentOffsetAbs) {
        this.contentOffsetAbs = contentOffsetAbs;
    }

    public void setContentOffsetMax(float contentOffsetMax) {
        this.contentOffsetMax = contentOffsetMax;
    }

    public void setContentOffsetMin(float contentOffsetMin) {
        this.contentOffsetMin = contentOffsetMin;
    }
}
