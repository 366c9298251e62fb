package app.compat;

/**
 * Returns its input unchanged.
 */
public final class IdentityTransform implements Transform {

    @Override
    public final Value apply(Value value) {
        return value;
    }
}
