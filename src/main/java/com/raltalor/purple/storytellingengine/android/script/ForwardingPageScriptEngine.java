package com.raltalor.purple.storytellingengine.android.script;

import androidx.annotation.Nullable;

import com.raltalor.purple.storytellingengine.android.EngineConfig;

/**
 * Runs each script in the context of the current page; a script arriving while no page is current
 * is dropped.
 */
public class ForwardingPageScriptEngine implements PageScriptEngine {

    /**
     * Volatile, so a context set on one thread is seen by scripts evaluated on another.
     */
    @Nullable
    private volatile EngineConfig.ScriptEngine scriptContext;

    @Override
    public void setScriptContext(@Nullable EngineConfig.ScriptEngine scriptContext) {
        this.scriptContext = scriptContext;
    }

    @Override
    public void evaluate(String script) {
        // Read once, so a context cleared between the check and the call cannot cause a null call.
        EngineConfig.ScriptEngine current = scriptContext;
        if (current != null) {
            current.evaluate(script);
        }
    }
}
