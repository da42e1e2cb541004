/*
 * Suspending lookup of the PageState for a publication and content id; when the call suspends, the
 * Continuation receives the result.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.content.PageState;

import kotlin.coroutines.Continuation;

public interface PageStateLoader {
    Object loadContentBundle(String publicationId, String contentId, Continuation<? super PageState> continuation);
}
