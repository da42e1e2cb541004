/*
 * Finds the publication with a given id in a kiosk, for loadArticle. A miss returns null, so the
 * resulting Maybe is empty.
 */
package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import java.util.Iterator;
import java.util.Objects;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PublicationByIdMapper extends Lambda<Publication> implements Function1<Kiosk, Publication> {
    final String publicationId;

    PublicationByIdMapper(String str) {
        super(1);
        this.publicationId = str;
    }

    @Override
    public final Publication invoke(Kiosk kiosk) {
        Object obj;
        // Linear scan in list order, where the first match wins. With ids "a" and "b" and
        // publicationId "b", the second publication is returned; with "c", the loop ends with obj
        // null.
        Iterator it = kiosk.getPublications().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            // Objects.equals lets a null id match a null publicationId.
            if (Objects.equals(((Publication) obj).getId(), this.publicationId)) {
                break;
            }
        }
        return (Publication) obj;
    }
}
