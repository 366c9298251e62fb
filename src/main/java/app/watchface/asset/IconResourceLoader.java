package app.watchface.asset;

import java.util.ArrayList;

/**
 * Lists the image paths under "resource" whose file name starts with "icon_".
 */
public final class IconResourceLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final WatchFaceRepository this$0;

    public IconResourceLoader(WatchFaceRepository repository, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.this$0 = repository;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new IconResourceLoader(this.this$0, continuation);
    }

    public final Object o(Object obj, Object obj2) {
        return ((IconResourceLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).r(kotlin.Unit.INSTANCE);
    }

    public final Object r(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        ArrayList imagePaths = this.this$0.collectImagePaths("resource", "");
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : imagePaths) {
            String str = (String) obj2;
            // Takes the text after the last '/' (or the whole path when it has none), then matches
            // the prefix ignoring case, so "a/ICON_x.png" is kept.
            if (kotlin.text.StringsKt.startsWith(kotlin.text.StringsKt.substringAfterLast(str, '/', str), "icon_", true)) {
                arrayList.add(obj2);
            }
        }
        return arrayList;
    }

    // The coroutine machinery calls o() and r() under these names.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return o(obj, obj2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        return r(obj);
    }
}
