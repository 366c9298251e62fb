package app.watchface.asset;

/**
 * Returns the image paths under "thumb" that collectImagePaths picks out with the "font" argument.
 */
public final class ThumbFontLoader extends S2.g_2 implements Z2.p_2 {
    public final WatchFaceRepository this$0;

    public ThumbFontLoader(WatchFaceRepository repository, Q2.d_2 completion) {
        super(2, completion);
        this.this$0 = repository;
    }

    @Override
    public final Q2.d_2 a(Q2.d_2 continuation, Object obj) {
        return new ThumbFontLoader(this.this$0, continuation);
    }

    @Override
    public final Object o(Object obj, Object obj2) {
        return ((ThumbFontLoader) a((Q2.d_2) obj2, (j3.t_2) obj)).r(N2.i.a);
    }

    @Override
    public final Object r(Object obj) {
        android.support.v4.media.session.b_2.V(obj);
        // The list is returned as collectImagePaths builds it, with no further filtering.
        return this.this$0.collectImagePaths("thumb", "font");
    }
}
