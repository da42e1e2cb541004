package com.raltalor.purple.android.thread;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

/**
 * A [ThreadFactory] that is used as a factory for numbered threads of a given name.
 * i.e.
 * ```
 * ExecutorService singleThreadExecutor = Executors.newFixedThreadPool(1, new NumberedThreadFactory(
 *                 "My Loader"));
 *
 * Might give you the name:
 * "My Loader #1", "My Loader #2", ...
 * ```
 *
 * @param name
 *          a name for tht thread handled by this factory
 */
public final class NumberedThreadFactory extends NamedThreadFactory {
    /**
     * Shared by every thread this factory creates; the first name gets #1.
     */
    private final AtomicInteger counter = new AtomicInteger();

    public NumberedThreadFactory(String name){
        super(name);
        Intrinsics.checkNotNullParameter(name, "name");
    }

    /**
     * the name of the thread handled by this factory
     *
     * @return The name of the thread
     */
    @Override
    protected String getThreadName() {
        // Every call takes the next number, so calling this outside newThread leaves a gap in the
        // numbering.
        String threadName = super.getThreadName();
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // ENGLISH locale keeps the digits ASCII, for example "My Loader #3" on any device.
        String s = String.format(Locale.ENGLISH, "%s #%d", Arrays.copyOf(new Object[]{threadName, Integer.valueOf(this.counter.incrementAndGet())}, 2));
        Intrinsics.checkNotNullExpressionValue(s, "java.lang.String.format(locale, format, *args)");
        return s;
    }
}
