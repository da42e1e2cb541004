package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.p

object Property2ListWriter : (List<CatalogCategoriesQuery.Property2>?, p.b) -> Unit {
  /**
   * A null list writes nothing, and an empty list writes nothing either; order follows the list.
   */
  fun writeItems(list: List<CatalogCategoriesQuery.Property2>?, listItemWriter: p.b) {
    list?.forEach {
      listItemWriter.b(it.marshaller())
    }
  }

  override fun invoke(list: List<CatalogCategoriesQuery.Property2>?, listItemWriter: p.b) =
      writeItems(list, listItemWriter)
}
