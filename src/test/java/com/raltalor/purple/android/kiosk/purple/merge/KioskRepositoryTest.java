/*
 * Fills the kiosk database's publications, issues and properties tables with raw ContentValues
 * rows, then reads them back through KioskRepository. The rows are linked only by id columns: the
 * issue's publication_id names the publication and the property's issue_id names the issue. The
 * repository is expected to join them into the nested Kiosk model.
 */
package com.raltalor.purple.android.kiosk.purple.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.raltalor.purple.android.catalog.db.KioskDatabase;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stored kiosk is read back as one graph: a publication with its issues, each issue with its
 * properties, and a default TOC setting where none is stored; an unknown issue id finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class KioskRepositoryTest {

    @Test
    public void readsTheStoredKioskAsOneGraph() {
        KioskDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), KioskDatabase.class)
                .allowMainThreadQueries().build();
        // Writing through the open helper's SupportSQLiteDatabase uses the tables Room created for
        // KioskDatabase, so the column names below must match its schema.
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        ContentValues publication = new ContentValues();
        publication.put("id", "weekly");
        publication.put("sort_index", 0);
        publication.put("current_issue_id", "weekly-1");
        publication.put("print_subscription_enabled", 0);
        publication.put("free_consumable", 0);
        publication.put("hide_in_native_kiosk", 0);
        publication.put("display_description", "");
        publication.put("display_name", "Weekly");
        publication.put("thumbnail_url", "");
        db.insert("publications", SQLiteDatabase.CONFLICT_NONE, publication);
        ContentValues issue = new ContentValues();
        issue.put("id", "weekly-1");
        // All ten of these columns get 1; the test later reads none of them.
        for (String column : new String[]{"sort_index", "version", "coming_soon", "content_length", "publication_date",
                "number_of_pages", "paid", "locked", "forceContentPageShareEnabled", "content_share_icon_disabled"}) {
            issue.put(column, 1);
        }
        issue.put("publication_id", "weekly");
        issue.put("display_description", "");
        issue.put("display_name", "Issue 1");
        issue.put("thumbnail_url", "");
        db.insert("issues", SQLiteDatabase.CONFLICT_NONE, issue);
        ContentValues property = new ContentValues();
        property.put("id", "p1");
        property.put("issue_id", "weekly-1");
        property.put("name", "color");
        property.put("value", "red");
        db.insert("properties", SQLiteDatabase.CONFLICT_NONE, property);

        KioskRepository repository = new KioskRepository(database);
        // blockingGet waits on the calling thread for the repository's first result, so the
        // assertions see the rows inserted above.
        Kiosk kiosk = repository.observeStatus().blockingGet();

        Publication weekly = kiosk.getPublications().get(0);
        Issue storedIssue = weekly.getIssues().get(0);
        assertEquals("weekly-1", storedIssue.getId());
        assertEquals("red", storedIssue.getProperties().get(0).getValue());
        // No TOC row was inserted; the settings here are supplied by the repository and still
        // carry the publication's id, weekly.
        assertEquals("weekly", weekly.getTocSettings().getPublicationId());
        // An id that matches no stored issue gives null from blockingGet.
        assertNull(repository.findProduct("missing").blockingGet());
    }
}
