/*
 * Supplies the stored entries as a single asynchronous list result through an RxJava Single.
 */
package com.raltalor.purple.android.content.manager;

import com.raltalor.purple.android.content.manager.database.Storage;

import io.reactivex.Single;

import java.util.List;

public interface DatabaseEntrySource {
  Single<List<Storage>> observeEntries();
}
