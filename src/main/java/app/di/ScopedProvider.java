/*
 * Wraps a provider so that its first result is computed once and then returned by every later
 * get(). of() sets up the sentinel state that get() tests, and get() drops the inner provider once
 * a value is stored.
 */
package app.di;

import javax.inject.Provider;

/**
 * A provider which caches its value the first time it is called and returns that value forever.
 **/
public final class ScopedProvider<T> implements Provider<T> {
  /**
   * Sentinel meaning "not computed yet". Because it is a distinct object, a provider that returns
   * null still has that null cached.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider<T> provider;
  public volatile Object cachedValue;

  @SuppressWarnings("unchecked")
  public static <T> Provider<T> of(Provider<T> provider) {
    // A provider that is already scoped is returned unchanged.
    if (provider instanceof ScopedProvider) return provider;

    ScopedProvider<T> result = new ScopedProvider<>();
    // Without the sentinel, the default null would be taken as an already cached value, and get()
    // would never call the inner provider.
    result.cachedValue = UNINITIALIZED;
    result.provider = provider;

    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object result = cachedValue;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = cachedValue;
        if (result == UNINITIALIZED) {
          result = provider.get();
          // If provider.get() calls get() on this same instance, the nested call re-enters the
          // lock and may already have stored a value. Getting a different value back from the
          // outer call is rejected.
          if (cachedValue != UNINITIALIZED && cachedValue != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                    + "different results: "
                    + cachedValue
                    + " & "
                    + result
                    + ". This is likely due to a "
                    + "circular dependency.");
          }
          cachedValue = result;
          provider = null;
        }
      }
    }
    return (T) result;
  }
}
