package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.p

object ThumbnailListWriter : (List<CatalogCategoriesQuery.Thumbnail>?, p.b) -> Unit {
  /**
   * A null list writes nothing, and an empty list writes nothing either; order follows the list.
   */
  fun writeItems(list: List<CatalogCategoriesQuery.Thumbnail>?, listItemWriter: p.b) {
    list?.forEach {
      listItemWriter.b(it.marshaller())
    }
  }

  override fun invoke(list: List<CatalogCategoriesQuery.Thumbnail>?, listItemWriter: p.b) =
      writeItems(list, listItemWriter)
}
