/*
 * RxJava mapping step that sorts a list in place with KioskPresenter.sortList and passes the same
 * instance on. A non-List input fails the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListSorter implements Function {
    public static final ListSorter INSTANCE = new ListSorter();

    private ListSorter() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        List sections = (List) obj;

        KioskPresenter.sortList(sections);

        return sections;
    }
}
