package com.raltalor.purple.android.kiosk.purple.parser;

import static org.junit.Assert.assertEquals;

import com.raltalor.purple.android.kiosk.purple.model.network.CatalogDto;
import com.raltalor.purple.android.kiosk.purple.model.network.Publication;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KioskXmlReaderTest {

    @Test
    public void readsPublicationsAndTheirIssues() throws Exception {
        String xml = "<kiosk>"
                + "<publication publicationId=\"pub1\" index=\"2\">"
                + "<property name=\"channel\" value=\"false\"/>"
                + "<issue issueId=\"issue1\" displayName=\"Issue 1\" version=\"3\"/>"
                + "<issue issueId=\"issue2\" displayName=\"Issue 2\" version=\"1\"/>"
                + "</publication>"
                + "</kiosk>";

        CatalogDto catalog = KioskXmlReader.INSTANCE.parse2(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        assertEquals(1, catalog.getSections().size());
        Publication publication = catalog.getSections().get(0);
        assertEquals("pub1", publication.getTitle4());
        assertEquals(2, publication.getSortOrder());
        assertEquals(1, publication.getProperties().size());
        assertEquals(2, publication.getCategories().size());
        assertEquals("issue1", publication.getCategories().get(0).getTitle3());
    }
}
