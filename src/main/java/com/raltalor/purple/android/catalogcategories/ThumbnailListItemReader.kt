/*
 * Reads one element of a thumbnail list as a nested object, parsed by ThumbnailReader.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object ThumbnailListItemReader : (ResponseReader.ListItemReader) -> CatalogCategoriesQuery.Thumbnail {
  /**
   * The reader handed to ThumbnailReader covers only this element.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): CatalogCategoriesQuery.Thumbnail = reader.readObject(
      ThumbnailReader)
}
