/*
 * Locates pages and TOC XML files in a content storage, parses them and builds a ContentBundle,
 * delivered as a Single that does its work on the IO scheduler. Several pages or TOC files are
 * parsed one by one and merged into one pair, while a single file of each kind is built directly.
 * Static helpers also pick a localized string against the system's preferred locales and find the
 * table-of-contents navigation of a bundle.
 */
package com.raltalor.purple.android.commons.bundle;

import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory;
import com.raltalor.purple.android.content.ContentStorage;

import de.artifacts.purplekit.PKPages;
import de.artifacts.purplekit.PKTOC;

import androidx.core.os.LocaleListCompat;
import androidx.core.util.Pair;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.slf4j.LoggerFactory;

public final class ContentBundleLoader {
  private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(ContentBundleLoader.class);

  /**
   * Prefixes and suffixes match ignoring case, so a file named "Pages_de.XML" passes
   * PAGES_FILES_FILTER once the prefix and suffix filters are combined below.
   */
  private static final IOFileFilter PAGES_FILTER = FileFilterUtils.prefixFileFilter("pages", IOCase.INSENSITIVE);

  private static final IOFileFilter TOC_FILTER = FileFilterUtils.prefixFileFilter("toc", IOCase.INSENSITIVE);

  private static final IOFileFilter BUNDLE_FILTER = FileFilterUtils.prefixFileFilter("bundle", IOCase.INSENSITIVE);

  private static final IOFileFilter XML_FILTER = FileFilterUtils.suffixFileFilter(".xml", IOCase.INSENSITIVE);

  public static final IOFileFilter PAGES_FILES_FILTER = FileFilterUtils.and(PAGES_FILTER, XML_FILTER);

  public static final IOFileFilter TOC_FILES_FILTER = FileFilterUtils.and(TOC_FILTER, XML_FILTER);

  static {
    FileFilterUtils.and(BUNDLE_FILTER, XML_FILTER);
  }

  /**
   * Negotiate the presented value for the resulting locale (current user selected). The
   * preferred locales are retrieved from the system's locale list.
   *
   * @param localizedValues
   *            Mapping of any iso2 language strings to any localized string. The entry with null-key, is the
   *            fallback in case nothing matches the current locale.
   * @return A localized value from the map; null if none given map or none matches the current
   *         locale or entry with null-key is not defined in the map
   */
  public static String getLocalizedValue(final Map<String, String> localizedValues) {
    if (localizedValues == null) {
      return null;
    }

    final LocaleListCompat locales = LocaleListCompat.getDefault();
    final Set<Map.Entry<String, String>> localizedValuesEntries = localizedValues.entrySet();

    // Walks the preferred locales in priority order, trying for each one the full locale string,
    // then the bare language, then any key made of that language plus an underscore, before moving
    // on. With locales de_AT then en and keys de_DE and en, de_AT has no exact or "de" match, but
    // "de_DE" matches ^de_.+, so its value wins over "en".
    for (int i = 0, count = locales.size(); i < count; ++i) {

      final Locale current = locales.get(i);

      String key = current.toString();
      if (localizedValues.containsKey(key)) {
        return localizedValues.get(key);
      }

      key = current.getLanguage();
      if (localizedValues.containsKey(key)) {
        return localizedValues.get(key);
      }

      // check locales with country code (eg. "en_US")
      final Pattern pattern = Pattern.compile(String.format(Locale.ENGLISH, "^%s_.+", key));
      for (final Map.Entry<String, String> localizedValue : localizedValuesEntries) {
        final String localizedValueKey = localizedValue.getKey();

        // The null-key fallback entry is skipped here and only read once every locale has failed;
        // when several keys match the pattern, the map's iteration order decides which value is
        // returned.
        if (localizedValueKey != null && pattern.matcher(localizedValueKey).matches()) {
          return localizedValue.getValue();
        }
      }
    }

    // no locale matches, return the undefined language, if existing
    return localizedValues.get(null);
  }

  public static Navigation findTableOfContentsNavigation(final ContentBundle bundle) {
    if (bundle == null) {
      return null;
    }

    // A navigation typed "toc" is preferred; "default" is used only when no "toc" exists, and null
    // comes back when neither is present.
    Navigation toc = bundle.findNavigationByType("toc");

    if (toc != null) {
      return toc;
    }

    toc = bundle.findNavigationByType("default");

    if (toc != null) {
      return toc;
    }

    return null;
  }

  public static Single<ContentBundle> loadContentBundle(final ContentStorage contentSource) {
    return loadBundleAsync(contentSource);
  }

  public static Single<ContentBundle> loadBundleAsync(final ContentStorage contentSource) {

    // Nothing runs until subscription, and subscribeOn moves listing and parsing off the
    // subscribing thread; results and failures both reach the subscriber through the emitter, not
    // as thrown exceptions.
    return Single
            .<ContentBundle>create(emitter -> {
              try {
                String[] pagesFiles = contentSource.listFiles(PAGES_FILES_FILTER);
                String[] tocFiles = contentSource.listFiles(TOC_FILES_FILTER);

                // One bean factory is shared by the pages and TOC loaders for this whole load.
                final PKBeanFactory pkBeanfactory = new PKBeanFactory(contentSource);
                final PagesLoader pagesLoader = new PagesLoader(contentSource, pkBeanfactory);
                final TocLoader tocLoader = new TocLoader(contentSource, pkBeanfactory);
                final ContentBundleBuilder contenBundleBuilder = new ContentBundleBuilder();

                // Merges when there are pages and TOC files and more than one of either, such as
                // two pages files and one TOC file.
                if (pagesFiles != null && pagesFiles.length > 0 && tocFiles != null && tocFiles.length > 0
                        && (pagesFiles.length > 1 || tocFiles.length > 1)) {
                  // Files are parsed in the order listFiles returns them, and a parse failure in
                  // any one aborts the whole load through the catch below; with one file of each
                  // kind the next branch is taken instead, and with none of either kind the error
                  // branch.
                  final ContentBundleMerger merger = new ContentBundleMerger();
                  final List<PKPages> pagesList = new ArrayList<>();
                  for (final String pagesXml : pagesFiles) {
                    final PKPages pages = pagesLoader.loadPages(pagesXml);
                    pagesList.add(pages);
                  }

                  final List<PKTOC> tocList = new ArrayList<>();
                  for (String tocFile : tocFiles) {
                    final PKTOC toc = tocLoader.loadToc(tocFile);
                    tocList.add(toc);
                  }

                  final Pair<List<PKPages>, List<PKTOC>> data = new Pair<>(pagesList, tocList);
                  final Pair<PKPages, PKTOC> mergedData = merger.merge(data);
                  emitter.onSuccess(contenBundleBuilder.build(mergedData));
                } else if (pagesFiles != null && pagesFiles.length == 1 && tocFiles != null && tocFiles.length == 1) {
                  final PKPages pkPages = pagesLoader.loadPages(pagesFiles[0]);
                  final PKTOC pkTOC = tocLoader.loadToc(tocFiles[0]);
                  final Pair<PKPages, PKTOC> pagesAndToc = new Pair<>(pkPages, pkTOC);
                  emitter.onSuccess(contenBundleBuilder.build(pagesAndToc));
                } else {
                  LOG.warn("No pages.xml / toc.xml or bundle.xml found");
                  // Also reached when listFiles returns null for either kind of file.
                  emitter.onError(new FileNotFoundException("No pages.xml / toc.xml or bundle.xml found"));
                }
              } catch (Exception e) {
                // Any exception from listing, parsing, merging or building ends the Single with
                // that same error; only its message is logged.
                LOG.warn("Error loading content bundle: {}", e.getMessage());
                emitter.onError(e);
              }
            }).subscribeOn(Schedulers.io());
  }

  private ContentBundleLoader() {
    // intentionally blank
  }
}
