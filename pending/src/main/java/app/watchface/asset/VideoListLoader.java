package app.watchface.asset;

import app.resources.VideoConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads resource/video_list.json from the app assets and parses it into a VideoConfig.
 */
public final class VideoListLoader extends S2.g_2 implements Z2.p_2 {
    public final WatchFaceRepository this$0;

    public VideoListLoader(WatchFaceRepository repository, Q2.d_2 completion) {
        super(2, completion);
        this.this$0 = repository;
    }

    @Override
    public final Q2.d_2 a(Q2.d_2 continuation, Object obj) {
        return new VideoListLoader(this.this$0, continuation);
    }

    @Override
    public final Object o(Object obj, Object obj2) {
        return ((VideoListLoader) a((Q2.d_2) obj2, (j3.t_2) obj)).r(N2.i.a);
    }

    @Override
    public final Object r(Object obj) {
        try {
            android.support.v4.media.session.b_2.V(obj);
            InputStream inputStreamOpen = this.this$0.context.getAssets().open("watchface_layouts/resource/video_list.json");
            a3.h_2.d(inputStreamOpen, "open(...)");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStreamOpen, h3.a_2.a);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            Object parsed;
            try {
                // On a parse failure the reader is closed with the error attached, then the error
                // is rethrown.
                parsed = this.this$0.gson.b(bufferedReader, VideoConfig.class);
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
