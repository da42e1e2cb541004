/*
 * Turns the parsed pages and table of contents of a content package into a ContentBundle. build
 * first walks the page array once, making a Content for each non-null page and keeping the first
 * Content seen for each alias. It then walks the TOC entries and turns each entry whose alias
 * matches one of those pages into a NavigationNode that carries the page's id, label and index.
 * The bundle holds all contents in page-array order and exactly one navigation, of type "toc",
 * which is empty when there is no TOC.
 */
package com.raltalor.purple.android.commons.bundle;

import androidx.core.util.Pair;

import de.artifacts.purplekit.PKPage;
import de.artifacts.purplekit.PKPages;
import de.artifacts.purplekit.PKTOC;
import de.artifacts.purplekit.PKTOCEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a {@link ContentBundle} from the pages and the TOC of a content package: one
 * {@link Content} per page, and a navigation of type "toc" with one node per TOC entry that names
 * a page by its alias.
 */
public class ContentBundleBuilder extends BundleProcessor<Pair<PKPages, PKTOC>, ContentBundle> {

  /**
   * pagesAndToc.first must be non-null; second may be null, which gives contents without sections
   * and an empty toc navigation.
   */
  public ContentBundle build(final Pair<PKPages, PKTOC> pagesAndToc) {
    final PKPages pages = pagesAndToc.first;
    final PKTOC toc = pagesAndToc.second;

    final List<Content> contents = new ArrayList<>();
    final Map<String, Content> contentsByAlias = new HashMap<>();
    final PKPage[] pageArray = pages.getPages();
    for (int position = 0; position < pageArray.length; position++) {
      final PKPage page = pageArray[position];
      // A null slot is skipped but still advances the position, so in [A, null, B] with no indices
      // B gets index 2, not 1.
      if (page == null) {
        continue;
      }
      // A page without an index in the pages file takes its position.
      final int pageIndex = page.getPageIndex() >= 0 ? page.getPageIndex() : position;
      final Content content = new Content();
      // The id falls back from the page id to the alias and then to the index as text; a page with
      // neither, at position 4 and without its own index, gets id "4".
      content.setId(page.getId() != null ? page.getId() : page.getAlias() != null ? page.getAlias() : String.valueOf(pageIndex));
      content.setAlias(page.getAlias());
      content.setPageIndex(pageIndex);
      // Number and label are one-based: index 4 gives page number 5 and label "5".
      content.setPageNumber(pageIndex + 1);
      content.setPageLabel(String.valueOf(pageIndex + 1));
      content.setTitles(localized(page.getTitle()));
      content.setShortTitle(page.getShortTitle());
      content.setTargetUrl(page.getURL());
      content.setThumbnailUrl(page.getThumbnailURL());
      content.setExcludeFromPaging(page.isExcludeFromPaging());
      content.setPlaceholder(page.isPlaceholder());
      content.setPreviewContent(page.isShowPurchaseSuggestion());
      content.setCustomData(page.getCustomData());
      content.setContentsFitStrategy(page.getContentsFitStrategy());
      if (page.isSharingEnabled()) {
        content.setSharing(new SharingProperties(page.getSharingText(), page.getSharingURL()));
      }
      // Sections come only from a TOC entry found for the page's alias; without one the sections
      // map stays empty.
      final PKTOCEntry entry = toc != null ? toc.findEntryByAlias(page.getAlias()) : null;
      if (entry != null) {
        content.setSections(localized(entry.getSection()));
      }
      contents.add(content);
      // Only the first page with a given alias is kept for the TOC lookup, so a later page with
      // the same alias never gets a navigation node. Pages without an alias are never entered,
      // which also means an entry with a null alias finds nothing below.
      if (page.getAlias() != null && !contentsByAlias.containsKey(page.getAlias())) {
        contentsByAlias.put(page.getAlias(), content);
      }
    }

    final List<NavigationNode> nodes = new ArrayList<>();
    if (toc != null) {
      for (final PKTOCEntry entry : toc.getEntries()) {
        // Entries that name no page of the package are left out.
        final Content content = entry != null ? contentsByAlias.get(entry.getAlias()) : null;
        if (content == null) {
          continue;
        }
        final NavigationNode node = new NavigationNode();
        node.setPageId(content.getId());
        node.setPageAlias(entry.getAlias());
        node.setPageLabel(content.getPageLabel());
        // The node's index is the page index worked out above, including the position fallback.
        node.setIndex(content.getPageIndex());
        node.setTargetUrl(content.getTargetUrl());
        node.setTitles(localized(entry.getTitle()));
        node.setSections(localized(entry.getSection()));
        node.setDescriptions(localized(entry.getTeaser()));
        node.setShortTitle(entry.getShortTitle());
        node.setIconUrl(entry.getThumbnailURL());
        nodes.add(node);
      }
    }

    final Index index = new Index();
    index.setContents(contents);
    final ContentBundle bundle = new ContentBundle();
    bundle.setIndex(index);
    // singletonList makes the bundle's list of navigations fixed at this one entry.
    bundle.setNavigations(Collections.singletonList(new Navigation("toc", nodes)));
    return bundle;
  }

  // The value becomes the fallback (null-key) entry; null gives an empty map.
  private static Map<String, String> localized(final String value) {
    final Map<String, String> values = new HashMap<>();
    if (value != null) {
      values.put(null, value);
    }
    return values;
  }
}
