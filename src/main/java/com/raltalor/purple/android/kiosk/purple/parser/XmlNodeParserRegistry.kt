/*
 * Maps xml element names to parser factories and hands out one lazily built NodeParser per element
 * name. Twelve default factories are registered when the object is initialised, and more names can
 * be added through registerParserFactory, though no name can be registered twice. getParser looks
 * in the cache first and calls the factory, passing this registry, only on the first request for a
 * name. Every later call for that name returns the same parser instance.
 */
package com.raltalor.purple.android.kiosk.purple.parser

/**
 * A registry to manage [NodeParser] instances for xml elements of different types.
 */
object XmlNodeParserRegistry : XmlParser.ParserRegistry() {

    /**
     * Holds one factory per element name, and each factory receives the registry when invoked.
     * HashMap rounds the initial capacity of 15 up to 16 buckets with a resize threshold of 12, so
     * the twelve defaults fit without rehashing.
     */
    private val parserFactories: MutableMap<String, (parserRegistry: XmlNodeParserRegistry) -> NodeParser<*>> = HashMap(15)

    /**
     * Holds the parsers already built, keyed like parserFactories; a name gets an entry only after
     * the first getParser call for it.
     */
    private val parserCache: MutableMap<String, NodeParser<*>> = HashMap(15)

    /**
     * Runs when the object is first accessed, so the defaults are in place before any outside call
     * to getParser or registerParserFactory.
     */
    init {
        registerDefaultFactories()
    }

    /**
     * Registers the default node parser factories.
     */
    private fun registerDefaultFactories() {
        registerParserFactory("asset", AssetParserFactory)
        registerParserFactory("category", CategoryParserFactory)
        registerParserFactory("contentBundle", ContentBundleParserFactory)
        registerParserFactory("issue", IssueParserFactory)
        registerParserFactory("kiosk", KioskParserFactory)
        registerParserFactory("preview", PreviewParserFactory)
        registerParserFactory("promoContent", PromoContentParserFactory)
        registerParserFactory("property", PropertyParserFactory)
        registerParserFactory("publication", PublicationParserFactory)
        registerParserFactory("subscription", SubscriptionParserFactory)
        registerParserFactory("thumbnail", ThumbnailParserFactory)
        registerParserFactory("tocSettings", TocSettingsParserFactory)
    }

    /**
     * @param elementName the name of the xml element that should be parsed by a [NodeParser].
     * @return the [NodeParser] responsible to convert the given xml element into the given data type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : NodeParser<*>> getParser(elementName: String): T {
        // A cache hit skips the factory entirely. The cast to T is unchecked and erased at
        // runtime, so asking for the wrong parser type does not fail here but where the caller
        // uses the result.
        return parserCache.getOrPut(elementName) {
            // A name that was never registered throws IllegalArgumentException and nothing is
            // cached, so registering that name later still works.
            val factory = parserFactories[elementName] ?: throw IllegalArgumentException("Unknown element name $elementName")
            return@getOrPut factory(this)
        } as T
    }

    fun registerParserFactory(elementName: String, parserFactory: (parserRegistry: XmlNodeParserRegistry) -> NodeParser<*>) {
        // check throws IllegalStateException for a name already present, defaults included, so an
        // already cached parser can never be replaced by another factory's product.
        check(!parserFactories.containsKey(elementName)) { "Cannot override parser for element $elementName" }
        parserFactories[elementName] = parserFactory
    }

    /**
     * Each private factory object implements the function type directly and builds a new parser
     * bound to the registry it is given; getParser invokes it at most once per element name
     * because the result is cached.
     */
    private object AssetParserFactory : (XmlNodeParserRegistry) -> NodeParser<*> {
        override fun invoke(parserRegistry: XmlNodeParserRegistry): NodeParser<*> {
            return AssetParser(parserRegistry)
        }
    }

    private object CategoryParserFactory : (XmlNodeParserRegistry) -> NodeParser<*> {
        override fun invoke(parserRegistry: XmlNodeParserRegistry): NodeParser<*> {
            return CategoryParser(parserRegistry)
        }
    }

    private object ContentBundleParserFactory : (XmlNodeParserRegistry) -> NodeParser<*> {
        override fun invoke(parserRegistry: XmlNodeParserRegistry): NodeParser<*> {
            return ContentBundleParser(parserRegistry)
        }
    }

    private object IssueParserFactory : (XmlNodeParserRegistry) -> NodeParser<*> {
        override fun invoke(parserRegistry: XmlNodeParserRegistry): NodeParser<*> {
            return IssueParser(parserRegistry)
        }
    }

    private object KioskParserFactory : (XmlNodeParserRegistry) -> NodeParser<*> {
        override fun invoke(parserRegistry: XmlNodeParserRegistry): NodeParser<*> {
            return KioskParser(parserRegistry)
        }
    }

    private object PreviewParserFactory : (XmlNodeParserRegistry) -> NodeParser<*> {
        override fun invoke(parserRegistry: XmlNodeParserRegistry): NodeParser<*> {
            return PreviewParser(parserRegistry)
        }
    }

    private object PromoContentParserFactory : (XmlNodeParserRegistry) -> NodeParser<*> {
        override fun invoke(parserRegistry: XmlNodeParserRegistry): NodeParser<*> {
            return PromoContentParser(parserRegistry)
        }
    }

    private object PropertyParserFactory : (XmlNodeParserRegistry) -> NodeParser<*> {
        override fun invoke(parserRegistry: XmlNodeParserRegistry): NodeParser<*> {
            return PropertyParser(parserRegistry)
        }
    }

    private object PublicationParserFactory : (XmlNodeParserRegistry) -> NodeParser<*> {
        override fun invoke(parserRegistry: XmlNodeParserRegistry): NodeParser<*> {
            return PublicationParser(parserRegistry)
        }
    }

    private object SubscriptionParserFactory : (XmlNodeParserRegistry) -> NodeParser<*> {
        override fun invoke(parserRegistry: XmlNodeParserRegistry): NodeParser<*> {
            return SubscriptionParser(parserRegistry)
        }
    }

    private object ThumbnailParserFactory : (XmlNodeParserRegistry) -> NodeParser<*> {
        override fun invoke(parserRegistry: XmlNodeParserRegistry): NodeParser<*> {
            return ThumbnailParser(parserRegistry)
        }
    }

    private object TocSettingsParserFactory : (XmlNodeParserRegistry) -> NodeParser<*> {
        override fun invoke(parserRegistry: XmlNodeParserRegistry): NodeParser<*> {
            return TocSettingsParser(parserRegistry)
        }
    }
}
