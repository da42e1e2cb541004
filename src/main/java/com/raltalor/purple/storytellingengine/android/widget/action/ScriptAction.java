package com.raltalor.purple.storytellingengine.android.widget.action;

/**
 * {@code <scriptAction jsFunction="...">}: runs a script in the engine's script engine.
 */
public class ScriptAction extends Action {

    private String jsFunction;

    public String getJsFunction() {
        return jsFunction;
    }

    public void setJsFunction(String jsFunction) {
        this.jsFunction = jsFunction;
    }

    /**
     * The script to evaluate.
     */
    public String getScript() {
        // Returns the same field as getJsFunction(). It is null until setJsFunction is called.
        return jsFunction;
    }

    /**
     * isGlobal is not overridden, so the action is routed to the widget with its target id.
     */
    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public String toString() {
        return "ScriptAction{jsFunction='" + jsFunction + "'}";
    }
}
