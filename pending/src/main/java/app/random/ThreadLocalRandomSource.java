package app.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends RandomSource {
    public final RandomThreadLocal threadLocal = new RandomThreadLocal();

    @Override
    public final Random getRandom() {
        // The per-thread value is cast to Random, so each calling thread gets its own instance
        // from the thread-local.
        Object fastRandom = this.threadLocal.get();
        Intrinsics.checkNotNullExpressionValue(fastRandom, "get(...)");
        return (Random) fastRandom;
    }
}
