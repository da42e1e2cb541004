/*
 * Wraps one nullable string with value equality: two instances are equal when both texts are null
 * or the texts are equal. hashCode gives 0 for null text, which keeps it consistent with equals.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

public class TextData {

    private String text;

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal;
        if (this == o) {
            return true;
        }
        // The class must match exactly, so a subclass instance is never equal.
        if (o != null && TextData.class == o.getClass()) {
            TextData other = (TextData) o;
            String text = this.text;
            if (text != null) {
                equal = text.equals(other.text);
            } else {
                equal = other.text == null;
            }
            return equal;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String text = this.text;
        return text != null ? text.hashCode() : 0;
    }
}
