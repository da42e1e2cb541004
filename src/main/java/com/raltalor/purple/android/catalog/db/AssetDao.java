/*
 * Room data-access contract for PromoContent rows: lookups by issue or preview issue id and batch
 * delete, with upsert routed through BaseDao's shared default body.
 */
package com.raltalor.purple.android.catalog.db;

import androidx.annotation.NonNull;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoContent;

import java.util.List;

public abstract class AssetDao implements BaseDao<PromoContent> {

    @Override
    public void upsert(@NonNull PromoContent obj) {
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    /**
     * Returns the number of rows removed.
     */
    public abstract int delete(List<? extends PromoContent> promoContents);

    public abstract List<PromoContent> findByIssueId(String issueId);

    public abstract List<PromoContent> findByPreviewIssueId(String previewIssueId);
}
