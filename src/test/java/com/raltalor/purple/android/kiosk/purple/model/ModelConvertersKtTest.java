/*
 * Feeds a small kiosk XML document through KioskXmlReader.parse2, converts the parsed tree with
 * convertKiosk and checks where its attributes land in the database model. The checks cover the
 * publication's attributes and displayData, and the issue's version, size, content bundle, asset
 * and preview. One publication with one issue covers each element type once.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.parser.KioskXmlReader;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelConvertersKtTest {

    @Test
    public void convertsTheParsedKioskIntoTheDatabaseModel() throws Exception {
        // Attribute values are strings in the XML; index 2, version 3 and contentLength 500 must
        // come out as numbers, as the assertions below check.
        String xml = "<kiosk>"
                + "<publication publicationId=\"pub1\" index=\"2\" currentIssueId=\"issue1\" hideInNativeKiosk=\"true\">"
                + "<displayData displayName=\"Weekly\" displayDescription=\"News\" thumbnailURL=\"http://t/p.png\"/>"
                + "<tocSettings style=\"small\" pageLabelsEnabled=\"true\"/>"
                + "<issue issueId=\"issue1\" version=\"3\" contentLength=\"500\" paid=\"true\">"
                + "<displayData displayName=\"Spring\" thumbnailURL=\"http://t/i.png\"/>"
                + "<contentBundle contentBundleId=\"b1\" url=\"http://b/1.xar\" version=\"4\" contentLength=\"100\"/>"
                + "<asset assetId=\"a1\" url=\"http://a/1\" version=\"1\" contentLength=\"7\"/>"
                + "<preview nodeId=\"prev1\" version=\"2\" numberOfPages=\"5\" contentLength=\"80\"/>"
                + "</issue>"
                + "</publication>"
                + "</kiosk>";

        Kiosk kiosk = ModelConvertersKt.convertKiosk(
                KioskXmlReader.INSTANCE.parse2(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));

        Publication publication = kiosk.getPublications().get(0);
        assertEquals("pub1", publication.getId());
        assertEquals("issue1", publication.getCurrentIssueId());
        assertEquals(2, publication.getSortIndex());
        assertEquals("Weekly", publication.getDisplayName());
        assertEquals("News", publication.getDisplayDescription());
        assertTrue(publication.isHideInNativeKiosk());
        Issue issue = publication.getIssues().get(0);
        assertEquals("issue1", issue.getId());
        assertEquals("Spring", issue.getDisplayName());
        assertEquals(3, issue.getVersion());
        // The issue's size comes from its own contentLength, 500, not from the content bundle's
        // 100, which becomes the first page's size below.
        assertEquals(500L, issue.getSize());
        assertEquals("b1", issue.getPages().get(0).getId());
        assertEquals(100L, issue.getPages().get(0).getSize());
        assertEquals(1, issue.getArticles().size());
        // The preview issue's name is the issue's displayName with " (Preview)" appended, and its
        // page count is the preview element's numberOfPages, 5.
        assertEquals("Spring (Preview)", issue.getPreviewIssue().getDisplayName());
        assertEquals(5, issue.getPreviewIssue().getNumberOfPages());
    }
}
