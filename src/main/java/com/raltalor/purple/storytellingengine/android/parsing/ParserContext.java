package com.raltalor.purple.storytellingengine.android.parsing;

import com.google.common.base.Preconditions;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Container class for the instances of the context needed for an instance of {@link NodeParser}. These should be all
 * same objects for each {@link NodeParser} object.
 */
public class ParserContext
{

    private final ParserRegistry registry;

    private final StorytellingContext application;

    private final List<String> warnings;

    public ParserContext(final StorytellingContext application, final ParserRegistry registry)
    {
        // Both arguments are required; a null argument throws NullPointerException immediately.
        this.application = Preconditions.checkNotNull(application);
        this.registry = Preconditions.checkNotNull(registry);

        warnings = new ArrayList<>();
    }

    public void addWarning(final String warning)
    {
        warnings.add(warning);
    }

    public ParserRegistry getRegistry()
    {
        return registry;
    }

    public StorytellingContext getApplication()
    {
        return application;
    }

    public List<String> getWarnings()
    {
        // Callers get a read-only view; warnings can only be added through addWarning.
        return Collections.unmodifiableList(warnings);
    }
}
