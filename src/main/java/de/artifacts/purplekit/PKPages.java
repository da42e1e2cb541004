package de.artifacts.purplekit;

/**
 * The pages of a pages file, in document order.
 */
public class PKPages {

    private final PKPage[] pages;

    public PKPages(final PKPage[] pages) {
        // The array is kept as passed, not copied; getPages returns that same array.
        this.pages = pages;
    }

    public PKPage[] getPages() {
        return pages;
    }

    public int getCount() {
        return pages.length;
    }

    /**
     * The first page with that alias, or null.
     */
    public PKPage findPageByAlias(final String alias) {
        if (alias == null) {
            return null;
        }
        for (final PKPage page : pages) {
            // Null entries are skipped, and aliases are compared exactly, case included.
            if (page != null && alias.equals(page.getAlias())) {
                return page;
            }
        }
        return null;
    }
}
