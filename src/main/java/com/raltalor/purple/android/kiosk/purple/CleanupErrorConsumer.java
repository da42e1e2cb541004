/*
 * Shared, stateless error hook for the cleanup stream that logs each throwable at error level
 * through the manager's companion logger.
 */
package com.raltalor.purple.android.kiosk.purple;

import io.reactivex.functions.Consumer;

final class CleanupErrorConsumer<T> implements Consumer<Throwable> {


    public static final CleanupErrorConsumer INSTANCE = new CleanupErrorConsumer();

    @Override
    public final void accept(Throwable e) {
        IssueCleanupManager.companion.getLogger().error(e, new CleanupErrorLog(e));
    }
}
