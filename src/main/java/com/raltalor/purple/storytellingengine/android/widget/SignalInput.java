package com.raltalor.purple.storytellingengine.android.widget;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.BaseOptions;

import java.util.Collections;
import java.util.Set;

/**
 * Binds a widget property to the output of another widget (e.g. a text frame's scroll offset):
 * {@code property} is set to {@code expression}, evaluated with the output's values as
 * {@code variables}.
 */
public class SignalInput extends BaseOptions {

    private String outputRef;

    private String property;

    private String expression;

    /**
     * The set is empty rather than null by default, so an input without declared variables needs
     * no null check.
     */
    private Set<String> variables = Collections.emptySet();

    public String getOutputRef() {
        return outputRef;
    }

    public void setOutputRef(String outputRef) {
        this.outputRef = outputRef;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public Set<String> getVariables() {
        return variables;
    }

    public void setVariables(Set<String> variables) {
        this.variables = variables;
    }

    /**
     * A signal input needs an output to read, a property to write and a formula.
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so a missing attribute and an empty one both
        // make the input invalid. A whitespace-only value still counts as present. The variables
        // are not checked, so an empty set is allowed.
        return !TextUtils.isEmpty(outputRef) && !TextUtils.isEmpty(property) && !TextUtils.isEmpty(expression);
    }

    @Override
    public String toString() {
        return "SignalInput{outputRef='" + outputRef + "', property='" + property + "', expression='" + expression + "'}";
    }
}
