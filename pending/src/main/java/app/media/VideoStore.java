package app.media;

import android.content.Context;

public final class VideoStore {
    public static final f3.c_2[] properties = {
            new a3.k_2(VideoStore.class),
    };

    public final Context appContext;
    public final C1.g_2 urisFlow;
    public final W.c_2 dataStore;
    public final X.e_2 urisKey;

    public VideoStore(Context app) {
        a3.h_2.e(app, "app");
        this.appContext = app;
        this.dataStore = a.a_2.R("user_videos");
        this.urisKey = new X.e_2("uris");
        // Runs last because it reads dataStore. It also passes this while urisFlow is still null.
        this.urisFlow = new C1.g_2(((T.h_2) dataStore.a(app, properties[0]).b).s(), 9, this);
    }
}
