package com.raltalor.purple.android.app.purple.kiosk.catalog;

import com.raltalor.purple.android.catalog.db.KioskCatalog;
import com.raltalor.purple.android.kiosk.purple.ContentSynchronizer;
import com.raltalor.purple.android.kiosk.purple.ErrorType;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.KioskSynchronizationException;
import com.raltalor.purple.android.kiosk.purple.KioskUtils;
import com.raltalor.purple.android.kiosk.purple.SyncState;
import com.raltalor.purple.android.kiosk.purple.api.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.ModelConvertersKt;
import com.raltalor.purple.android.kiosk.purple.model.network.CatalogDto;
import com.raltalor.purple.android.migration.PersistentDataService;

import java.io.IOException;
import java.util.Collections;

import retrofit2.Response;

/**
 * The catalog synchronizer of the REST kiosk: it loads the whole kiosk from the kiosk API, writes it to the kiosk
 * database through the ContentSynchronizer and publishes it to the kiosk catalog. Each run ends in a sync state of the
 * kiosk presenter, which the kiosk screen shows: idle after a successful sync (its time kept as the last sync), or the
 * error with its type, and whether an earlier sync left a kiosk to show.
 */
public class KioskUpdater implements CatalogSynchronizer {

    /**
     * Holds the time of the last successful sync in epoch milliseconds; -1 (absent) means no sync
     * has ever succeeded.
     */
    private static final String LAST_SYNC = "PURPLE_KIOSK_LAST_SYNC";

    private final KioskPresenter kioskPresenter;
    private final PersistentDataService persistentDataService;
    private final KioskAPI kioskApi;
    private final ContentSynchronizer contentSynchronizer;
    private final KioskCatalog kioskCatalog;

    public KioskUpdater(KioskPresenter kioskPresenter, PersistentDataService persistentDataService, KioskAPI kioskApi,
            ContentSynchronizer contentSynchronizer, KioskCatalog kioskCatalog) {
        this.kioskPresenter = kioskPresenter;
        this.persistentDataService = persistentDataService;
        this.kioskApi = kioskApi;
        this.contentSynchronizer = contentSynchronizer;
        this.kioskCatalog = kioskCatalog;
    }

    @Override
    public void synchronize() {
        // Read before the request, so every error state tells whether an earlier successful sync
        // left a kiosk to show.
        final boolean kioskAvailable = persistentDataService.getLong(LAST_SYNC, -1L) != -1L;
        final Response<CatalogDto> response;
        try {
            // execute() runs the call on this thread; IOException covers network failures only,
            // while HTTP errors arrive as a response.
            response = kioskApi.getKiosk(Collections.<String, String>emptyMap()).execute();
        } catch (IOException e) {
            throw failed(ErrorType.NO_CONNECTION, new KioskSynchronizationException(e), kioskAvailable);
        }
        final CatalogDto catalogDto = response.body();
        // A non-2xx code and an empty body both count as RESPONSE_FAILED; the code goes into the
        // message.
        if (!response.isSuccessful() || catalogDto == null) {
            throw failed(ErrorType.RESPONSE_FAILED, new KioskSynchronizationException(new IOException("Kiosk request failed with code " + response.code())), kioskAvailable);
        }
        // Converted, linked, written to the database and only then published to the catalog, so
        // the catalog never gets a kiosk whose write failed.
        try {
            final Kiosk kiosk = ModelConvertersKt.convertKiosk(catalogDto);
            KioskUtils.linkHierarchy(kiosk);
            contentSynchronizer.synchronize(kiosk).blockingSubscribe();
            kioskCatalog.updateKiosk(kiosk);
        } catch (RuntimeException e) {
            throw failed(ErrorType.OTHER, e, kioskAvailable);
        }
        // Stored only after every step succeeded, so a failed run keeps the previous time and
        // kioskAvailable stays true.
        persistentDataService.putLong(LAST_SYNC, System.currentTimeMillis());
        kioskPresenter.publishState(SyncState.idle(true));
    }

    /**
     * Publishes the error state and returns the error, so callers write "throw failed(...)" to
     * report and abort in one step.
     */
    private RuntimeException failed(ErrorType errorType, RuntimeException error, boolean kioskAvailable) {
        kioskPresenter.publishState(SyncState.FACTORY.error(errorType, error, kioskAvailable));
        return error;
    }
}
