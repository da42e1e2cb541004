/*
 * Maps XML element names to NodeParser classes and hands out one lazily built parser per name. The
 * constructor fills the name-to-class map, then creates the single ParserContext that every parser
 * receives, with this factory as its registry, so parsers find each other through getParser while
 * parsing. The first getParser call for a registered name builds the class through its
 * ParserContext constructor and caches it. Later calls return that instance, and unregistered
 * names return null.
 */
package com.raltalor.purple.storytellingengine.android.parsing;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.actionparsers.AudioActionParser;
import com.raltalor.purple.storytellingengine.android.actionparsers.ClosePopupsParser;
import com.raltalor.purple.storytellingengine.android.actionparsers.JumpToNextSceneParser;
import com.raltalor.purple.storytellingengine.android.actionparsers.JumpToPageParser;
import com.raltalor.purple.storytellingengine.android.actionparsers.JumpToPreviousSceneParser;
import com.raltalor.purple.storytellingengine.android.actionparsers.JumpToSceneParser;
import com.raltalor.purple.storytellingengine.android.actionparsers.OpenActionUrlParser;
import com.raltalor.purple.storytellingengine.android.actionparsers.OpenFileParser;
import com.raltalor.purple.storytellingengine.android.actionparsers.OpenUrlParser;
import com.raltalor.purple.storytellingengine.android.actionparsers.OpenWebUrlParser;
import com.raltalor.purple.storytellingengine.android.actionparsers.ScriptActionParser;
import com.raltalor.purple.storytellingengine.android.actionparsers.TogglePopupParser;
import com.raltalor.purple.storytellingengine.android.transitionparsers.CrossFadeTransitionParser;
import com.raltalor.purple.storytellingengine.android.transitionparsers.FadeThroughTransitionParser;
import com.raltalor.purple.storytellingengine.android.transitionparsers.ParallaxTransitionParser;
import com.raltalor.purple.storytellingengine.android.transitionparsers.SwitchTransitionParser;
import com.raltalor.purple.storytellingengine.android.widgetparsers.AudioParser;
import com.raltalor.purple.storytellingengine.android.widgetparsers.CustomParser;
import com.raltalor.purple.storytellingengine.android.widgetparsers.ImageParser;
import com.raltalor.purple.storytellingengine.android.widgetparsers.PdfParser;
import com.raltalor.purple.storytellingengine.android.widgetparsers.PopupParser;
import com.raltalor.purple.storytellingengine.android.widgetparsers.RectParser;
import com.raltalor.purple.storytellingengine.android.widgetparsers.SceneParser;
import com.raltalor.purple.storytellingengine.android.widgetparsers.StageParser;
import com.raltalor.purple.storytellingengine.android.widgetparsers.TextFrameParser;
import com.raltalor.purple.storytellingengine.android.widgetparsers.TextScrollingOutputParser;
import com.raltalor.purple.storytellingengine.android.widgetparsers.VideoParser;
import com.raltalor.purple.storytellingengine.android.widgetparsers.WebViewParser;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The version of the parser factory for Android Purple display engine.
 */
public final class WidgetParserFactory
        implements ParserRegistry
{

    private static final Logger LOG = LoggerFactory.getLogger(WidgetParserFactory.class);

    /**
     * Registered parser classes keyed by element name; several names can map to one class, as the
     * four audio actions do.
     */
    private final Map<String, Class<? extends NodeParser<?, ?>>> parserClasses;

    /**
     * Created parsers keyed by element name and filled on demand by getParser; names that share a
     * class each get their own instance.
     */
    private final Map<String, NodeParser<?, ?>> parserInstances;

    /**
     * Shared by every parser this factory creates, including its warning list.
     */
    private final ParserContext context;

    /**
     * The constructor for the factory.
     *
     * @param engine the {@link StorytellingContext} instance
     */
    public WidgetParserFactory(final StorytellingContext engine)
    {
        // The initial capacity of 5 is only a sizing hint; the maps grow to hold the 37 names
        // registered below.
        parserClasses = new HashMap<>(5);
        parserInstances = new HashMap<>(5);
        // Registering only stores classes, so it can run before context is set; parsers are built
        // later, on lookup, when context already holds a value.
        registerParsers();
        context = new ParserContext(engine, this);
    }

    /**
     * Returns a new instance of the parser of {@code type}.
     *
     * @param type the type of parser to return
     *
     * @return a new instance
     */
    private NodeParser<?, ?> createParser( final String type)
    {
        NodeParser<?, ?> parser;
        final Class<? extends NodeParser<?, ?>> clazz = parserClasses.get(type);
        final Constructor<? extends NodeParser<?, ?>> constructor;
        try
        {
            // Every parser class needs a public constructor taking exactly one ParserContext,
            // since getConstructor finds only public constructors.
            constructor = clazz.getConstructor(ParserContext.class);
            parser = constructor.newInstance(context);
        }
        catch (final Exception e)
        {
            // Any reflection failure, including an exception thrown by the parser's constructor,
            // is logged and then rethrown unchecked with the class name. A registration that
            // cannot be built therefore fails on its first lookup, not when it is registered.
            LOG.warn("Could not create widget parser for element {}: {}", type, e.getMessage(), e);
            throw new RuntimeException(String.format(Locale.ENGLISH, "Could not create instance of widget parser: %s",
                    clazz.getSimpleName()), e);
        }

        return parser;
    }

    private void registerParsers()
    {
        registerParser("stage", StageParser.class);
        registerParser("scene", SceneParser.class);
        registerParser("rect", RectParser.class);
        registerParser("image", ImageParser.class);
        registerParser("pdf", PdfParser.class);
        registerParser("audio", AudioParser.class);
        registerParser("video", VideoParser.class);
        registerParser("textFrame", TextFrameParser.class);
        registerParser("webView", WebViewParser.class);
        registerParser("popup", PopupParser.class);
        registerParser("custom", CustomParser.class);

        // Widget Actions
        registerParser("playAudio", AudioActionParser.class);
        // These four names share AudioActionParser, whose own node-name list must include each of
        // them; otherwise NodeParser.parse returns null for that element.
        registerParser("pauseAudio", AudioActionParser.class);
        registerParser("stopAudio", AudioActionParser.class);
        registerParser("rewindAudio", AudioActionParser.class);
        registerParser("closeAllPopups", ClosePopupsParser.class);
        registerParser("togglePopup", TogglePopupParser.class);
        registerParser("open", OpenUrlParser.class);
        registerParser("openWebUrl", OpenWebUrlParser.class);
        registerParser("openActionUrl", OpenActionUrlParser.class);
        registerParser("openFile", OpenFileParser.class);
        registerParser("jumpToScene", JumpToSceneParser.class);
        registerParser("jumpToNextScene", JumpToNextSceneParser.class);
        registerParser("jumpToPreviousScene", JumpToPreviousSceneParser.class);
        registerParser("jumpToPage", JumpToPageParser.class);

        // Code Actions
        registerParser("scriptAction", ScriptActionParser.class);

        // Transitions
        registerParser("switchTransition", SwitchTransitionParser.class);
        registerParser("fadeThroughColorTransition", FadeThroughTransitionParser.class);
        registerParser("parallaxTransition", ParallaxTransitionParser.class);
        registerParser("crossFadeTransition", CrossFadeTransitionParser.class);

        // Signaling
        registerParser("signalInput", SignalInputParser.class);

        // textScrollingOutput
        registerParser("textScrollingOutput", TextScrollingOutputParser.class);

        // Event
        registerParser("event", EventNodeParser.class);

        // Style
        registerParser("style", StyleParser.class);

        // KeyFrame Animation
        registerParser("keyFrameAnimation", KeyFrameAnimationParser.class);
        // keyFrame and style are also fetched by these exact names from KeyFrameAnimationParser
        // and KeyFrameParser, so renaming a registration breaks those lookups.
        registerParser("keyFrame", KeyFrameParser.class);

        // Text markers
        registerParser("marker", MarkerParser.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends NodeParser<?, ?>> T getParser( final String type)
    {
        // An unregistered name skips creation and gets null from the map. A registered name is
        // built only once, so all callers, including nested parses, share the same parser
        // instance.
        if (!parserInstances.containsKey(type) && parserClasses.containsKey(type))
        {
            final NodeParser<?, ?> parser = createParser(type);
            parserInstances.put(type, parser);
        }
        // The cast is unchecked: the type the caller asks for is not verified here, and a mismatch
        // shows up as a ClassCastException where the caller uses the result.
        return (T) parserInstances.get(type);
    }

    public void registerParser(final String type, final Class<? extends NodeParser<?, ?>> parserClass)
    {
        // Registering an existing name replaces its class, but a parser already created for that
        // name stays cached and is still the one returned.
        parserClasses.put(type, parserClass);
    }

}
