package com.raltalor.purple.android.app.purple.kiosk.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J04 (worker side): WorkManager's factory finds the catalog worker through KioskWorkerFactory and CatalogWorkerFactory, and the worker runs the synchronizer. */
@RunWith(RobolectricTestRunner.class)
public class CatalogSynchronizationWorkerTest {

    private static ListenableWorker create(CatalogSynchronizer synchronizer) {
        Provider<ChildWorkerFactory> catalogFactory = () -> new CatalogWorkerFactory(() -> synchronizer);
        KioskWorkerFactory factory = new KioskWorkerFactory(
                Collections.<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>singletonMap(
                        CatalogSynchronizationWorker.class, catalogFactory));
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), null, factory, null, null);
        Context context = RuntimeEnvironment.getApplication();
        return factory.createWorker(context, CatalogSynchronizationWorker.class.getName(), parameters);
    }

    @Test
    public void theWorkerRunsTheCatalogSynchronization() {
        AtomicInteger runs = new AtomicInteger();
        ListenableWorker worker = create(runs::incrementAndGet);

        assertTrue(worker instanceof CatalogSynchronizationWorker);
        assertEquals(ListenableWorker.Result.success(), ((Worker) worker).doWork());
        assertEquals(1, runs.get());
    }

    @Test
    public void aFailedSynchronizationIsRetriedLater() {
        ListenableWorker worker = create(() -> {
            throw new IllegalStateException("GraphQL server answered 500");
        });

        assertEquals(ListenableWorker.Result.retry(), ((Worker) worker).doWork());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownWorkerClassIsRejected() {
        Provider<ChildWorkerFactory> catalogFactory = () -> new CatalogWorkerFactory(() -> () -> { });
        new KioskWorkerFactory(Collections.<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>singletonMap(
                CatalogSynchronizationWorker.class, catalogFactory))
                .createWorker(RuntimeEnvironment.getApplication(), String.class.getName(), null);
    }
}
