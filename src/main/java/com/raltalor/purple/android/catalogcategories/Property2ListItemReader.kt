/*
 * Reads one element of a property list as a nested object and parses it with Property2Reader.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object Property2ListItemReader : (ResponseReader.ListItemReader) -> CatalogCategoriesQuery.Property {
  /**
   * readObject passes Property2Reader a reader scoped to this element.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): CatalogCategoriesQuery.Property = reader.readObject(
      Property2Reader)
}
