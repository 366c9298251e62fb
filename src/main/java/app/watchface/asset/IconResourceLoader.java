/*
 * Lists the image paths that repository.collectImages returns for "resource" and keeps only those
 * whose file name begins with icon_, ignoring case. invokeSuspend builds the list in one pass,
 * without suspending, and returns a new ArrayList in the order collectImages gave. An empty input
 * list gives an empty result.
 */
package app.watchface.asset;

import java.util.ArrayList;

public final class IconResourceLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final WatchFaceRepository repository;

    public IconResourceLoader(WatchFaceRepository repository, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new IconResourceLoader(this.repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((IconResourceLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        ArrayList imagePaths = this.repository.collectImages("resource", "");
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : imagePaths) {
            String str = (String) obj2;
            // substringAfterLast takes the text after the last slash, or the whole string when
            // there is no slash. So "resource/bg/ICON_clock.png" is kept as "ICON_clock.png", but
            // "resource/icon_set/a.png" is dropped, because the check sees only "a.png".
            if (kotlin.text.StringsKt.startsWith(kotlin.text.StringsKt.substringAfterLast(str, '/', str), "icon_", true)) {
                arrayList.add(obj2);
            }
        }
        return arrayList;
    }
}
