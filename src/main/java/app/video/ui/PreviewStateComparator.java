package app.video.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import preview.PreviewState;

/**
 * Equality test for two preview states; true only when every listed field matches. Primitives and
 * background use ==, the rest compare by value.
 */
public final class PreviewStateComparator implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        PreviewState previewState = (PreviewState) obj;
        PreviewState previewState2 = (PreviewState) obj2;
        return Boolean.valueOf(previewState.background == previewState2.background && Intrinsics.areEqual(previewState.font, previewState2.font) && Intrinsics.areEqual(previewState.offset, previewState2.offset) && previewState.color == previewState2.color && Intrinsics.areEqual(previewState.style, previewState2.style) && Intrinsics.areEqual(previewState.content, previewState2.content) && Intrinsics.areEqual(previewState.sticker, previewState2.sticker) && previewState.sourceWidth == previewState2.sourceWidth && previewState.sourceHeight == previewState2.sourceHeight);
    }
}
