package de.artifacts.purplekit;

/**
 * The table of contents of a TOC file, in document order.
 */
public class PKTOC {

    /**
     * Callers get this same array from getEntries, so a change there shows here; it may hold null
     * slots, which getCount counts.
     */
    private final PKTOCEntry[] entries;

    private PKContentCreator contentCreator;

    public PKTOC(final PKTOCEntry[] entries) {
        this.entries = entries;
    }

    public PKTOCEntry[] getEntries() {
        return entries;
    }

    public int getCount() {
        return entries.length;
    }

    /**
     * The first entry with that alias, or null.
     */
    public PKTOCEntry findEntryByAlias(final String alias) {
        if (alias == null) {
            return null;
        }
        // Null slots are skipped; if aliases repeat, the earlier entry in document order wins.
        for (final PKTOCEntry entry : entries) {
            if (entry != null && alias.equals(entry.getAlias())) {
                return entry;
            }
        }
        return null;
    }

    public PKContentCreator getContentCreator() {
        return contentCreator;
    }

    public void setContentCreator(final PKContentCreator contentCreator) {
        this.contentCreator = contentCreator;
    }
}
