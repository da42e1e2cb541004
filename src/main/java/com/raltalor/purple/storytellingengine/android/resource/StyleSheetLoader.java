/*
 * Loads one configured CSS file in two forms: a jStyleParser StyleSheet that is shared through a
 * ResourceCache, and a CSSOM sheet used to look up the declaration for a tag and optional class.
 * The constructor loads one form eagerly, chosen by the prefetch flag, and the other is loaded on
 * first use. Both results are stored in fields behind synchronized getters. A missing file or a
 * parse failure gives null, and null is not stored, so later calls try the load again.
 */
package com.raltalor.purple.storytellingengine.android.resource;

import android.text.TextUtils;

import com.google.common.base.Charsets;
import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.cache.ResourceCache;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSStyleSheet;

import cz.vutbr.web.css.CSSException;
import cz.vutbr.web.css.CSSFactory;
import cz.vutbr.web.css.StyleSheet;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StyleSheetLoader {

    private static final Logger logger = LoggerFactory.getLogger(StyleSheetLoader.class);


    private final String path;

    private final FileStore fileStore;

    private final ResourceCache<StyleSheet> styleCache;

    private StyleSheet styleSheet;

    private CSSStyleSheet domSheet;

    /**
     * initialize runs last because both load paths read path and fileStore, which must already be
     * set.
     */
    public StyleSheetLoader(
        ResourceCache<StyleSheet> styleCache,
        EngineConfig engineConfig,
        FileStore fileStore
    ) {
        this.styleCache = styleCache;
        this.fileStore = fileStore;
        this.path = engineConfig.getStyleSheetName();
        initialize(engineConfig);
    }

    /**
     * The cache key is whatever readFile returns for the path, and when readFile throws
     * FileNotFoundException the path itself becomes the key.
     */
    private String resolvePath() {
        String result;
        try {
            result = fileStore.readFile(path);
        } catch (FileNotFoundException e) {
            result = path;
        }
        return result;
    }

    private synchronized CSSStyleSheet getDomSheet() {
        if (domSheet == null) {
            domSheet = loadDomSheet();
        }
        return domSheet;
    }

    /**
     * A bare selector matches only when no class is given, and a selector with a dot must split
     * into exactly tag and class. For example, "p.note" matches tag "p" with class "note", "p"
     * does not match when the class is "note", and "p.a.b" splits into three parts and never
     * matches.
     */
    private CSSStyleDeclaration findMatchingStyle(String tagName, String customClass, CSSStyleRule rule) {
        String selector = rule.getSelectorText();
        if (selector.equals(tagName) && TextUtils.isEmpty(customClass)) {
            return rule.getStyle();
        } else if (selector.contains(".")) {
            String[] selectors = selector.split("\\.");
            if (selectors.length != 2) {
                return null;
            }
            if (selectors[0].equals(tagName) && selectors[1].equals(customClass)) {
                return rule.getStyle();
            }
        }
        return null;
    }

    private CSSStyleDeclaration findStyleIn(CSSStyleSheet sheet, String tagName, String customClass) {
        if (sheet == null) {
            return null;
        }
        CSSRuleList rules = sheet.getCssRules();
        int length = rules.getLength();
        for (int i = 0; i < length; i++) {
            CSSRule rule = rules.item(i);
            if (rule.getType() == CSSRule.STYLE_RULE) {
                CSSStyleRule ruleSet = (CSSStyleRule) rule;
                CSSStyleDeclaration matchingStyle = findMatchingStyle(tagName, customClass, ruleSet);
                if (matchingStyle != null) {
                    return matchingStyle;
                }
            }
        }
        return null;
    }

    /**
     * Parses the stream as UTF-8, logs an IOException and returns null, and also returns null when
     * the path is empty or absent.
     */
    private CSSStyleSheet loadDomSheet() {
        if (!TextUtils.isEmpty(path) && fileStore.exists(path)) {
            try (InputStream inputStream = fileStore.openStream(path)) {
                com.steadystate.css.parser.CSSOMParser cssParser = new com.steadystate.css.parser.CSSOMParser();
                return cssParser.parseStyleSheet(
                        new org.w3c.css.sac.InputSource(new InputStreamReader(inputStream, "UTF-8")),
                        null, null);
            } catch (IOException e) {
                logger.error(e.getMessage(), e);
            }
        }
        return null;
    }

    private StyleSheet loadStyleSheet() {
        String resolvedPath = resolvePath();
        // A cache hit skips reading the file, so another loader that uses the same key shares the
        // parsed sheet.
        if (styleCache.contains(resolvedPath)) {
            return styleCache.get(resolvedPath);
        } else {
            if (!TextUtils.isEmpty(path) && fileStore.exists(path)) {
                try (InputStream inputStream = fileStore.openStream(path)) {
                    String styleContent = org.apache.commons.io.IOUtils.toString(inputStream, Charsets.UTF_8);
                    StyleSheet styleSheet = CSSFactory.parseString(styleContent, null);
                    // Only successful parses are cached, so a failed load is not remembered and
                    // will be retried.
                    styleCache.put(resolvedPath, styleSheet);
                    return styleSheet;
                } catch (IOException | CSSException exception) {
                    logger.error("error: {}", exception.getMessage(), exception);
                }
            }
            return null;
        }
    }

    /**
     * Loads one form now so the first real request does not pay for the parse.
     */
    private void initialize(EngineConfig engineConfig) {
        if (engineConfig.isPrefetchEnabled()) {
            getStyleSheet();
        } else {
            getDomSheet();
        }
    }

    public synchronized StyleSheet getStyleSheet() {
        if (styleSheet == null) {
            styleSheet = loadStyleSheet();
        }
        return styleSheet;
    }

    /**
     * Always uses the CSSOM sheet, which loads here on first call even when prefetch loaded only
     * the StyleSheet.
     */
    public synchronized CSSStyleDeclaration getStyle(String tagName, String customClass) {
        CSSStyleSheet sheet = getDomSheet();
        CSSStyleDeclaration style = findStyleIn(sheet, tagName, customClass);
        return style;
    }
}
