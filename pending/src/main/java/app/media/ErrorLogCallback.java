package app.media;

/**
 * Callback whose three variants all behave the same: each checks that the argument is non-null and
 * returns the shared unit value.
 */
public final class ErrorLogCallback implements Z2.l_2 {
    public static final ErrorLogCallback LOG_VARIANT_0 = new ErrorLogCallback(0);
    public static final ErrorLogCallback LOG_VARIANT_1 = new ErrorLogCallback(1);
    public static final ErrorLogCallback LOG_VARIANT_2 = new ErrorLogCallback(2);

    public final int variant;

    public ErrorLogCallback(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object b(Object obj) {
        int variant = this.variant;
        // The variant only decides which constant instance is used; every branch does identical
        // work.
        switch (variant) {
            case 0: {
                a3.h_2.e((Throwable) obj, "it");
                return N2.i.a;
            }
            case 1: {
                a3.h_2.e((Throwable) obj, "it");
                return N2.i.a;
            }
            default: {
                a3.h_2.e((Throwable) obj, "it");
                return N2.i.a;
            }
        }
    }

}
