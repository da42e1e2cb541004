package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.PromoContent;

import java.util.List;

/**
 * Room data access for the assets table, whose rows map to PromoContent.
 */
public abstract class AssetDao implements BaseDao<PromoContent> {

    public abstract List<PromoContent> findByIssueId(String issueId);

    public abstract List<PromoContent> findByPreviewIssueId(String previewIssueId);
}
