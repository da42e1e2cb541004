/*
 * Extends a named thread factory by appending a running number to the base name. Each instance
 * keeps its own counter.
 */
package com.raltalor.purple.android.content.manager;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.StringCompanionObject;

public final class NumberedThreadFactory extends NamedThreadFactory {

    /**
     * The counter is atomic, so concurrent calls never receive the same number.
     */
    private final AtomicInteger counter = new AtomicInteger();

    public NumberedThreadFactory(String name) {
        super(name);
        Intrinsics.checkNotNullParameter(name, "name");
    }

    @Override
    protected String getThreadName() {
        String threadName = super.getThreadName();
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // incrementAndGet starts at 1, and each call to getThreadName advances it. A factory named
        // "io" yields "io #1", then "io #2". Locale.ENGLISH keeps the digits ASCII.
        String format = String.format(Locale.ENGLISH, "%s #%d", Arrays.copyOf(new Object[]{threadName, Integer.valueOf(this.counter.incrementAndGet())}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
        return format;
    }
}
