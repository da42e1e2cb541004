/*
 * An output definition carrying a label and a value, from which TextController creates one
 * ContentOffsetOutput per span. Equality and hashing use the inherited id plus the label and
 * value, each compared in a null-safe way.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import com.raltalor.purple.storytellingengine.android.widget.OutputDefinition;

public class TextSpan extends OutputDefinition {

    private String label;

    private String value;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, and super.equals is not consulted, so inherited state other
        // than id is ignored.
        if (o == null || TextSpan.class != o.getClass()) {
            return false;
        }
        TextSpan textSpan = (TextSpan) o;
        // id is the field inherited from OutputDefinition.
        String id = this.id;
        if (id != null ? !id.equals(textSpan.id) : textSpan.id != null) {
            return false;
        }
        String label = this.label;
        if (label != null ? !label.equals(textSpan.label) : textSpan.label != null) {
            return false;
        }
        String value = this.value;
        if (value != null) {
            return value.equals(textSpan.value);
        }
        return textSpan.value == null;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        // The hash is (id * 31 + label) * 31 + value, with each null part counted as 0, the same
        // fields equals compares.
        int result = (id != null ? id.hashCode() : 0) * 31;
        String label = this.label;
        int result2 = (result + (label != null ? label.hashCode() : 0)) * 31;
        String value = this.value;
        return result2 + (value != null ? value.hashCode() : 0);
    }

    public String getLabel() {
        return this.label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
