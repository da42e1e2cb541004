/*
 * Turns an HTML fragment into an Android Spanned by running a TagSoup SAX reader over it and
 * building styled text in a nested content handler. Character data is buffered and flushed, with
 * whitespace collapsed, at every tag boundary. Each opening tag leaves a zero-length marker object
 * at the current end of the output. The matching closing tag takes the newest marker of that
 * class, removes it and sets real spans over the text appended since. Elements with CSS classes
 * (p, span, a) resolve declarations through the style sheet loader and queue the resulting spans,
 * which are applied together with length-preserving text transforms only when the document ends;
 * afterwards most paragraph-style spans are re-flagged and tags it does not map go to an optional
 * UnknownTagHandler.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.bluejamesbond.text.style.CenterSpan;
import com.bluejamesbond.text.style.JustifiedSpan;
import com.bluejamesbond.text.style.LeftSpan;
import com.bluejamesbond.text.style.RightSpan;
import com.bluejamesbond.text.style.TextAlignmentSpan;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.resource.StyleSheetLoader;
import com.raltalor.purple.storytellingengine.android.resource.TypefaceProvider;
import com.raltalor.purple.storytellingengine.android.util.ColorParser;
import com.raltalor.purple.storytellingengine.android.widget.text.span.AnchorNameSpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.FontSizeSpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.LetterSpacingSpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.LineHeightEmSpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.LineHeightPxSpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.LinkSpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.LowercaseSpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.NamedTypefaceSpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.TextTransformSpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.UppercaseSpan;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Parses through a TagSoup reader obtained by class name, so that library must be on the class
 * path. Each call builds a new reader and a new content handler, so no parse state survives
 * between calls.
 */
public final class HtmlSpanParser implements TextParser {

    /**
     * Looks up a Typeface by family name for CSS font-family values; when null, no custom font
     * lookup happens and font-style/font-weight emulation is used instead.
     */
    private final TypefaceProvider typefaceProvider;

    /**
     * Supplies the debug flag, read once per handler, and is handed to every LinkSpan created for
     * an href.
     */
    private final StorytellingContext settings;

    /**
     * Returns a CSS declaration for a tag name and class name pair, or null when none matches;
     * consulted only when p, span or a elements close.
     */
    private final StyleSheetLoader styleResolver;

    /**
     * Forwarded to each handler; while it is null, tags with no built-in mapping add nothing of
     * their own, though the text inside them is still kept.
     */
    private UnknownTagHandler unknownTagHandler;

    private static final Logger logger = LoggerFactory.getLogger(HtmlSpanParser.class);

    public HtmlSpanParser(StorytellingContext settings, TypefaceProvider typefaceProvider, StyleSheetLoader styleResolver){
        this.typefaceProvider = typefaceProvider;
        this.styleResolver = styleResolver;
        this.settings = settings;
    }

    /**
     * Failure to create the reader, for example when the TagSoup class is absent, is logged and
     * rethrown unchecked, so callers never see a checked exception.
     */
    @Override
    public Spanned parse(String html) {
        XMLReader xmlReader ;
        try {
            xmlReader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
        } catch (SAXException e) {
            logger.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
        // The handler owns the output builder, stacks and buffers for one document, which is why a
        // new one is made per call.
        return new HtmlContentHandler(typefaceProvider, html, styleResolver, unknownTagHandler,
                xmlReader, settings).parse();
    }

    /**
     * SAX ContentHandler that builds the Spanned; its methods are driven by the XMLReader
     * callbacks started from parse(), and every tag callback flushes buffered text before placing
     * or closing markers.
     */
    static class HtmlContentHandler implements ContentHandler {

        /**
         * When set, named anchors get a visible background highlight.
         */
        private final boolean debugMode;

        /**
         * Only ul and ol names are pushed, so its size is the current list nesting depth and its
         * top decides whether an li is bulleted or numbered.
         */
        private final Stack<String> tagStack = new Stack<>();
        /**
         * Spans built from CSS classes, with absolute offsets; they are held back until
         * endDocument so text transforms can rewrite characters first.
         */
        private final List<SpanRange> pendingSpans = new ArrayList<>();
        /**
         * One next-number counter per open ol, pushed at 1 and popped with its list, so each
         * nested ordered list counts from 1.
         */
        private final Stack<Integer> listCounters = new Stack<>();
        /**
         * Collects character data, which SAX may deliver in several chunks, until the next tag
         * boundary flushes it.
         */
        private final StringBuilder textBuffer = new StringBuilder();

        /**
         * Text, markers and finished spans all live here; it is also the returned result.
         */
        private final SpannableStringBuilder output;

        private final TypefaceProvider typefaceProvider;
        private final StyleSheetLoader styleResolver;
        private final StorytellingContext settings;
        private final String html;
        private final UnknownTagHandler unknownTagHandler;
        private final XMLReader xmlReader;

        /**
         * Relative sizes indexed by heading level minus one: h1 uses 1.5, h3 uses 1.3, h6 uses
         * 1.0.
         */
        private static final float[] headingScales = new float[]{1.5F, 1.4F, 1.3F, 1.2F, 1.1F, 1.0F};

        HtmlContentHandler(TypefaceProvider typefaceProvider, String html, StyleSheetLoader styleResolver,
                           UnknownTagHandler unknownTagHandler, XMLReader xmlReader, StorytellingContext settings) {
            this.typefaceProvider = typefaceProvider;
            this.html = html;
            this.styleResolver = styleResolver;
            this.output = new SpannableStringBuilder();
            this.unknownTagHandler = unknownTagHandler;
            this.xmlReader = xmlReader;
            this.settings = settings;
            debugMode = settings.getConfig().isDebug();
        }

        /**
         * Stores the class attribute on the tag object before it becomes a marker, so the closing
         * side can resolve CSS by tag name and classes.
         */
        private void attachTagWithClass(StyledTag span, final String cssClass) {
            span.cssClass = cssClass;
            attachSpan(span);
        }

        /**
         * Translates resolved CSS properties into span objects in the order the checks below run;
         * missing properties read as empty text and add nothing. Values are compared
         * case-sensitively, so for example text-decoration must be exactly underline.
         */
        private List<Object> buildSpans(final Map<String, String> styles) {
            List<Object> spans = new ArrayList<>(styles.size());

            // Background and text colors are parsed as given and each adds one span over the whole
            // element.
            final String backgroundColor = getStyleValue(styles, "background-color");
            if (!TextUtils.isEmpty(backgroundColor)) {
                final int color = ColorParser.parseColor(backgroundColor);
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(color);
                spans.add(backgroundColorSpan);
            }

            final String colorValue = getStyleValue(styles, "color");
            if (!TextUtils.isEmpty(colorValue)) {
                final int color = ColorParser.parseColor(colorValue);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                spans.add(foregroundColorSpan);
            }

            boolean fontFamily = false;
            // Double quotes are stripped first, then families are split on commas; "My Font",
            // serif yields My Font and serif.
            String fontStyle = com.google.common.base.CharMatcher.anyOf("\"").replaceFrom(getStyleValue(styles, "font-family"), "");
            if (!TextUtils.isEmpty(fontStyle)) {
                String[] styleArray = splitFontFamilies(fontStyle);
                Typeface customTypeface = null;
                String typefaceName = "";

                // Families are tried left to right with all spaces removed, so My Font is
                // requested as MyFont; the first one the provider returns wins.
                if (styleArray.length > 0 && typefaceProvider != null) {
                    for (String style: styleArray) {
                        typefaceName = style.replaceAll(" ", "");
                        customTypeface = typefaceProvider.getTypeface(typefaceName);
                        //a valid typeface has been found
                        if (customTypeface != null) {
                            break;
                        }
                        // Cleared after each miss so no name from a failed lookup is kept when the
                        // loop runs out.
                        typefaceName = "";
                    }
                }
                // A found family replaces the font-style and font-weight handling below.
                if (customTypeface != null && styleArray.length > 0) {
                    spans.add(new NamedTypefaceSpan(typefaceName, customTypeface));
                    fontFamily = true;
                }
            }

            if (!fontFamily) {
                // Attempt to emulate bold and italic if the specified font family
                // is not available from the embedded application.
                String fontSize = getStyleValue(styles, "font-style");
                String fontWeight = getStyleValue(styles, "font-weight");
                // Either property alone adds a StyleSpan, even when fontStyleOf resolves to
                // NORMAL, as with a weight of 700.
                if (!TextUtils.isEmpty(fontSize) || !TextUtils.isEmpty(fontWeight)) {
                    spans.add(new StyleSpan(fontStyleOf(fontWeight, fontSize)));
                }
            }

            // Accepted forms are whole numbers or px values; em values or decimals without px are
            // dropped by parseFontSize.
            final String fontSize = getStyleValue(styles, "font-size");
            if (!TextUtils.isEmpty(fontSize)) {
                Float fontSizeValue = parseFontSize(fontSize);
                if (fontSizeValue != null) {
                    spans.add(new FontSizeSpan(fontSizeValue, 1.0f));
                }
            }

            final String lineHeight = getStyleValue(styles, "line-height");
            if (!TextUtils.isEmpty(lineHeight)) {
                // px is checked before em and px values are floored, so 18.7px gives 18; 1.5em
                // gives an em span of 1.5; anything else, such as 120%, is only logged.
                if (lineHeight.contains("px")) {
                    final String lineHeightAsString = lineHeight.replaceAll("px", "").trim();
                    try {
                        final int lineHeightAsInt = (int) Math.floor(Float.parseFloat(lineHeightAsString));
                        spans.add(new LineHeightPxSpan(lineHeightAsInt, 1.0F));
                    } catch (NumberFormatException e) {
                        logger.warn("Error parsing line height px: {}", lineHeight, e);
                    }
                } else if (lineHeight.contains("em")) {
                    final String lineHeightAsString = lineHeight.replaceAll("em", "").trim();
                    try {
                        float lineHeightAsFloat = Float.parseFloat(lineHeightAsString);
                        spans.add(new LineHeightEmSpan(lineHeightAsFloat));
                    } catch (NumberFormatException e) {
                        logger.warn("Error parsing line height em: {}", lineHeight, e);
                    }
                } else {
                    logger.warn("Unknown lineHeight value: {}", lineHeight);
                }
            }

            // Any non-empty value yields an alignment span; values other than center, right and
            // justify, including left, map to LeftSpan.
            final String textAlign = getStyleValue(styles, "text-align");
            if (!TextUtils.isEmpty(textAlign)) {
                spans.add(alignmentSpanFor(textAlign));
            }

            final String textDecoration = getStyleValue(styles, "text-decoration");
            if ("underline".equals(textDecoration)) {
                spans.add(new UnderlineSpan());
            }

            // Only uppercase and lowercase are recognised; the span is later applied to the
            // characters themselves in endDocument rather than set as styling.
            final String textTransform = getStyleValue(styles, "text-transform");
            if (!TextUtils.isEmpty(textTransform)) {
                if ("uppercase".equals(textTransform)) {
                    spans.add(new UppercaseSpan());
                } else if ("lowercase".equals(textTransform)) {
                    spans.add(new LowercaseSpan());
                } else {
                    logger.warn("Unknown text-transform value: {}", textTransform);
                }
            }

            final String letterSpacing = getStyleValue(styles, "letter-spacing");
            // Parsed as em; a value that does not parse, such as 2px, becomes 0 with a warning and
            // still adds a span.
            if (!TextUtils.isEmpty(letterSpacing)) {
                float em = parseEmValue(letterSpacing);
                spans.add(new LetterSpacingSpan(em));
            }
            return spans;
        }

        /**
         * Closes a simple marker: takes the newest marker of the given class, reads where it
         * started, removes it and covers start to the current end with each wrapper.
         */
        private void wrapSpans(Class marker, Object... wrappers) {
            SpannableStringBuilder builder = output;
            int end = builder.length();
            Object lastSpan = findLastSpan(marker);
            int start = builder.getSpanStart(lastSpan);
            builder.removeSpan(lastSpan);
            // An element that enclosed no text gets no wrapper span, but its marker is still
            // removed.
            if (start != end) {
                for (Object wrapper : wrappers) {
                    builder.setSpan(wrapper, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Closes an anchor: applies CSS for its classes, then adds a LinkSpan for href and an
         * AnchorNameSpan for name over the anchor text; an anchor with both attributes gets both
         * spans.
         */
        private void applyLinkSpan() {
            SpannableStringBuilder builder = output;
            int end = builder.length();

            Object lastSpan = findLastSpan(AnchorTag.class);
            // The start must be read before applyTagStyles, because that call removes the anchor
            // marker and its position would then be lost.
            int start = builder.getSpanStart(lastSpan);

            applyTagStyles(AnchorTag.class);

            // Empty anchors get no link or name span; applyTagStyles also skipped its CSS spans
            // for the same empty range.
            if (start == end) {
                return;
            }

            AnchorTag spanTag = (AnchorTag) lastSpan;
            if (spanTag == null) {
                return;
            }

            if (spanTag.href != null) {
                builder.setSpan(new LinkSpan(spanTag.href, settings), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanTag.name != null) {
                builder.setSpan(new AnchorNameSpan(spanTag.name), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // In debug mode named anchors are tinted so jump targets are visible.
                if(debugMode) {
                    builder.setSpan(new BackgroundColorSpan(0xFF2AC0F7), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Turns the newest font marker's color, size and face attributes into spans over the text
         * it enclosed.
         */
        private void applyFontSpan() {
            SpannableStringBuilder builder = output;
            int end = builder.length();

            Object lastSpan = findLastSpan(FontAttributes.class);
            int start = builder.getSpanStart(lastSpan);

            builder.removeSpan(lastSpan);

            if (start == end) {
                return;
            }

            FontAttributes fontAttributes = (FontAttributes) lastSpan;

            if (fontAttributes == null) {
                return;
            }

            // A color starting with @ names an Android system color resource: @holo_blue_light is
            // looked up as color/holo_blue_light in the android package, and an unknown name gives
            // id 0 and no span.
            if (!TextUtils.isEmpty(fontAttributes.color) && fontAttributes.color.startsWith("@")) {
                Resources res = Resources.getSystem();
                String name = fontAttributes.color.substring(1);
                int colorRes = res.getIdentifier(name, "color", "android");
                if (colorRes != 0) {
                    ColorStateList colors = res.getColorStateList(colorRes);
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, colors, null), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (!TextUtils.isEmpty(fontAttributes.color)) {
                int color = ColorParser.parseColor(fontAttributes.color);
                if (color != -1) {
                    // The alpha byte is forced to FF so colors given without alpha are drawn
                    // opaque; a parse result of -1 adds no span.
                    builder.setSpan(new ForegroundColorSpan(color | 0xFF000000), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if (!TextUtils.isEmpty(fontAttributes.size)) {
                Float fontSize = parseFontSize(fontAttributes.size);
                if (fontSize != null) {
                    // TextAppearanceSpan takes the size as whole pixels, so the parsed size is
                    // truncated with intValue.
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, fontSize.intValue(), null, null), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if (fontAttributes.face != null) {
                // The face attribute goes to TypefaceSpan as a family name, without any lookup in
                // the typeface provider.
                builder.setSpan(new TypefaceSpan(fontAttributes.face), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Closes a heading: scales its text by headingScales and makes it bold. handleEndTag calls
         * ensureBlankLine first, so the text usually ends in a newline that must be kept out of
         * the range.
         */
        private void applyHeadingSpan() {
            SpannableStringBuilder builder = output;
            int end = builder.length();

            Object lastSpan = findLastSpan(HeadingLevel.class);
            if (lastSpan == null) {
                return;
            }
            int start = builder.getSpanStart(lastSpan);

            builder.removeSpan(lastSpan);

            // Trim newline(s) at end of heading
            while (end > start && builder.charAt(end - 1) == '\n') {
                // Example: output Intro\nTitle\n with the h2 marker at 6 has end 12, trimmed to
                // 11, so only Title is scaled by 1.4.
                end--;
            }

            if (start == end) {
                return;
            }

            HeadingLevel headingLevel = (HeadingLevel) lastSpan;
            // The level came from the tag digit minus '1', so it is always 0 to 5 and within
            // headingScales.
            builder.setSpan(new RelativeSizeSpan(headingScales[headingLevel.level]), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Closes an element that carries CSS classes: gathers the declarations for each of its
         * classes, merges them, turns them into spans and queues them in pendingSpans instead of
         * setting them now.
         */
        private void applyTagStyles(Class<? extends StyledTag> tagClass) {
            SpannableStringBuilder builder = output;
            int end = builder.length();

            Object lastSpan = findLastSpan(tagClass);
            int start = builder.getSpanStart(lastSpan);

            // The marker is removed even when the element is empty, so no stray marker is left
            // behind.
            builder.removeSpan(lastSpan);

            if (start == end || lastSpan == null) {
                return;
            }

            StyledTag spanTag = (StyledTag) lastSpan;

            // An absent class attribute was stored as empty text, which splits to one empty class
            // name that is still passed to the style loader.
            String[] classArray = spanTag.cssClass.split(" ");
            Set<Object> spans = new LinkedHashSet<>();
            final Map<String, String> style = new LinkedHashMap<>();
            for (String cssClass : classArray) {
                org.w3c.dom.css.CSSStyleDeclaration cssStyle = styleResolver.getStyle(spanTag.tagName, cssClass);
                if (cssStyle != null) {
                    for (int i = 0; i < cssStyle.getLength(); i++) {
                        String name = cssStyle.item(i);
                        String value = cssStyle.getPropertyValue(name);
                        // Later classes overwrite earlier ones property by property; with class "a
                        // b", the color from b wins over the color from a.
                        style.put(name, value);
                    }
                }
            }

            spans.addAll(buildSpans(style));

            for (Object span : spans) {
                int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
                // Justified alignment is set inclusive at its start; every other span here is
                // exclusive at both ends.
                if (span instanceof JustifiedSpan) {
                    flags = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
                }
                SpanRange spanRange;
                if (span instanceof LetterSpacingSpan) {
                    // Letter spacing skips the first character: range 5..10 becomes 6..10, and a
                    // one-character range 5..6 becomes the empty range 6..6.
                    int firstLetterEnd = Math.min(end, start + 1);
                    spanRange = new SpanRange(firstLetterEnd, end, flags, span);
                } else {
                    spanRange = new SpanRange(start, end, flags, span);
                }
                pendingSpans.add(spanRange);
            }
        }

        /**
         * Missing keys read as empty text so callers need only one emptiness check.
         */
        private static String getStyleValue(Map<String, String> style, String key) {
            String value = style.get(key);
            return value != null ? value : "";
        }

        /**
         * Splits on commas and trims each name; an empty split result becomes a single empty name,
         * so callers always get at least one entry.
         */
        private static String[] splitFontFamilies(String fontFamilies) {
            String[] families = TextUtils.split(fontFamilies, ",");
            if (families.length == 0) {
                families = new String[]{ "" };
            } else {
                for (int i = 0; i < families.length; i++) {
                    families[i] = families[i].trim();
                }
            }
            return families;
        }

        /**
         * px values are floored (14.6px gives 14); values without px must be whole numbers (14
         * gives 14, while 14.5 or 1em give null).
         */
        private static Float parseFontSize(String fontSize) {
            try {
                if (fontSize.contains("px")) {
                    fontSize = fontSize.replaceAll("px", "");
                    return (float) Math.floor(Float.valueOf(fontSize));
                }
                return Integer.valueOf(fontSize).floatValue();
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /**
         * Only exact bold and italic are recognised, in three combinations: bold with no style
         * gives BOLD, italic with no weight gives ITALIC, both give BOLD_ITALIC. Anything else
         * gives NORMAL, including bold with style normal or italic with a numeric weight.
         */
        private static int fontStyleOf(String fontWeight, String fontStyle) {
            if ("bold".equals(fontWeight) && TextUtils.isEmpty(fontStyle)) {
                return Typeface.BOLD;
            } else if (TextUtils.isEmpty(fontWeight) && "italic".equals(fontStyle)) {
                return Typeface.ITALIC;
            } else if ("bold".equals(fontWeight) && "italic".equals(fontStyle)) {
                return Typeface.BOLD_ITALIC;
            } else {
                return Typeface.NORMAL;
            }
        }

        private static TextAlignmentSpan alignmentSpanFor(String alignment) {
            if ("center".equals(alignment)) {
                return new CenterSpan();
            } else if ("right".equals(alignment)) {
                return new RightSpan();
            } else if ("justify".equals(alignment)) {
                return new JustifiedSpan();
            } else {
                return new LeftSpan();
            }
        }

        /**
         * Strips every em and parses the rest; 0.25em gives 0.25, and input that still fails to
         * parse gives 0.
         */
        private static float parseEmValue(String lineHeight) {
            final String emValueString = lineHeight.replaceAll("em", "").trim();
            try {
                return  Float.parseFloat(emValueString);
            } catch (NumberFormatException e) {
                logger.warn("Could not parse em value: {}", lineHeight);
                return 0.0F;
            }
        }

        /**
         * Marker for an open h1 to h6; level is the zero-based heading number used to index
         * headingScales.
         */
        private static class HeadingLevel {
            private final int level;

            private HeadingLevel(int level) {
                this.level = level;
            }
        }

        /**
         * Empty marker types: only their class matters, since findLastSpan looks markers up by
         * class.
         */
        private static class OrderedListMarker {
        }

        private static class UnorderedListMarker {
        }

        /**
         * Marker for an open font tag holding its raw attribute values, any of which is null when
         * absent.
         */
        private static class FontAttributes {
            String color;
            String face;
            String size;

            private FontAttributes(String color, String face, String size) {
                this.color = color;
                this.face = face;
                this.size = size;
            }

        }

        /**
         * Marker for an open a tag; href and name are null when the attributes are missing.
         */
        private static class AnchorTag extends StyledTag {
            String href;
            String name;

            private AnchorTag(String href, String name) {
                this(href, name, "");
            }

            private AnchorTag(String href, String name, String cssClass) {
                super("a", cssClass);
                this.href = href;
                this.name = name;
            }
        }

        /**
         * Marker for an open p tag, resolved against CSS with the p tag name.
         */
        private static class ParagraphTag extends StyledTag {

            private ParagraphTag() {
                this("");
            }

            private ParagraphTag(String cssClass) {
                super("p", cssClass);
            }
        }

        /**
         * Marker for an open span element, resolved against CSS with the span tag name.
         */
        private static class SpanTag extends StyledTag {

            private SpanTag() {
                this("");
            }

            private SpanTag(String cssClass) {
                super("span", cssClass);
            }
        }

        /**
         * Markers for tags that close through wrapSpans; handleEndTag pairs each with one fixed
         * span type.
         */
        private static class BoldMarker {
        }

        private static class ItalicMarker {
        }

        private static class UnderlineMarker {
        }

        private static class BigMarker {
        }

        private static class SmallMarker {
        }

        private static class MonospaceMarker {
        }

        private static class BlockquoteMarker {
        }

        private static class SuperscriptMarker {
        }

        private static class SubscriptMarker {
        }

        /**
         * Base for markers whose closing applies CSS: tagName and the space-separated cssClass
         * list together select declarations from the style loader.
         */
        private abstract static class StyledTag {
            String tagName;
            String cssClass;

            private StyledTag(String tagName, String cssClass) {
                this.tagName = tagName;
                this.cssClass = cssClass;
            }
        }

        /**
         * Runs the SAX parse over the stored HTML, which ends with endDocument applying queued
         * spans, then normalises paragraph-level spans. Parse errors surface as RuntimeException.
         */
        public Spanned parse() {
            // The handler registers itself before parsing so every callback lands here.
            xmlReader.setContentHandler(this);
            try {
                xmlReader.parse(new InputSource(new StringReader(html)));
            } catch (IOException e) {
                // We are reading from a string. There should not be IO problems.
                throw new RuntimeException(e);
            } catch (SAXException e) {
                throw new RuntimeException(e);
            }

            // Fix flags and range for paragraph-type markup.
            Object[] obj = output.getSpans(0, output.length(), ParagraphStyle.class);
            // Each remaining paragraph span is set again with SPAN_PARAGRAPH flags over a possibly
            // shortened range, or removed when that range is empty.
            for (int i = 0; i < obj.length; i++) {

                // don't do this for aligment spans
                if(obj[i] instanceof AlignmentSpan) continue;

                // don't do this for line height spans
                if(obj[i] instanceof LineHeightEmSpan) continue;
                if(obj[i] instanceof LineHeightPxSpan) continue;

                int start = output.getSpanStart(obj[i]);
                int end = output.getSpanEnd(obj[i]);

                // If the last line of the range is blank, back off by one.
                if (end - 2 >= 0) {
                    // Example: a quote span over Hi\n\n ending at 4 is cut back to end 3, leaving
                    // the blank line outside it; at most one newline is backed off.
                    if (output.charAt(end - 1) == '\n' &&
                            output.charAt(end - 2) == '\n') {
                        end--;
                    }
                }

                // A span that covered only a newline following another newline, or was already
                // empty, is dropped here.
                if (end == start) {
                    output.removeSpan(obj[i]);
                } else {
                    output.setSpan(obj[i], start, end, Spannable.SPAN_PARAGRAPH);
                }
            }

            return output;
        }

        @Override public void setDocumentLocator(Locator locator) {
        }

        @Override public void startDocument() throws SAXException {
        }

        /**
         * Applies queued CSS spans in two reverse-order passes: text transforms rewrite characters
         * in place, then every other span is set at its stored offsets. Transforms must keep the
         * length because all stored offsets are absolute and would point at the wrong text if
         * characters were added or removed.
         */
        @Override public void endDocument() throws SAXException {
            for (int i = pendingSpans.size() -1; i >= 0; i--){
                SpanRange spanRange = pendingSpans.get(i);
                int start = spanRange.getStart();
                int end = spanRange.getEnd();
                Object span = spanRange.getSpan();
                if(span instanceof TextTransformSpan){
                    TextTransformSpan textTransformSpan = (TextTransformSpan) span;
                    CharSequence text = output.subSequence(start, end);
                    CharSequence replacement = textTransformSpan.transform(text);
                    // Example: a six-character range whose transform returns seven characters is
                    // left unchanged and only logged.
                    if(end - start == replacement.length()) {
                        output.replace(start, end, replacement);
                    }else{
                        logger.warn("Cannot modify text length with text transformation: {}", spanRange);
                    }
                }
            }
            // Spans are set last-queued first; inner elements close and queue before outer ones,
            // so spans of outer elements are set before those of inner ones.
            for (int i = pendingSpans.size() -1; i >= 0; i--){
                SpanRange spanRange = pendingSpans.get(i);
                if (spanRange.getSpan() instanceof TextTransformSpan){
                    // already modified in the step above
                    continue;
                }
                output.setSpan(spanRange.getSpan(), spanRange.getStart(), spanRange.getEnd(), spanRange.getFlags());
            }
            pendingSpans.clear();
        }

        @Override public void startPrefixMapping(String prefix, String uri)
                throws SAXException {
        }

        @Override public void endPrefixMapping(String prefix)
                throws SAXException {
        }

        /**
         * Only localName is used to pick the tag handling.
         */
        @Override public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            handleStartTag(localName, attributes);
        }

        @Override public void endElement(String uri, String localName, String qName) throws SAXException {
            handleEndTag(localName);
        }

        /**
         * Text is only buffered here; it reaches output when the next tag flushes it.
         */
        @Override public void characters(char ch[], int start, int length)
                throws SAXException {
            textBuffer.append(ch, start, length);
        }

        @Override public void ignorableWhitespace(char ch[], int start, int length)
                throws SAXException {
        }

        @Override public void processingInstruction(String target, String data)
                throws SAXException {
        }

        @Override public void skippedEntity(String name)
                throws SAXException {
        }

        /**
         * Moves buffered text into output with whitespace normalised. Chunks that are only
         * whitespace are dropped, so in <b>a</b> <i>b</i> the space between the elements is lost
         * and the result reads ab.
         */
        private void flushText() {
            String text = textBuffer.toString();
            textBuffer.setLength(0);
            if (text.trim().isEmpty()) {
                return;
            }
            // Whitespace handling strategy:
            // 1. Strip leading whitespace at the start of the output or of a line
            // 2. Collapse all other whitespace (spaces, tabs, newlines) to single space
            if (output.length() == 0 || output.charAt(output.length() - 1) == '\n') {
                text = text.replaceAll("^[ \\t\\n\\x0B\\f\\r]+", "");
            }
            // Example: at the start of a line, \n  Hello   world\n becomes "Hello world " with the
            // leading run stripped and each other run reduced to one space.
            text = text.replaceAll("[ \\t\\n\\x0B\\f\\r]+", " ");
            output.append(text);
        }

        /**
         * Places a marker at the current end. With MARK_MARK flags, text appended at that offset
         * goes after both endpoints, so the marker keeps its opening offset while the element's
         * text grows behind it.
         */
        private void attachSpan(Object span) {
            int length = output.length();
            // mark-mark spans may be empty, therefore we can set same
            // start and end without problems
            output.setSpan(span, length, length, Spannable.SPAN_MARK_MARK);
        }

        private void appendNewline() {
            output.append("\n");
        }

        /**
         * Makes the output end with a newline before or after block content: one trailing space is
         * dropped, a newline is added unless one is already last, and empty output stays empty.
         * "abc " becomes abc\n; abc\n is unchanged.
         */
        private void ensureBlankLine() {
            SpannableStringBuilder builder = output;
            int length = builder.length();
            
            // First, trim any trailing spaces
            if (length >= 1 && builder.charAt(length - 1) == ' ') {
                // Only a single trailing space is removed.
                builder.delete(length - 1, length);
                length = builder.length();
            }
            
            if (length >= 1 && builder.charAt(length - 1) == '\n') {
                // Already ends with a newline, nothing to do
                return;
            }
            // Start a new line unless the output is still empty
            if (length != 0) {
                builder.append("\n");
            }
        }

        /**
         * Opens an anchor marker carrying href, name and class, each read as an attribute without
         * a namespace.
         */
        private void startLink(Attributes attributes) {
            SpannableStringBuilder builder = output;
            String href = attributes.getValue("", "href");
            String name = attributes.getValue("", "name");
            int len = builder.length();
            AnchorTag spanTag = new AnchorTag(href, name);
            attachTagWithClass(spanTag, getClassAttribute(attributes));
            builder.setSpan(spanTag, len, len, Spannable.SPAN_MARK_MARK);
        }

        /**
         * Records color, face and size as given; nothing is parsed until applyFontSpan runs on the
         * closing tag.
         */
        private void startFont(Attributes attributes) {
            SpannableStringBuilder builder = output;
            String color = attributes.getValue("", "color");
            String face = attributes.getValue("", "face");
            String size = attributes.getValue("", "size");

            int len = builder.length();
            builder.setSpan(new FontAttributes(color, face, size), len, len,
                    Spannable.SPAN_MARK_MARK);
        }

        /**
         * An absent class attribute becomes empty text so cssClass is never null.
         */
        private static String getClassAttribute(Attributes attributes) {
            String cssClass = attributes.getValue("", "class");
            return cssClass != null ? cssClass : "";
        }

        /**
         * Returns the last element of the array getSpans gives for this class over the whole
         * output, treated as the most recently opened marker, or null when none is present.
         */
        private Object findLastSpan(Class<?> kind) {
            SpannableStringBuilder builder = output;
            Object[] objs = builder.getSpans(0, builder.length(), kind);
            if (objs.length == 0) {
                return null;
            }
            int last = objs.length - 1;
            return objs[last];
        }

        /**
         * Starts a list item on its own line. Inside an ol it places the marker before writing the
         * number so the later margin covers the number too; inside a ul it only places a marker,
         * and the bullet comes from the span added on close.
         */
        private void beginListItem() {
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                appendNewline();
            }
            String parentTag = tagStack.peek();
            if ("ol".equalsIgnoreCase(parentTag)) {
                Integer counter = listCounters.peek();
                attachSpan(new OrderedListMarker());
                // The number is real text followed by a period and space; the top counter is then
                // replaced by its successor, so the third item reads 3. followed by a space.
                output.append(counter.toString()).append(". ");
                listCounters.push(listCounters.pop() + 1);
            } else if ("ul".equalsIgnoreCase(parentTag)) {
                attachSpan(new UnorderedListMarker());
            }
        }

        /**
         * Closes a list item by wrapping it in indentation spans that depend on nesting depth,
         * taken from the size of tagStack.
         */
        private void applyBulletSpan() {
            // This BulletSpan only serves to measure its leading margin for nested lists; the
            // spans applied are created below.
            BulletSpan bullet = new BulletSpan(10);
            if ("ul".equalsIgnoreCase(tagStack.peek())) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    appendNewline();
                }
                // Aligns with bullets for a top-level list
                int indent = 10;
                // Depth 1 uses gap 10 and margin 0. Deeper lists use gap 10 minus the measured
                // bullet margin, minus 20 more per level past the second, while the margin grows
                // by 20 per level: depth 2 gets margin 20, depth 3 margin 40.
                if (tagStack.size() > 1) {
                    // we are a sub-list; alignment is baseline minus newly allocated margin, pop back to bullet
                    indent = 10 - bullet.getLeadingMargin(true);
                    if (tagStack.size() > 2) {
                        // substract 20px for each nested list except the first
                        int i = 20 * (tagStack.size() - 2);
                        indent -= i;
                    }
                }
                // calculate indent only for the depth_th sub-list
                int margin = (tagStack.size() - 1) * 20;
                wrapSpans(UnorderedListMarker.class, new LeadingMarginSpan.Standard(margin), new BulletSpan(indent));
            } else if ("ol".equalsIgnoreCase(tagStack.peek())) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    appendNewline();
                }
                // calculate indent only for the depth_th sub-list
                int margin = (tagStack.size() - 1) * 20;
                // substract 20px for each nested list except the first
                if (tagStack.size() > 2) {
                    // Net margin for ordered lists is 0 at depth 1 and 20 at any deeper level: at
                    // depth 3, (3-1)*20 = 40 minus 20*(3-2) gives 20.
                    int i = 20 * (tagStack.size() - 2);
                    margin -= i;
                }
                // Ordered items get only a margin; their number was already written as text when
                // the item opened.
                wrapSpans(OrderedListMarker.class, new LeadingMarginSpan.Standard(margin));
            }
        }

        /**
         * Guards p and span closings so a closing tag with no open marker of that kind does
         * nothing.
         */
        private boolean hasOpenSpan(Class<? extends StyledTag> classTag) {
            return findLastSpan(classTag) != null;
        }

        /**
         * Dispatches an opening tag after flushing pending text, so buffered text lands before any
         * marker placed here.
         */
        private void handleStartTag(String tag, Attributes attributes) {
            flushText();
            if ("br".equalsIgnoreCase(tag)) {
                // the line break is added at the end tag
            } else if ("p".equalsIgnoreCase(tag)) {
                // Block elements start on a fresh line; div gets only that line break and no span.
                ensureBlankLine();
                attachTagWithClass(new ParagraphTag(), getClassAttribute(attributes));
            } else if ("div".equalsIgnoreCase(tag)) {
                ensureBlankLine();
            } else if ("span".equalsIgnoreCase(tag)) {
                attachTagWithClass(new SpanTag(), getClassAttribute(attributes));
            } else if ("strong".equalsIgnoreCase(tag) || "b".equalsIgnoreCase(tag)) {
                // Bold and strong tags are mapped to StyleSpan with Typeface.BOLD
                attachSpan(new BoldMarker());
            } else if ("em".equalsIgnoreCase(tag) || "cite".equalsIgnoreCase(tag) || "dfn".equalsIgnoreCase(tag) || "i".equalsIgnoreCase(tag)) {
                attachSpan(new ItalicMarker());
            } else if ("big".equalsIgnoreCase(tag)) {
                attachSpan(new BigMarker());
            } else if ("small".equalsIgnoreCase(tag)) {
                attachSpan(new SmallMarker());
            } else if ("font".equalsIgnoreCase(tag)) {
                startFont(attributes);
            } else if ("blockquote".equalsIgnoreCase(tag)) {
                ensureBlankLine();
                attachSpan(new BlockquoteMarker());
            } else if ("tt".equalsIgnoreCase(tag)) {
                attachSpan(new MonospaceMarker());
            } else if ("a".equalsIgnoreCase(tag)) {
                startLink(attributes);
            } else if ("u".equalsIgnoreCase(tag)) {
                attachSpan(new UnderlineMarker());
            } else if ("sup".equalsIgnoreCase(tag)) {
                attachSpan(new SuperscriptMarker());
            } else if ("sub".equalsIgnoreCase(tag)) {
                attachSpan(new SubscriptMarker());
            } else if ("ul".equalsIgnoreCase(tag)) {
                // List tags only update tagStack and listCounters; the per-item work happens on
                // li.
                tagStack.push(tag);
            } else if ("ol".equalsIgnoreCase(tag)) {
                tagStack.push(tag);
                listCounters.push(1);
            } else if ("li".equalsIgnoreCase(tag)) {
                beginListItem();
            } else if (tag.length() == 2
                    && Character.toLowerCase(tag.charAt(0)) == 'h'
                    && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                ensureBlankLine();
                // Level is the digit minus '1', so h1 is 0 and h6 is 5.
                attachSpan(new HeadingLevel(tag.charAt(1) - '1'));
            } else {
                if (unknownTagHandler != null) {
                    // Unmapped tags go to the handler with opening true, along with the output
                    // being built and the reader.
                    unknownTagHandler.handleUnknownTag(true, tag, output, xmlReader);
                }
            }
        }

        /**
         * Dispatches a closing tag after flushing text, so the element's own text lies inside the
         * spans it creates.
         */
        private void handleEndTag(String tag) {
            flushText();
            if ("br".equalsIgnoreCase(tag)) {
                // Line breaks are written here; SAX pairs each start with an end event, so each br
                // adds one newline.
                appendNewline();
            } else if ("p".equalsIgnoreCase(tag)) {
                // The newline is added before closing the marker, so the paragraph's CSS range
                // includes its trailing newline.
                ensureBlankLine();
                if (hasOpenSpan(ParagraphTag.class)) {
                    applyTagStyles(ParagraphTag.class);
                }
            } else if ("div".equalsIgnoreCase(tag)) {
                ensureBlankLine();
            } else if ("span".equalsIgnoreCase(tag)) {
                if (hasOpenSpan(SpanTag.class)) {
                    applyTagStyles(SpanTag.class);
                }
            } else if ("strong".equalsIgnoreCase(tag) || "b".equalsIgnoreCase(tag)) {
                // Each simple tag maps to one fixed span, such as relative size 1.25 for big, 0.8
                // for small and monospace for tt.
                wrapSpans(BoldMarker.class, new StyleSpan(Typeface.BOLD));
            } else if ("em".equalsIgnoreCase(tag) || "cite".equalsIgnoreCase(tag) || "dfn".equalsIgnoreCase(tag) || "i".equalsIgnoreCase(tag)) {
                wrapSpans(ItalicMarker.class, new StyleSpan(Typeface.ITALIC));
            } else if ("big".equalsIgnoreCase(tag)) {
                wrapSpans(BigMarker.class, new RelativeSizeSpan(1.25f));
            } else if ("small".equalsIgnoreCase(tag)) {
                wrapSpans(SmallMarker.class, new RelativeSizeSpan(0.8f));
            } else if ("font".equalsIgnoreCase(tag)) {
                applyFontSpan();
            } else if ("blockquote".equalsIgnoreCase(tag)) {
                // The newline is added before wrapping so the quote covers whole lines.
                ensureBlankLine();
                wrapSpans(BlockquoteMarker.class, new QuoteSpan());
            } else if ("tt".equalsIgnoreCase(tag)) {
                wrapSpans(MonospaceMarker.class, new TypefaceSpan("monospace"));
            } else if ("a".equalsIgnoreCase(tag)) {
                applyLinkSpan();
            } else if ("u".equalsIgnoreCase(tag)) {
                wrapSpans(UnderlineMarker.class, new UnderlineSpan());
            } else if ("sup".equalsIgnoreCase(tag)) {
                wrapSpans(SuperscriptMarker.class, new SuperscriptSpan());
            } else if ("sub".equalsIgnoreCase(tag)) {
                wrapSpans(SubscriptMarker.class, new SubscriptSpan());
            } else if ("ul".equalsIgnoreCase(tag)) {
                // Closing a list pops its stack entry; ol also drops its counter.
                tagStack.pop();
            } else if ("ol".equalsIgnoreCase(tag)) {
                tagStack.pop();
                listCounters.pop();
            } else if ("li".equalsIgnoreCase(tag)) {
                applyBulletSpan();
            } else if (tag.length() == 2
                    && Character.toLowerCase(tag.charAt(0)) == 'h'
                    && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                // A newline is ensured first and then trimmed out of the heading range by
                // applyHeadingSpan, so following text starts on a new line while the heading style
                // stops at the text.
                ensureBlankLine();
                applyHeadingSpan();
            } else {
                if (unknownTagHandler != null) {
                    // Same handler call as for the opening tag, with opening false.
                    unknownTagHandler.handleUnknownTag(false, tag, output, xmlReader);
                }
            }
        }
    }

    /**
     * Callback for tags the parser does not map itself, invoked at both start (opening true) and
     * end (opening false) with the editable output and the active reader.
     */
    public interface UnknownTagHandler {

        void handleUnknownTag(
                boolean opening,
                String tag,
                Editable output,
                XMLReader xmlReader);
    }
}
