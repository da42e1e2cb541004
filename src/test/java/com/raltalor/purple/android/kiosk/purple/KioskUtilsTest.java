/*
 * Parses an inline kiosk document with KioskXmlReader.parse2, converts it with convertKiosk and
 * links its parent references before each test. It then checks the KioskUtils helpers on that
 * tree: flattenIssues ordering across publications, indexOfPublication, findItem for a preview
 * node and issueBundle for the issue screen's arguments. linkHierarchy has to run before the
 * tests, because the preview checks read parent links that it sets.
 */
package com.raltalor.purple.android.kiosk.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.raltalor.purple.android.kiosk.purple.model.ModelConvertersKt;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.parser.KioskXmlReader;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the kiosk lists rest on: "all issues" come newest first across publications, and a preview found
 * by id after linking the kiosk carries its parent issue's publication into the arguments of the issue screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KioskUtilsTest {

    /**
     * Two publications: weekly with issues weekly-1 and weekly-2, where weekly-2 holds a preview,
     * and monthly with monthly-1. The pubDate values put monthly-1 between the two weekly issues,
     * so newest-first order has to interleave publications, which neither publication order nor
     * issue index would give.
     */
    private static final String KIOSK_XML = "<kiosk>"
            + "<publication publicationId=\"weekly\" index=\"1\" currentIssueId=\"weekly-2\">"
            + "<displayData displayName=\"Weekly\" displayDescription=\"\" thumbnailURL=\"http://t/w.png\"/>"
            + "<issue issueId=\"weekly-1\" version=\"1\" index=\"1\" pubDate=\"2026-11-30T00:00:00Z\">"
            + "<displayData displayName=\"Weekly 1\" thumbnailURL=\"http://t/w1.png\"/></issue>"
            + "<issue issueId=\"weekly-2\" version=\"2\" index=\"2\" pubDate=\"2026-12-07T00:00:00Z\">"
            + "<displayData displayName=\"Weekly 2\" thumbnailURL=\"http://t/w2.png\"/>"
            + "<preview nodeId=\"weekly-2-preview\" version=\"1\" numberOfPages=\"2\"/>"
            + "</issue>"
            + "</publication>"
            + "<publication publicationId=\"monthly\" index=\"2\" currentIssueId=\"monthly-1\">"
            + "<displayData displayName=\"Monthly\" displayDescription=\"\" thumbnailURL=\"http://t/m.png\"/>"
            + "<issue issueId=\"monthly-1\" version=\"1\" index=\"1\" pubDate=\"2026-12-01T00:00:00Z\">"
            + "<displayData displayName=\"Monthly 1\" thumbnailURL=\"http://t/m1.png\"/></issue>"
            + "</publication>"
            + "</kiosk>";

    private Kiosk kiosk;

    @Before
    public void parseKiosk() throws Exception {
        kiosk = ModelConvertersKt.convertKiosk(KioskXmlReader.INSTANCE.parse2(
                new ByteArrayInputStream(KIOSK_XML.getBytes(StandardCharsets.UTF_8))));
        // Sets the parent references that getParentIssue and the publication lookup in issueBundle
        // rely on.
        KioskUtils.linkHierarchy(kiosk);
    }

    @Test
    public void allIssuesAreSortedNewestFirstAcrossPublications() {
        List<String> ids = new ArrayList<>();
        // With the flag set to true, the result is expected newest first; the ids are copied out
        // so the whole order can be compared at once.
        for (Issue issue : KioskUtils.flattenIssues(kiosk.getPublications(), true)) {
            ids.add(issue.getId());
        }

        assertEquals(List.of("weekly-2", "monthly-1", "weekly-1"), ids);
        // "MONTHLY" finds the publication declared as "monthly" at index 1, so the lookup ignores
        // case; an unknown id gives -1.
        assertEquals(1, KioskUtils.indexOfPublication(kiosk.getPublications(), "MONTHLY"));
        assertEquals(-1, KioskUtils.indexOfPublication(kiosk.getPublications(), "daily"));
    }

    @Test
    public void aPreviewFoundByIdCarriesItsParentsPublication() {
        // The id is the preview's nodeId, which is not an issue id, so findItem has to search
        // below the issues as well.
        IssueEntity found = KioskUtils.findItem(kiosk, "weekly-2-preview");

        PreviewIssue preview = (PreviewIssue) found;
        // assertSame checks identity: the parent is the very issue object in the parsed tree,
        // weekly's second issue, not an equal copy.
        assertSame(kiosk.getPublications().get(0).getIssues().get(1), preview.getParentIssue());
        Bundle arguments = KioskUtils.issueBundle(preview);
        assertEquals("weekly-2-preview", arguments.getString("issue_id"));
        // The publication fields are not on the preview itself; they come from its parent issue's
        // publication, whose displayName is "Weekly".
        assertEquals("weekly", arguments.getString("publication_id"));
        assertEquals("Weekly", arguments.getString("publication_name"));
    }
}
