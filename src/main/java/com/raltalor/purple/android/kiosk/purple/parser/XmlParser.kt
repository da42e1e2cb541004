package com.raltalor.purple.android.kiosk.purple.parser

/**
 * Base types of the kiosk XML parsing.
 */
object XmlParser {

    /**
     * Looks up the [NodeParser] that converts an xml element of the given name.
     */
    abstract class ParserRegistry {
        /**
         * The caller picks T; nothing in this signature ties it to elementName.
         */
        abstract fun <T : NodeParser<*>> getParser(elementName: String): T
    }
}
