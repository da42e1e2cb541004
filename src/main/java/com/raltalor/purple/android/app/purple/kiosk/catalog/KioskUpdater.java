package com.raltalor.purple.android.app.purple.kiosk.catalog;

import com.raltalor.purple.android.catalog.db.KioskCatalog;
import com.raltalor.purple.android.kiosk.purple.ContentSynchronizer;
import com.raltalor.purple.android.kiosk.purple.KioskSynchronizationException;
import com.raltalor.purple.android.kiosk.purple.KioskUtils;
import com.raltalor.purple.android.kiosk.purple.api.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.ModelConvertersKt;
import com.raltalor.purple.android.kiosk.purple.model.network.CatalogDto;

import java.io.IOException;
import java.util.Collections;

import retrofit2.Response;

/**
 * The catalog synchronizer of the REST kiosk: it loads the whole kiosk from the kiosk API, writes it to the kiosk
 * database through the ContentSynchronizer and publishes it to the kiosk catalog.
 */
public class KioskUpdater implements CatalogSynchronizer {

    private final KioskAPI kioskApi;
    private final ContentSynchronizer contentSynchronizer;
    private final KioskCatalog kioskCatalog;

    public KioskUpdater(KioskAPI kioskApi, ContentSynchronizer contentSynchronizer, KioskCatalog kioskCatalog) {
        this.kioskApi = kioskApi;
        this.contentSynchronizer = contentSynchronizer;
        this.kioskCatalog = kioskCatalog;
    }

    @Override
    public void synchronize() {
        final Response<CatalogDto> response;
        try {
            response = kioskApi.getKiosk(Collections.<String, String>emptyMap()).execute();
        } catch (IOException e) {
            throw new KioskSynchronizationException(e);
        }
        final CatalogDto catalogDto = response.body();
        if (!response.isSuccessful() || catalogDto == null) {
            throw new KioskSynchronizationException(new IOException("Kiosk request failed with code " + response.code()));
        }
        final Kiosk kiosk = ModelConvertersKt.convertKiosk(catalogDto);
        KioskUtils.linkHierarchy(kiosk);
        contentSynchronizer.synchronize(kiosk).blockingSubscribe();
        kioskCatalog.updateKiosk(kiosk);
    }
}
