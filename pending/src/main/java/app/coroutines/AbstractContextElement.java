package app.coroutines;

import Z2.p_2;

public abstract class AbstractContextElement implements CoroutineContextElement {
    public final Key key;

    public AbstractContextElement(Key key) {
        this.key = key;
    }

    @Override
    public CoroutineContextElement get(Key key) {
        return android.support.v4.media.session.b_2.y(this, key);
    }

    @Override
    public final Object fold(Object obj, p_2 function2) {
        // A single element folds in one step: function2 runs once with the accumulator and this.
        return function2.o(obj, this);
    }

    @Override
    public final Key getKey() {
        return this.key;
    }

    /**
     * Final, unlike get and minusKey, which subclasses may override.
     */
    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return android.support.v4.media.session.b_2.M(this, coroutineContext);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return android.support.v4.media.session.b_2.G(this, key);
    }
}
