/*
 * Function that returns its argument unchanged, including null.
 */
package app.compat;

import androidx.arch.core.util.Function;

public final class IdentityTransform implements Function {

    @Override
    public final Object apply(Object value) {
        return value;
    }
}
