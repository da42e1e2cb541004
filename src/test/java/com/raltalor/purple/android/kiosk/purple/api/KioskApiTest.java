package com.raltalor.purple.android.kiosk.purple.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.raltalor.purple.android.kiosk.purple.model.network.CatalogDto;
import com.raltalor.purple.android.kiosk.purple.model.network.Publication;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * J03, the REST side: the kiosk loads its publications and issues with KioskAPI from the local server, and
 * KioskConverterFactory reads the kiosk XML through KioskParser. The XML is served under its own path so that the
 * test does not depend on the server's data files.
 */
@RunWith(RobolectricTestRunner.class)
public class KioskApiTest {

    private static final String KIOSK_XML = "<kiosk>"
            + "<publication publicationId=\"weekly\" index=\"1\">"
            + "<issue issueId=\"weekly-2\" displayName=\"Weekly 2\" version=\"2\"/>"
            + "<issue issueId=\"weekly-1\" displayName=\"Weekly 1\" version=\"1\"/>"
            + "</publication>"
            + "<publication publicationId=\"monthly\" index=\"2\">"
            + "<issue issueId=\"monthly-1\" displayName=\"Monthly 1\" version=\"1\"/>"
            + "</publication>"
            + "</kiosk>";

    @BeforeClass
    public static void serveKiosk() throws Exception {
        LocalServer.start().route("j03/kiosk", (server, exchange, path) ->
                server.send(exchange, 200, "application/xml", KIOSK_XML.getBytes(StandardCharsets.UTF_8)));
    }

    private static KioskAPI kioskApi(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(new OkHttpClient())
                .addConverterFactory(new KioskConverterFactory()).build().create(KioskAPI.class);
    }

    @Test
    public void loadsPublicationsAndIssuesFromTheKioskXml() throws Exception {
        Response<CatalogDto> response = kioskApi("http://127.0.0.1:8765/j03/")
                .getKiosk(Collections.<String, String>emptyMap()).execute();

        CatalogDto catalog = response.body();
        assertEquals(2, catalog.getSections().size());
        Publication weekly = catalog.getSections().get(0);
        assertEquals("weekly", weekly.getTitle4());
        assertEquals(2, weekly.getCategories().size());
        assertEquals("weekly-2", weekly.getCategories().get(0).getTitle3());
        assertEquals("monthly", catalog.getSections().get(1).getTitle4());
    }

    @Test
    public void aFailedLoadGivesNoCatalog() throws Exception {
        Response<CatalogDto> response = kioskApi("http://127.0.0.1:8765/j03/missing/")
                .getKiosk(Collections.<String, String>emptyMap()).execute();

        assertFalse(response.isSuccessful());
        assertEquals(404, response.code());
        assertNull(response.body());
    }
}
