package app.random;

import platform.PlatformRandomSource;
import sdk.SdkVersion;

public abstract class RandomSourceHolder {
    /**
     * Shared default instance, created once when the class is first loaded.
     */
    public static final DefaultRandom DEFAULT = new DefaultRandom();
    public static final RandomSource SOURCE;

    static {
        // Known SDK levels below 34 use the thread-local source; otherwise the platform source is used.
        Integer sdkVersion = SdkVersion.value;
        RandomSource source;
        // A null SDK level counts as unknown and selects the platform source, as do levels 34 and
        // above.
        if (sdkVersion != null && sdkVersion.intValue() < 34) {
            source = new ThreadLocalRandomSource();
        } else {
            source = new PlatformRandomSource();
        }
        SOURCE = source;
    }
}
