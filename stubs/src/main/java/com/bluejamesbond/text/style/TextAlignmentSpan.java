/*
 * Stand-in for com.bluejamesbond:textjustify-android (TextAlignmentSpan), which no registry
 * serves: the base of the paragraph alignment spans.
 */
package com.bluejamesbond.text.style;

import android.text.style.AlignmentSpan;

public abstract class TextAlignmentSpan implements AlignmentSpan {
}
