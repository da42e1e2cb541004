package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/** Test support: the tests' waits for the app's work. */
public final class Await {

    private Await() {
    }

    /** Runs the main looper, its clock with the real one, while the background work goes on, until the condition holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // 20 s of real time; on timeout the assertion fails with the given description.
        long deadline = System.currentTimeMillis() + 20_000;
        // Checked before the looper first runs, so a condition already true returns at once.
        while (!condition.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Runs one suspending call to its end. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T await(Function1<Continuation, Object> call) throws InterruptedException {
        // Blocks the calling thread until the call completes; the result is cast to T unchecked,
        // so a wrong T fails only where it is used.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
    }
}
