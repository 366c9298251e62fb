package app.watchface.asset;

import java.util.ArrayList;

/**
 * Lists the image paths under "resource" whose file name starts with "icon_".
 */
public final class IconResourceLoader extends S2.g_2 implements Z2.p_2 {
    public final WatchFaceRepository this$0;

    public IconResourceLoader(WatchFaceRepository repository, Q2.d_2 completion) {
        super(2, completion);
        this.this$0 = repository;
    }

    @Override
    public final Q2.d_2 a(Q2.d_2 continuation, Object obj) {
        return new IconResourceLoader(this.this$0, continuation);
    }

    @Override
    public final Object o(Object obj, Object obj2) {
        return ((IconResourceLoader) a((Q2.d_2) obj2, (j3.t_2) obj)).r(N2.i.a);
    }

    @Override
    public final Object r(Object obj) {
        android.support.v4.media.session.b_2.V(obj);
        ArrayList imagePaths = this.this$0.collectImagePaths("resource", "");
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : imagePaths) {
            String str = (String) obj2;
            // Takes the text after the last '/' (or the whole path when it has none), then matches
            // the prefix ignoring case, so "a/ICON_x.png" is kept.
            if (h3.l_2.C0(h3.l_2.E0(str, '/', str), "icon_", true)) {
                arrayList.add(obj2);
            }
        }
        return arrayList;
    }
}
