/*
 * Combines several parsed pages lists and TOCs into one of each. The one with the highest count
 * becomes the target, and its placeholder entries are filled from the others, matched by alias.
 * The target objects are changed in place and returned. The other inputs are only read, except
 * that matched source pages take the target's page index.
 */
package com.raltalor.purple.android.commons.bundle;

import androidx.core.util.Pair;

import de.artifacts.purplekit.PKPage;
import de.artifacts.purplekit.PKPages;
import de.artifacts.purplekit.PKTOC;
import de.artifacts.purplekit.PKTOCEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContentBundleMerger extends BundleProcessor<Pair<List<PKPages>, List<PKTOC>>, Pair<PKPages, PKTOC>> {

    public Pair<PKPages, PKTOC> merge(final Pair<List<PKPages>, List<PKTOC>> input) throws Exception {

        // Works on a copy, so removing the chosen target leaves the caller's list intact;
        // Collections.max throws on an empty list, and on equal counts it keeps the first one in
        // list order.
        final List<PKPages> pagesList = new ArrayList<>(input.first);
        PKPages maxPages = Collections.max(pagesList, new PagesCountComparator());
        pagesList.remove(maxPages);
        for (PKPages pages : pagesList) {
            for (PKPage page : pages.getPages()) {
                // Only aliases the target already has are looked at; source pages with other
                // aliases are dropped, never added.
                PKPage maxPage = maxPages.findPageByAlias(page.getAlias());
                if (maxPage != null) {
                    // Only placeholder target pages are overwritten, and the placeholder flag is
                    // copied from the source, so a placeholder source leaves the target open for a
                    // later source with the same alias while a non-placeholder source fixes it.
                    if (maxPage.isPlaceholder()) {
                        maxPage.setContentsFitStrategy(page.getContentsFitStrategy());
                        maxPage.setTitle(page.getTitle());
                        maxPage.setShortTitle(page.getShortTitle());
                        maxPage.setExcludeFromPaging(page.isExcludeFromPaging());
                        maxPage.setPlaceholder(page.isPlaceholder());
                        maxPage.setThumbnailURL(page.getThumbnailURL());
                        maxPage.setShowPurchaseSuggestion(page.isShowPurchaseSuggestion());
                        maxPage.setURL(page.getURL());
                        maxPage.setSharingEnabled(page.isSharingEnabled());
                        maxPage.setSharingText(page.getSharingText());
                        maxPage.setSharingURL(page.getSharingURL());
                        maxPage.setCustomData(page.getCustomData());
                        page.setPageIndex(maxPage.getPageIndex());
                    }
                }
            }
        }

        final List<PKTOC> tocList = new ArrayList<>(input.second);
        PKTOC maxToc = Collections.max(tocList, new TocCountComparator());
        tocList.remove(maxToc);
        for (PKTOC toc : tocList) {
            for (PKTOCEntry entry : toc.getEntries()) {
                // Same rule as for pages: TOC entries match by alias, and only placeholder target
                // entries are filled, taking the placeholder flag from the source.
                PKTOCEntry maxEntry = maxToc.findEntryByAlias(entry.getAlias());
                if (maxEntry != null) {
                    if (maxEntry.isPlaceholder()) {
                        maxEntry.setSection(entry.getSection());
                        maxEntry.setShortTitle(entry.getShortTitle());
                        maxEntry.setTitle(entry.getTitle());
                        maxEntry.setTeaser(entry.getTeaser());
                        maxEntry.setThumbnailURL(entry.getThumbnailURL());
                        maxEntry.setPlaceholder(entry.isPlaceholder());
                    }
                }
            }
        }


        return new Pair<>(maxPages, maxToc);
    }


    private static class PagesCountComparator implements Comparator<PKPages> {
        @Override
        public int compare(final PKPages pkPages, final PKPages t1) {
            // Orders by count alone, ascending, so max picks the largest count.
            return Integer.valueOf(pkPages.getCount()).compareTo(t1.getCount());
        }
    }

    private static class TocCountComparator implements Comparator<PKTOC> {
        @Override
        public int compare(final PKTOC pkPages, final PKTOC t1) {
            return Integer.valueOf(pkPages.getCount()).compareTo(t1.getCount());
        }
    }

}
