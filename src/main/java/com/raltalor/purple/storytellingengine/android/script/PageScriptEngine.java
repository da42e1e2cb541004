package com.raltalor.purple.storytellingengine.android.script;

import androidx.annotation.Nullable;

import com.raltalor.purple.storytellingengine.android.EngineConfig;

/**
 * The script engine a presenter gives its documents: it runs script actions in the script context
 * (the web views) of the page that is current. The host hands it each page's context as that page
 * becomes the current one.
 */
public interface PageScriptEngine extends EngineConfig.ScriptEngine {

    /**
     * Makes {@code scriptContext} the context that scripts run in; {@code null} leaves scripts
     * without a page.
     */
    void setScriptContext(@Nullable EngineConfig.ScriptEngine scriptContext);
}
