package com.raltalor.purple.storytellingengine.android.widget;

/**
 * The live values of an output a widget publishes (e.g. the scroll offset of a text frame).
 */
public abstract class WidgetOutput {

    /**
     * Set once in the constructor; getId() reads the id from it.
     */
    private final OutputDefinition definition;

    protected WidgetOutput(OutputDefinition definition) {
        this.definition = definition;
    }

    public OutputDefinition getDefinition() {
        return definition;
    }

    public String getId() {
        return definition.getId();
    }

    /**
     * Writes the output's current values into the bundle, under the id from the definition.
     */
    public abstract void writeValues(DeltaBundle deltaBundle);
}
