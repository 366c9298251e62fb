package app.watchface.asset;

import app.resources.DefaultStylePosition;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Parses the asset at the given path as a DefaultStylePosition; the path is relative to the assets
 * root.
 */
public final class AssetJsonLoader extends S2.g_2 implements Z2.p_2 {
    public final WatchFaceRepository this$0;
    public final String $path;

    public AssetJsonLoader(WatchFaceRepository repository, String str, Q2.d_2 continuation) {
        super(2, continuation);
        this.this$0 = repository;
        this.$path = str;
    }

    @Override
    public final Q2.d_2 a(Q2.d_2 continuation, Object obj) {
        // The new instance keeps the same path, so each run reads the same asset.
        return new AssetJsonLoader(this.this$0, this.$path, continuation);
    }

    @Override
    public final Object o(Object obj, Object obj2) {
        return ((AssetJsonLoader) a((Q2.d_2) obj2, (j3.t_2) obj)).r(N2.i.a);
    }

    @Override
    public final Object r(Object obj) {
        try {
            android.support.v4.media.session.b_2.V(obj);
            InputStream inputStreamOpen = this.this$0.context.getAssets().open(this.$path);
            a3.h_2.d(inputStreamOpen, "open(...)");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStreamOpen, h3.a_2.a);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            Object parsed;
            try {
                // On a parse failure the reader is closed with the error attached, then the error
                // is rethrown.
                parsed = this.this$0.gson.b(bufferedReader, DefaultStylePosition.class);
            } catch (Throwable t) {
                a.a_2.m(bufferedReader, t);
                throw t;
            }
            // Closing the reader after success also closes the underlying asset stream.
            a.a_2.m(bufferedReader, null);
            return parsed;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (e.g. from opening the asset) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
