package com.raltalor.purple.storytellingengine.android.parsing;

/**
 * Looks up the {@link NodeParser} registered for an XML element name.
 */
public interface ParserRegistry {

    /**
     * Returns the parser for the element name {@code type}, or {@code null} if none is registered.
     */
    <T extends NodeParser<?, ?>> T getParser(String type);
}
