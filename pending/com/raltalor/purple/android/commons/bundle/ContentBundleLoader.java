package com.raltalor.purple.android.commons.bundle;

import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory;
import com.raltalor.purple.android.content.ContentStorage;

import de.artifacts.purplekit.PKPages;
import de.artifacts.purplekit.PKTOC;

import io.reactivex.n0.a;
import io.reactivex.z;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.io.IOCase;
import org.apache.commons.io.f.d;
import org.apache.commons.io.f.e_2;
import org.slf4j.LoggerFactory;

public final class ContentBundleLoader {
  private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(ContentBundleLoader.class);

  private static final e_2 PAGES_FILTER = d.e("pages", IOCase.INSENSITIVE);

  private static final e_2 TOC_FILTER = d.e("toc", IOCase.INSENSITIVE);

  private static final e_2 BUNDLE_FILTER = d.e("bundle", IOCase.INSENSITIVE);

  private static final e_2 XML_FILTER = d.f(".xml", IOCase.INSENSITIVE);

  public static final e_2 PAGES_FILES_FILTER = d.a(PAGES_FILTER, XML_FILTER);

  public static final e_2 TOC_FILES_FILTER = d.a(TOC_FILTER, XML_FILTER);

  static {
    d.a(BUNDLE_FILTER, XML_FILTER);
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

    // The system's preferred locales, in priority order.
    final androidx.core.os.e_2 locales = androidx.core.os.e_2.d();
    final Set<Map.Entry<String, String>> localizedValuesEntries = localizedValues.entrySet();

    // For each locale in turn, tries the full tag, e.g. "en_US", then the language, e.g. "en",
    // then any key starting with "en_". The first hit wins before later locales are tried.
    for (int i = 0, count = locales.e(); i < count; ++i) {

      final Locale current = locales.c(i);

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
      // The map's iteration order decides which regional variant is used when several match.
      for (final Map.Entry<String, String> localizedValue : localizedValuesEntries) {
        final String localizedValueKey = localizedValue.getKey();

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

  public static z<ContentBundle> loadContentBundle(final ContentStorage contentSource) {
    return loadBundleAsync(contentSource);
  }

  /**
   * Runs the work through the scheduler given to K(). Exactly one of success or error is emitted.
   */
  public static z<ContentBundle> loadBundleAsync(final ContentStorage contentSource) {

    return z
            .f(emitter -> {
              try {
                String[] pagesFiles = contentSource.listFiles(PAGES_FILES_FILTER);
                String[] tocFiles = contentSource.listFiles(TOC_FILES_FILTER);

                final PKBeanFactory pkBeanfactory = new PKBeanFactory(contentSource);
                final PagesLoader pagesLoader = new PagesLoader(contentSource, pkBeanfactory);
                final TocLoader tocLoader = new TocLoader(contentSource, pkBeanfactory);
                final ContentBundleBuilder contenBundleBuilder = new ContentBundleBuilder();

                // Merges only when there is more than one pages file and more than one TOC file.
                // Unequal counts, such as two pages files and one TOC file, fall through to the
                // error branch.
                if (pagesFiles != null && pagesFiles.length > 1 && tocFiles != null && tocFiles.length > 1) {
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

                  final f.g.m.c<List<PKPages>, List<PKTOC>> data = new f.g.m.c<>(pagesList, tocList);
                  final f.g.m.c<PKPages, PKTOC> mergedData = merger.merge(data);
                  emitter.onSuccess(contenBundleBuilder.build(mergedData));
                } else if (pagesFiles != null && pagesFiles.length == 1 && tocFiles != null && tocFiles.length == 1) {
                  final PKPages pkPages = pagesLoader.loadPages(pagesFiles[0]);
                  final PKTOC pkTOC = tocLoader.loadToc(tocFiles[0]);
                  final f.g.m.c<PKPages, PKTOC> pagesAndToc = new f.g.m.c<>(pkPages, pkTOC);
                  emitter.onSuccess(contenBundleBuilder.build(pagesAndToc));
                } else {
                  LOG.warn("No pages.xml / toc.xml or bundle.xml found");
                  emitter.b(new FileNotFoundException("No pages.xml / toc.xml or bundle.xml found"));
                }
              } catch (Exception e) {
                LOG.warn("Error loading content bundle: {}", e.getMessage());
                emitter.b(e);
              }
            }).K(a.c());
  }

  private ContentBundleLoader() {
    // intentionally blank
  }
}
