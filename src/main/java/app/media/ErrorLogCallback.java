/*
 * Kotlin Function1 over a Throwable, with three shared instances that differ only in variant.
 * Every branch of invoke does the same thing: it requires a non-null throwable, throws otherwise,
 * and returns Unit with no other effect.
 */
package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorLogCallback implements Function1<Throwable, Unit> {
    public static final ErrorLogCallback LOG_VARIANT_0 = new ErrorLogCallback(0);
    public static final ErrorLogCallback LOG_VARIANT_1 = new ErrorLogCallback(1);
    public static final ErrorLogCallback LOG_VARIANT_2 = new ErrorLogCallback(2);

    /**
     * Selects the switch branch in invoke; any value other than 0 and 1 takes the default branch.
     */
    public final int variant;

    public ErrorLogCallback(int variant) {
        this.variant = variant;
    }

    @Override
    public final Unit invoke(Throwable throwable) {
        int variant = this.variant;
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(throwable, "it");
                return Unit.INSTANCE;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(throwable, "it");
                return Unit.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter(throwable, "it");
                return Unit.INSTANCE;
            }
        }
    }
}
